package com.dalmenix.jinpuyiyuan.interfaces;

/**
 * Callback for cart changes; quantity arrives as text, and isDelete flags a removal.
 */
public interface IGoodsCardRA {
    public void onGoodsChange(String goodsId,String quantity2,boolean isDelete);
}
