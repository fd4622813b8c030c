/*
 * Converts between Java objects and org.json values by having Gson write or read JSON text that
 * the other library parses. The two serialising methods wrap any JSONException in an unchecked
 * IllegalArgumentException. The two parsing methods let it reach the caller.
 */
package com.example.guangpinhui.shpmall.utility;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** 对象与 JSON 互转，用于界面之间通过 Intent 传递对象 */
public class ParseJsonToObject {

    private static final Gson mGson = new Gson();

    public static JSONObject getJsonFromObj(Object obj) {
        try {
            // Gson's text is parsed again as an object, so anything that does not serialise to a
            // JSON object fails here, including null, which Gson writes as "null".
            return new JSONObject(mGson.toJson(obj));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static JSONArray getJsonFromObjList(List<?> list) {
        try {
            return new JSONArray(mGson.toJson(list));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static <T> T getObject(Class<T> cls, JSONObject json) throws JSONException {
        return mGson.fromJson(json.toString(), cls);
    }

    public static <T> List<T> getObjectList(Class<T> cls, JSONArray array) throws JSONException {
        List<T> list = new ArrayList<T>();
        for (int i = 0; i < array.length(); i++) {
            // Every element must be a JSON object; getJSONObject throws JSONException otherwise,
            // and the partly built list is discarded.
            list.add(mGson.fromJson(array.getJSONObject(i).toString(), cls));
        }
        return list;
    }
}
