/*
 * A Volley POST request that builds a multipart/form-data body in memory from text parameters and
 * files, and returns the reply body as a string. The constructor fixes the parts. To send, Volley
 * calls getHeaders, getBodyContentType and getBody, then parseNetworkResponse, and finally
 * deliverResponse to hand the text to the listener. The boundary is made once per request, so the
 * content type and every delimiter in the body agree.
 */
package com.example.guangpinhui.shpmall.utility;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.example.guangpinhui.shpmall.entity.Contant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 图片和文字一起上传：multipart/form-data，每个文件一段（段名 filePartName），每个参数一段，
 * 带上登录的 cookie；返回正文文字
 */
public class MultipartRequest extends Request<String> {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Response.Listener<String> mListener;
    private final String mFilePartName;
    private final List<File> mFiles;
    private final Map<String, String> mParams;
    /**
     * "----" followed by 32 hex digits from a random UUID, which makes a collision with file bytes
     * very unlikely.
     */
    private final String mBoundary = "----" + UUID.randomUUID().toString().replace("-", "");

    public MultipartRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                            String filePartName, List<File> files, Map<String, String> params) {
        super(Method.POST, url, errorListener);
        mListener = listener;
        mFilePartName = filePartName;
        mFiles = files;
        mParams = params;
        // Uploads are never answered from Volley's cache.
        setShouldCache(false);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>();
        // This is the session cookie shared with VolleyUtil; no Cookie header is sent until one
        // has been stored.
        if (Contant.cookie != null) {
            headers.put("Cookie", Contant.cookie);
        }
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, String> param : mParams.entrySet()) {
                // A null value is skipped instead of being sent as the text "null".
                if (param.getValue() != null) {
                    write(body, "--" + mBoundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
                            + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + param.getValue() + "\r\n");
                }
            }
            // Every file uses the same part name, so the server receives them as repeated fields
            // in list order.
            for (File file : mFiles) {
                write(body, "--" + mBoundary + "\r\nContent-Disposition: form-data; name=\"" + mFilePartName
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                // Each file is copied whole into the body array, so memory use grows with the
                // total upload size.
                FileInputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, read);
                    }
                } finally {
                    in.close();
                }
                // CRLF ends the file's data before the next delimiter.
                write(body, "\r\n");
            }
            // A delimiter followed by "--" closes the multipart body after the last part.
            write(body, "--" + mBoundary + "--\r\n");
        } catch (IOException e) {
            // getBody may only throw AuthFailureError, so a read failure is wrapped in it and
            // reaches the error listener as a VolleyError.
            throw new AuthFailureError("cannot read the file to upload", e);
        }
        return body.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws UnsupportedEncodingException {
        byte[] bytes = text.getBytes(UTF_8);
        out.write(bytes, 0, bytes.length);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Decodes as UTF-8 whatever charset the response declares.
        return Response.success(new String(response.data, UTF_8), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // Called by Volley on its delivery thread with the parsed text.
        mListener.onResponse(response);
    }
}
