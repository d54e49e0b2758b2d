package com.dalmenix.jinpuyiyuan.utils.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies item views to a wheel by index. A cached view passed to getItem may be reused rather
 * than inflating a new one. Observers registered here are notified when the item set changes.
 */
public interface WheelViewAdapter {
	/**
	 * 通过指定索引获取view
	 * @param index the item index
	 * @param cachedView 可重复使用的缓存视图
	 * @param parent 调用者容器
	 * @return 返回要显示的视图
	 */
	View getItem(int index, View cachedView, ViewGroup parent);

	/**
	 * 获得项目的数量
	 * @return the count of items
	 */
	int getItemsCount();

	/**
	 * 获得一个空项目视图.它用于环状 wheel 视图.
	 * @param convertView 可重复使用的view
	 * @param parent 父视图
	 * @return 返回空项目视图,或null
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * 注册DataSetObserver
	 * @param observer the DataSetObserver.
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 取消注册DataSetObserver
	 * @param observer the DataSetObserver.
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
