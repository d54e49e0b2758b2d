package com.dalmenix.jinpuyiyuan.interfaces;

/**
 * Cart change callback; unlike IGoodsCardRA, the item here is an int position.
 */
public interface IRecordGoodsCart {
    public void onChange(String deptId,int position,boolean added);
}
