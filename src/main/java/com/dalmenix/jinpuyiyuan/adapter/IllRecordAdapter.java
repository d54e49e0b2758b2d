/*
 * MutiplyCommonAdapter subclass for OrderBean items. It hands its context, data and one or more
 * layout ids to the parent. Every position reports view type 0, and rows are bound through
 * convert.
 */
package com.dalmenix.jinpuyiyuan.adapter;

import android.content.Context;

import com.dalmenix.jinpuyiyuan.bean.OrderBean;
import com.dalmenix.jinpuyiyuan.utils.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.jinpuyiyuan.utils.commonadapter.ViewHolder;

import java.util.List;

/**
 * 已存病历
 */
public class IllRecordAdapter extends MutiplyCommonAdapter<OrderBean> {

    @Override
    public int getItemViewType(int position) {
        // A constant 0, so every row shares one view type for recycling.
        return 0;
    }

    @Override
    public void getItemPosition(int position) {

    }

    /**
     * @param layoutIds 使用多布局，传入多个布局ID，
     *                  实际类型是int[],但是传参时可以传递多个layoutId
     */
    public IllRecordAdapter(Context context, List<OrderBean> mDatas, int... layoutIds) {
        super(context, mDatas, layoutIds);
    }

    @Override
    public void convert(ViewHolder holder, OrderBean bean, int layoutId, int position) {

    }

}
