package com.dalmenix.jinpuyiyuan.interfaces;

/**
 * Cart change callback; unlike IGoodsCardRA, quantity here is an int.
 */
public interface IRecordGoodsCart {
    public void onChange(String goodsId,int quantity,boolean times);
}
