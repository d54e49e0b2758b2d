package com.dalmenix.jinpuyiyuan.utils.volley;

/**
 * What a request hands to the screens: the server's code and message, the parsed data (or the
 * exception of a failure), and the event the presenter files it under. Screens compare the event
 * type with the presenter's constants by reference, so it is kept as given.
 */
public class ResultEntity {
	private String code;
	private String msg;
	private Object data;
	private String eventType;
	private String eventTag;

	/**
	 * The event type and tag are set afterwards by whoever files the result.
	 */
	public ResultEntity(String code, String msg, Object data) {
		this.code = code;
		this.msg = msg;
		this.data = data;
	}

	/**
	 * Any code other than the success code counts as an error, including a null code.
	 */
	public boolean hasError() {
		return !BaseNetRepository.SUCCESS.equals(code);
	}

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public Object getData() {
		return data;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getEventTag() {
		return eventTag;
	}

	public void setEventTag(String eventTag) {
		this.eventTag = eventTag;
	}
}
