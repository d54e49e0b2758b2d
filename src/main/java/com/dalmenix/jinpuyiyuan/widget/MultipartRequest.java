/*
 * getBody builds the whole body in memory on each call: one part per form field, then one part per
 * file whose bytes are read from disk at that moment, then the closing boundary line. All text is
 * written as UTF-8 through write. The reply is decoded with the charset from its headers and
 * passed to the listener; errors go to the error listener given to Request.
 */
package com.dalmenix.jinpuyiyuan.widget;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley POST of a multipart/form-data body: the form fields, then each file under the one field
 * name. The reply body is delivered as a String. The fields are copied when the request is made,
 * so the caller may change its map afterwards.
 */
public class MultipartRequest extends Request<String> {

    /**
     * The boundary separates parts; the nanoTime suffix makes it differ between requests.
     */
    private final String boundary = "----MultipartRequest" + System.nanoTime();
    private final Response.Listener<String> mListener;
    private final String mFilePartName;
    private final ArrayList<File> mFiles;
    private final Map<String, String> mParams;

    public MultipartRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                            String filePartName, File file, Map<String, String> params) {
        // Wraps the single file in a list for the other constructor.
        this(url, listener, errorListener, filePartName, new ArrayList<>(Collections.singletonList(file)), params);
    }

    public MultipartRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                            String filePartName, ArrayList<File> files, Map<String, String> params) {
        super(Method.POST, url, errorListener);
        mListener = listener;
        mFilePartName = filePartName;
        // The file list is kept as given, unlike the fields.
        mFiles = files;
        mParams = new HashMap<>(params);
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                // Each field part is --boundary, a Content-Disposition line, a blank line, the
                // value and CRLF; e.g. key k, value v gives --B\r\nContent-Disposition: form-data;
                // name="k"\r\n\r\nv\r\n.
                write(bos, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\n\r\n" + entry.getValue() + "\r\n");
            }
            for (File file : mFiles) {
                // Each file part names the field and the file's name and declares generic binary
                // content; the bytes follow unchanged.
                write(bos, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + mFilePartName
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        bos.write(buffer, 0, n);
                    }
                }
                // Ends the file's bytes before the next boundary line.
                write(bos, "\r\n");
            }
            // The trailing -- marks the last boundary.
            write(bos, "--" + boundary + "--\r\n");
        } catch (IOException e) {
            // Volley hands an unchecked exception from the network thread to the error listener.
            throw new IllegalStateException(e);
        }
        return bos.toByteArray();
    }

    /**
     * Encodes text as UTF-8 and appends it; ByteArrayOutputStream.write does not throw
     * IOException.
     */
    private static void write(ByteArrayOutputStream bos, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        bos.write(bytes, 0, bytes.length);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to UTF-8.
            parsed = new String(response.data, StandardCharsets.UTF_8);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}
