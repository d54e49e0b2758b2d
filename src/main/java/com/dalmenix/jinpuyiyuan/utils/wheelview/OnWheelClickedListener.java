package com.dalmenix.jinpuyiyuan.utils.wheelview;

/**
 * 滚轮点击监听
 */
public interface OnWheelClickedListener
{
	/**
	 * 点击时调用
	 * @param wheel the wheel view
	 * @param itemIndex 点击项目的索引
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
