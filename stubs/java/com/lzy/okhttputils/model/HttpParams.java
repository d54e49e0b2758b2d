// Stands in for com.lzy.okhttputils.model.HttpParams (okhttp-utils): request parameters, sent in the URL's query.
package com.lzy.okhttputils.model;

import java.util.LinkedHashMap;

public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
}
