package com.dalmenix.jinpuyiyuan.utils.volley;

/** Receives a failed request: the exception, the server's code (or "-1") and its message. */
public interface XErrorListener {
	/**
	 * For failures not sent by the server, msg is the exception's message and may be null.
	 */
	void onErrorResponse(Exception error, String code, String msg);
}
