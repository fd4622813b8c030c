/*
 * Every form POST goes through send, which builds one Volley StringRequest, attaches the shared
 * session cookie and turns each reply or failure into a single Answer. The public methods differ
 * only in how they adapt that Answer to CallBack, CallStringBack or SpecialBack. Contant.cookie is
 * read for each request header and overwritten from any Set-Cookie in a response. The latest
 * response carrying a cookie therefore sets the session used by all later requests,
 * MultipartRequest included.
 */
package com.example.guangpinhui.shpmall.utility;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.example.guangpinhui.shpmall.GuangPinHuiApplication;
import com.example.guangpinhui.shpmall.entity.Contant;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 所有接口请求都经过这里：表单 POST，UTF-8，带上登录后的 cookie。
 * 服务器返回 {"errorCode":"0","msg":"...",...}，errorCode 为 "0" 即成功，其余为失败。
 */
public class VolleyUtil {

    private static final String TAG = "VolleyUtil";
    private static final String SUCCESS = "0";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /** 服务器的一次应答：成功时 body 为整个 JSON 文本 */
    private interface Answer {
        /**
         * status is the server's errorCode, an HTTP status code, or "-1"; body is null for
         * transport failures.
         */
        void onAnswer(boolean success, String status, String msg, String body);
    }

    public static void doPost(String url, Map<String, String> params, final CallBack callBack) {
        send(url, params, new Answer() {
            @Override
            public void onAnswer(boolean success, String status, String msg, String body) {
                if (!success) {
                    // toInt turns a non-numeric error code into -1.
                    callBack.onError(toInt(status), msg);
                    return;
                }
                try {
                    callBack.onSuccess(body, msg);
                } catch (JSONException e) {
                    // A JSONException thrown inside the caller's onSuccess is only logged; onError
                    // is not called.
                    Log.w(TAG, e);
                }
            }
        });
    }

    public static void doComment(String url, Map<String, String> params, CallBack callBack) {
        // Behaves exactly like doPost.
        doPost(url, params, callBack);
    }

    public static void doPostString(String url, Map<String, String> params, final CallStringBack callBack) {
        send(url, params, new Answer() {
            @Override
            public void onAnswer(boolean success, String status, String msg, String body) {
                if (!success) {
                    callBack.onError(status, msg);
                    return;
                }
                try {
                    callBack.onSuccess(body, msg);
                } catch (JSONException e) {
                    Log.w(TAG, e);
                }
            }
        });
    }

    public static void doVerification(String url, Map<String, String> params, final SpecialBack callBack) {
        send(url, params, new Answer() {
            @Override
            public void onAnswer(boolean success, String status, String msg, String body) {
                if (success) {
                    // Only msg is passed on; the status and JSON body are dropped.
                    callBack.onSuccess(msg);
                } else {
                    callBack.onError(msg);
                }
            }
        });
    }

    private static void send(String url, Map<String, String> params, final Answer answer) {
        // Volley 不接受空值，空值的参数不发送
        final Map<String, String> form = new HashMap<String, String>();
        // Entries with a null key or value are left out of the form.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                form.put(entry.getKey(), entry.getValue());
            }
        }
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String body) {
                try {
                    JSONObject json = new JSONObject(body);
                    // A reply without errorCode counts as success, because the default is "0".
                    String status = json.optString("errorCode", SUCCESS);
                    answer.onAnswer(SUCCESS.equals(status), status, json.optString("msg"), body);
                } catch (JSONException e) {
                    // A reply that is not a JSON object, such as an HTML error page, fails with
                    // status "-1" and a parse-error message.
                    answer.onAnswer(false, "-1", "数据解析错误", body);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                // networkResponse is null when no HTTP reply arrived, as with a timeout or no
                // connection, giving "-1".
                String status = response == null ? "-1" : String.valueOf(response.statusCode);
                String msg;
                if (error instanceof TimeoutError) {
                    msg = "网络连接超时，请稍后再试";
                } else if (error instanceof NoConnectionError) {
                    msg = "网络连接失败，请检查网络";
                } else {
                    // Other failures, such as a 500 reply, put the status in the message, for
                    // example "(500)".
                    msg = "服务器繁忙(" + status + ")，请稍后再试";
                }
                answer.onAnswer(false, status, msg, null);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return form;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                if (Contant.cookie != null) {
                    headers.put("Cookie", Contant.cookie);
                }
                return headers;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Keeps only the name=value pair: "SESSIONID=abc; Path=/" becomes "SESSIONID=abc".
                // This runs before the listener is called.
                String cookie = response.headers == null ? null : response.headers.get("Set-Cookie");
                if (cookie != null) {
                    Contant.cookie = cookie.split(";")[0];
                }
                // The body is decoded as UTF-8 whatever the Content-Type says.
                return Response.success(new String(response.data, UTF_8), HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        // Replies are never cached. The policy that follows uses four times Volley's 2500 ms
        // default timeout, 10 s in total, with zero retries, so the backoff multiplier never
        // applies.
        request.setShouldCache(false);
        // 下单、退款等请求不可重发
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS * 4, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request runs asynchronously on the application's queue; send returns at once.
        GuangPinHuiApplication.getRequestQueue().add(request);
    }

    private static int toInt(String status) {
        try {
            // "0" gives 0, while a code such as "E1" gives -1, the same value as a network
            // failure.
            return Integer.parseInt(status);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
