/*
 * Callback that turns an HttpURLConnection into a caller-chosen Result type, signalling failure
 * with SaException.
 */
package com.example.guangpinhui.shpmall.connect.inf;

import com.example.guangpinhui.shpmall.connect.SaException;

import java.net.HttpURLConnection;

public interface IHttpResponseHandler<Result> { 
	public Result handleResponse(HttpURLConnection httpConnection_)
			throws SaException;
}
