/*
 * Sends one image file or a list of image files as a multipart POST to a fixed upload URL, and
 * reports the outcome to an UploadResult callback. Both beginUpload overloads build a
 * MultipartRequest and queue it through MyApplication.addRequest. Each success listener hands the
 * raw reply to deliver, which parses it with Gson into UploadImageBean and chooses success or
 * failure; a transport error goes straight to uploadFail. Only the single-file overload sets its
 * own retry policy.
 */
package com.dalmenix.jinpuyiyuan.utils.uploadmultipleimage;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dalmenix.jinpuyiyuan.app.MyApplication;
import com.dalmenix.jinpuyiyuan.bean.UploadImageBean;
import com.dalmenix.jinpuyiyuan.widget.MultipartRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class UploadImageUtils {

    String uploadURl = "http://api.upload-host.example:8087/picture/curl_upload.html?client_id=YOUR_CLIENT_ID";

    public void beginUpload(Map<String, String> params, String urlParam, File imgFileOrigal, final UploadResult uploadResult) {
        MultipartRequest mr = new MultipartRequest(uploadURl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(" onResponse    ------>>>>" + response);
                deliver(response, uploadResult);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                uploadResult.uploadFail(error);
            }

        }, urlParam, imgFileOrigal, params);
        // Uses a 100000 ms timeout, one retry and Volley's default backoff multiplier, so the
        // retry's timeout grows to 100000 + 100000 × 1.0 = 200000 ms before the error listener
        // fires.
        mr.setRetryPolicy(new DefaultRetryPolicy(100000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.addRequest(mr);
    }

    /**
     * 上传图片组
     *
     * @param params
     * @param urlParam
     * @param files
     * @param uploadResult
     */
    public void beginUpload(Map<String, String> params, String urlParam, ArrayList<File> files, final UploadResult uploadResult) {
        MultipartRequest mr = new MultipartRequest(uploadURl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                deliver(response, uploadResult);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                uploadResult.uploadFail(error);
            }

        }, urlParam, files, params);

        // No retry policy is set here, so the multi-file request runs with Volley's default
        // timeout and retry count.
        MyApplication.addRequest(mr);
    }

    public interface UploadResult {
        public abstract void uploadSuccess(UploadImageBean result);

        public abstract void uploadFail(VolleyError error);
    }

    /** Hands the upload server's reply on: success for code 0, failure otherwise or when it can't be read. */
    private static void deliver(String response, UploadResult uploadResult) {
        Gson gson = new Gson();
        try {
            UploadImageBean result = gson.fromJson(response, UploadImageBean.class);
            // Gson returns null for an empty reply, which becomes a failure with no message.
            if (result != null) {
                if (result.getCode() != 0) {
                    // A non-zero code is a server-side rejection; the data field's text becomes
                    // the message, e.g. code 1 with data "size too big" yields VolleyError("size
                    // too big").
                    uploadResult.uploadFail(new VolleyError(result.getData().toString()));
                } else {
                    uploadResult.uploadSuccess(result);
                }
            } else {
                uploadResult.uploadFail(new VolleyError());
            }
        } catch (Exception e) {
            // Unparseable JSON, or an exception thrown in either branch above, is reported with
            // the raw reply as its message.
            uploadResult.uploadFail(new VolleyError(response));
        }
    }
}
