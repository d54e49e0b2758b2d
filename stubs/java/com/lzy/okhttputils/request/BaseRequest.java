// Stands in for com.lzy.okhttputils.request.BaseRequest (okhttp-utils): a request to a URL, run on OkHttp's threads,
// whose callback runs on the main thread.
package com.lzy.okhttputils.request;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.FileCallback;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Each execute builds the call from the subclass's generateRequest and runs it on the shared
 * client; it has no cache modes, unlike okhttp-utils, so onResponse always gets isFromCache false.
 */
public abstract class BaseRequest {
    protected final String url;
    protected Object tag;

    protected BaseRequest(String url) {
        this.url = url;
    }

    /** Marks the request (OkHttp's request tag). */
    public BaseRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    protected abstract Request generateRequest();

    /** Downloads the answer into the callback's file: onBefore now, then onResponse or onError. */
    public void execute(final FileCallback callback) {
        callback.onBefore(this);
        OkHttpUtils.getInstance().getOkHttpClient().newCall(generateRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(callback, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    final File file = callback.saveFile(response);
                    OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(false, file, call.request(), response);
                        }
                    });
                } catch (IOException e) {
                    error(callback, call, response, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void error(final FileCallback callback, final Call call, final Response response, final Exception e) {
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(false, call, response, e);
            }
        });
    }
}
