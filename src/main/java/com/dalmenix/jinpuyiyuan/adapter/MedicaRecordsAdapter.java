/*
 * Binds OrderBean lists through MutiplyCommonAdapter, passing the context, data and layout ids
 * straight to it. Every row reports view type 0. The last position handed to getItemPosition is
 * kept in a field.
 */
package com.dalmenix.jinpuyiyuan.adapter;

import android.content.Context;

import com.dalmenix.jinpuyiyuan.bean.OrderBean;
import com.dalmenix.jinpuyiyuan.utils.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.jinpuyiyuan.utils.commonadapter.ViewHolder;

import java.util.List;

public class MedicaRecordsAdapter extends MutiplyCommonAdapter<OrderBean> {

    int  position;

    //初始化Adapter
    public MedicaRecordsAdapter(Context context, List<OrderBean> datas, int... layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void getItemPosition(int position) {
        this.position=position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void convert(ViewHolder holder, OrderBean t, int layoutId, int position) {
    }
}
