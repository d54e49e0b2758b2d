package com.dalmenix.jinpuyiyuan.utils.wheelview;

/**
 * 滚轮滚动监听
 */
public interface OnWheelScrollListener
{
	/**
	 * 开始滚动
	 * @param wheel the wheel view
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 滚动结束
	 * @param wheel the wheel view
	 */
	void onScrollingFinished(WheelView wheel);
}
