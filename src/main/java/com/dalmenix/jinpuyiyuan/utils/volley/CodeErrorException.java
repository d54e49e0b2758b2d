/*
 * Checked exception whose four constructors pass the message and cause straight to Exception.
 */
package com.dalmenix.jinpuyiyuan.utils.volley;

public class CodeErrorException extends Exception {
	
	public CodeErrorException() {
	}

	public CodeErrorException(String msg) {
		super(msg);
	}

	public CodeErrorException(Throwable throwable) {
		super(throwable);
	}

	public CodeErrorException(String msg, Throwable throwable) {
		super(msg, throwable);
	}

}
