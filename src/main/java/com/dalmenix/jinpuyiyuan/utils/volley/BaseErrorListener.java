/*
 * Turns a failed request into a ResultEntity of code, message and exception, and passes it to the
 * ICompleteListener given at construction; with a null listener nothing happens. Code "-1" is
 * forwarded at once with the caller's message untouched. Otherwise an empty message falls back to
 * the exception's message or a generic text. A server error then replaces the code with its HTTP
 * status, and any other Volley error except a missing connection gets a fixed no-new-data text.
 */
package com.dalmenix.jinpuyiyuan.utils.volley;

import android.util.Log;

import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.dalmenix.jinpuyiyuan.app.MyApplication;
import com.dalmenix.jinpuyiyuan.utils.logincontroller.LoginController;
import com.dalmenix.jinpuyiyuan.utils.logincontroller.UnLoginState;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;

public class BaseErrorListener implements XErrorListener {
	private ICompleteListener listener;

	public BaseErrorListener(ICompleteListener listener) {

		this.listener = listener;
	}

	@Override
	public void onErrorResponse(Exception error, String code, String msg) {
		Log.d("UnLoginState", code);
		if (listener != null) {
			String errcode = code, errmsg = null;
			// A failure must not carry "0", the code BaseSuccessReqListener uses for success, so
			// it is remapped to "-199".
			if ("0".equals(code)) {
				errcode = "-199";
			} else if (code.equals("-1")) {
				ResultEntity resultEntity = new ResultEntity(errcode, msg,
						error);
				listener.failure(resultEntity);

				return;

			}

			errmsg = msg;
			if (msg == null || msg.isEmpty()) {
				if (error != null) {
					errmsg = error.getMessage();

				} else {
					errmsg = "发生未知错误!";
				}
			}
			// Runs after the fallback, so a ServerError always reports its HTTP status, e.g. 500,
			// with a fixed text, whatever msg was.
			if (error instanceof ServerError) {
				errcode = "" + ((ServerError) error).networkResponse.statusCode;
				errmsg = "服务器返回错误!";
			} else if (error instanceof VolleyError && !(error instanceof NoConnectionError)) {
				Log.d("exception==", "" + error.getMessage());
				errmsg = "没有新数据";
			}

			ResultEntity resultEntity = new ResultEntity(errcode, errmsg, error);
			listener.failure(resultEntity);

		}
	}

	private void exit() {
		Log.d("werwerwewerwe", "hahhaha");
		LoginController.setLoginState(new UnLoginState());
		SPUtils.put(MyApplication.getInstance(), null, "username", "");
		SPUtils.put(MyApplication.getInstance(), null, "nickname", ""); // 昵称
		SPUtils.put(MyApplication.getInstance(), null, "uid", "");
		SPUtils.put(MyApplication.getInstance(), null, "sex", "");
		SPUtils.put(MyApplication.getInstance(), null, "s_id", "");
		SPUtils.put(MyApplication.getInstance(), null, "head", ""); // 头像地址
	}
}
