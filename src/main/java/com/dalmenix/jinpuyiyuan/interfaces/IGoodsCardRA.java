package com.dalmenix.jinpuyiyuan.interfaces;

/**
 * Callback for cart changes; the item id arrives as text, and added flags an addition.
 */
public interface IGoodsCardRA {
    public void onGoodsChange(String deptId,String itemId,boolean added);
}
