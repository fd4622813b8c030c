/*
 * Declares one generic call that takes a JSONObject and an IHttpResponseHandler and returns
 * whatever type that handler produces.
 */
package com.example.guangpinhui.shpmall.connect.inf;

import android.annotation.SuppressLint;

import com.example.guangpinhui.shpmall.connect.SaException;

import java.io.IOException;

import org.json.JSONObject;

public interface IHttpRequestExecutor {

	@SuppressLint("NewApi")
	<Result> Result executeRequest(JSONObject Jsondata, IHttpResponseHandler<Result> handler) throws SaException,
			IOException;

}
