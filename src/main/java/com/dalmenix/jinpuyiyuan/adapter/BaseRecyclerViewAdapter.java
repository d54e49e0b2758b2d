/*
 * Abstract RecyclerView adapter base. It builds one LayoutInflater from the given context and
 * lends it to subclasses for inflating rows. Subclasses must also provide a notifyDataSetChanged
 * overload that takes a NoticeBean list.
 */
package com.dalmenix.jinpuyiyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.dalmenix.jinpuyiyuan.bean.NoticeBean;

import java.util.List;

public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
   private   LayoutInflater mInflater;
    public BaseRecyclerViewAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }


    public abstract void notifyDataSetChanged(List<NoticeBean> data);

}
