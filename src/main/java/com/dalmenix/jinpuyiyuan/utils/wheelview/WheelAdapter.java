package com.dalmenix.jinpuyiyuan.utils.wheelview;

/**
 * Wheel adapter interface is used by Wheel view to get access to wheel items.
 */
public interface WheelAdapter {
        /**
         * 获得指定项的文本
         * @param index the item index
         * @return 返回项目文本
         */
    String getItem(int index);

    /**
     * 获取项目的数量
     * @return 返回项目数
     */
    int getItemsCount();

    /**
     * 获得项目的最大长度
     * @return the maximum length of items text or -1
     */
    int getMaximumLength();
}
