/*
 * Base for network repositories that holds an optional ICompleteListener, set by the constructor
 * or the setter. It also shares the success code "0" and a log tag with subclasses.
 */
package com.dalmenix.jinpuyiyuan.utils.volley;

public class BaseNetRepository extends BaseRepository {
	public static String SUCCESS = "0";
	protected static String tag = "dalmenix";
	private ICompleteListener listener;

	public BaseNetRepository(ICompleteListener listener) {
		setListener(listener);
	}

	public BaseNetRepository() {

	}

	public ICompleteListener getListener() {
		return listener;
	}

	public void setListener(ICompleteListener listener) {
		this.listener = listener;
	}
}
