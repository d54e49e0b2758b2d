/*
 * Reports a clicked item's position together with the item itself, typed T.
 */
package com.dalmenix.jinpuyiyuan.interfaces;

public interface OnItemClickListener<T>  {
    public  void onItemClickListener(int position, T t);
}
