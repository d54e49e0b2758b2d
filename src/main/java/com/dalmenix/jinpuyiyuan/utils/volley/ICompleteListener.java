/*
 * Callback pair through which the volley listeners deliver a ResultEntity on success or failure.
 */
package com.dalmenix.jinpuyiyuan.utils.volley;

public interface ICompleteListener {
	public void success(ResultEntity resultEntity);

	public void failure(ResultEntity resultEntity);

}
