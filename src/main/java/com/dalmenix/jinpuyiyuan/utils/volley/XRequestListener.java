package com.dalmenix.jinpuyiyuan.utils.volley;

import com.android.volley.Response;

/** Receives the data of a successful reply, parsed into the request's type. */
public abstract class XRequestListener<T> implements Response.Listener<T> {
}
