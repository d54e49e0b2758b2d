/*
 * Wheel adapter that turns each index into a single-line, centred TextView; subclasses only supply
 * getItemText. Views are reused when the wheel hands back a TextView, and data-set observers are
 * kept in a DataSetObservable.
 */
package com.dalmenix.jinpuyiyuan.utils.wheelview.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose items are centred text lines; subclasses give the text of each index.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	private final Context context;

	private final DataSetObservable observable = new DataSetObservable();

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 获取指定项的文本
	 */
	public abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		// Any cached view that is a TextView is relabelled instead of rebuilt, so each wheel slot
		// keeps one view.
		TextView view = cachedView instanceof TextView ? (TextView) cachedView : newTextView();
		view.setText(getItemText(index));
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}

	private TextView newTextView() {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		view.setTextColor(0xFF333333);
		// 8dp in pixels; rows get 8dp above and below and 16dp at the sides, which adds to the row
		// height the wheel measures.
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		view.setPadding(2 * padding, padding, 2 * padding, padding);
		view.setSingleLine();
		return view;
	}
}
