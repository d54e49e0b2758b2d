// Stands in for com.lzy.okhttputils.request.GetRequest (okhttp-utils): a GET of the URL with the common parameters
// added to its query.
package com.lzy.okhttputils.request;

import com.lzy.okhttputils.OkHttpUtils;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest() {
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : OkHttpUtils.getInstance().getCommonParams().urlParamsMap.entrySet()) {
            httpUrl.addQueryParameter(param.getKey(), param.getValue());
        }
        return new Request.Builder().url(httpUrl.build()).tag(tag).get().build();
    }
}
