/*
 * Turns array elements into wheel item text: an in-range index gives the element's text, with 时
 * appended when the element is a CharSequence, and an out-of-range index gives null; the item
 * count is the array length.
 */
package com.dalmenix.jinpuyiyuan.utils.wheelview.adapter;

import android.content.Context;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	// contains the items
	private T[] items;

	private String label;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            the current context
	 * @param items
	 *            the items
	 */
	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < items.length) {
			T item = items[index];
			if (item instanceof CharSequence) {
				// A String "9" shows as "9时", while a non-CharSequence such as Integer 9 falls
				// through and shows as plain "9".
				return item + "时";
			}
			return item.toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	public void setLabel(String label_str) {
		this.label = label_str;
	}

}
