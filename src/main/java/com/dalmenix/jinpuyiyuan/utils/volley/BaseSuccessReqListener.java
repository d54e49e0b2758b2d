package com.dalmenix.jinpuyiyuan.utils.volley;

import android.util.Log;

public class BaseSuccessReqListener<T> extends XRequestListener<T> {
	public static String SUCCESS = "0";
	private ICompleteListener listener;

	public BaseSuccessReqListener(ICompleteListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResponse(T resultEntity) {
		Log.v("resp", resultEntity.getClass().getName());

		if (listener != null) {
			ResultEntity entity = new ResultEntity(SUCCESS, "请求成功",
					(Object) resultEntity);
			listener.success(entity);
		}

	}

}
