/*
 * Wraps every successful response in a ResultEntity with code "0" and a fixed success message, and
 * passes it to the listener's success method. When the listener is null, the response is only
 * logged.
 */
package com.dalmenix.jinpuyiyuan.utils.volley;

import android.util.Log;

public class BaseSuccessReqListener<T> extends XRequestListener<T> {
	public static String SUCCESS = "0";
	private ICompleteListener listener;

	public BaseSuccessReqListener(ICompleteListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResponse(T response) {
		Log.v("resp", response.getClass().getName());

		if (listener != null) {
			ResultEntity entity = new ResultEntity(SUCCESS, "请求成功",
					response);
			listener.success(entity);
		}

	}

}
