/*
 * ListView adapter for the item lines of one fee category. It serves as the nested list inside
 * DailyListDetailAdapter rows. Each ItemDetail fills four text columns, in order, from
 * getItem_name, getItem_price, getItem_no and getItem_money. Rows are inflated from
 * item_dailylist_adapter, and their holder is cached in the view's tag so recycled views skip the
 * lookups.
 */
package com.dalmenix.jinpuyiyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.bean.DailyInfoBean;

import java.util.List;

public class DailyOrderAdapter extends BaseAdapter {
    List<DailyInfoBean.Fee.FeeDetail.ItemDetail> list;
    Context context;

    public DailyOrderAdapter(Context context,List<DailyInfoBean.Fee.FeeDetail.ItemDetail> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must be non-null. DailyListDetailAdapter creates this adapter only when
        // item_detail is not null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder=null;
        if (convertView == null) {
            // The row is inflated without a parent, so the root layout parameters from the XML are
            // dropped.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dailylist_adapter, null, false);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        // All four columns are written on every call, so a recycled row never keeps text from
        // another line.
        holder.item01.setText(list.get(position).getItem_name());
        holder.item02.setText(list.get(position).getItem_price());
        holder.item03.setText(list.get(position).getItem_no());
        holder.item04.setText(list.get(position).getItem_money());
        return convertView;
    }
    public class MyViewHolder{
        TextView item01;
        TextView item02;
        TextView item03;
        TextView item04;
        /**
         * Finds the four column views once when the row is created.
         */
        public MyViewHolder(View convertView) {
            item01 = (TextView) convertView.findViewById(R.id.item_01);
            item02 = (TextView) convertView.findViewById(R.id.item_02);
            item03 = (TextView) convertView.findViewById(R.id.item_03);
            item04 = (TextView) convertView.findViewById(R.id.item_04);
        }
    }
}
