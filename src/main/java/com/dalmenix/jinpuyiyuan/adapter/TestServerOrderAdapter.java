/*
 * Binds a list of TestServerOrder records into rows that show each order's state, number of
 * people, date and weekday. Count and items come straight from the list, the item id is the
 * position, and getView reuses rows through a view holder stored on each row's tag.
 */
package com.dalmenix.jinpuyiyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.bean.TestServerOrder;

import java.util.ArrayList;

public class TestServerOrderAdapter extends BaseAdapter {
    private ArrayList<TestServerOrder> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds a row's looked-up TextViews so a recycled row can be rebound without searching its
     * view tree again.
     */
    class MyViewHolder{
        public TextView orderConfirm;
        public TextView orderState;
        public TextView orderPersonNum,orderDate,orderWeekday;
    }
    /**
     * The list is kept by reference, so later changes to it appear only after notifyDataSetChanged
     * is called on this adapter.
     */
    public TestServerOrderAdapter(Context context,ArrayList<TestServerOrder> list){
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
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
        MyViewHolder holder;
        if(convertView == null){
            holder = new MyViewHolder();
            convertView = inflater.inflate(R.layout.item_testserver_order, parent, false);
            holder.orderConfirm = (TextView)convertView.findViewById(R.id.orderConfirm);
            holder.orderState = (TextView)convertView.findViewById(R.id.orderState);
            holder.orderPersonNum = (TextView)convertView.findViewById(R.id.orderPersonNum);
            holder.orderDate = (TextView)convertView.findViewById(R.id.orderDate);
            holder.orderWeekday = (TextView)convertView.findViewById(R.id.orderWeekday);

            convertView.setTag(holder);
        }else{
            holder = (MyViewHolder) convertView.getTag();
        }
        holder.orderState.setText(list.get(position).getOrderState());
        // The empty-string concatenation makes the person count text, so setText shows the number.
        holder.orderPersonNum.setText(list.get(position).getOrderPersonNum()+"");
        holder.orderDate.setText(list.get(position).getOrderDate());
        holder.orderWeekday.setText(list.get(position).getOrderWeekday());
        return convertView;
    }
}
