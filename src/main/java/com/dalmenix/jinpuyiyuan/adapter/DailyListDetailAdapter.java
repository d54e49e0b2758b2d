/*
 * ListView adapter for daily fee categories. Each FeeDetail row shows its fee name and money
 * value. Each row also holds a nested MyListView, which gets a new DailyOrderAdapter built from
 * that row's item_detail list. addData replaces the whole list and refreshes, so callers pass the
 * full new set rather than extra rows.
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
import com.dalmenix.jinpuyiyuan.widget.MyListView;

import java.util.List;

public class DailyListDetailAdapter extends BaseAdapter{

    Context context;
    List<DailyInfoBean.Fee.FeeDetail> list;
    /**
     * Holds only the adapter made for the row bound last. Each nested list keeps its own adapter
     * through setAdapter.
     */
    DailyOrderAdapter orderAdapter ;

    public DailyListDetailAdapter(Context context,List<DailyInfoBean.Fee.FeeDetail>list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null, because its size is read directly.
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
        MyViewHolder holder =null;
        if (convertView == null){
            // The row is inflated with a null parent, so the root layout parameters in the XML are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dailylistdetai,null,false);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (MyViewHolder) convertView.getTag();
        }

            holder.categoryName.setText(list.get(position).getFee_name());
            holder.sumMoney.setText(list.get(position).getFee_money());
        // When item_detail is null the nested list is emptied, so a recycled row does not show the
        // previous category's items.
        if (list.get(position).getItem_detail()!= null){
            // A new nested adapter is made on every bind, even when the row view is reused, so the
            // nested list always matches the current category.
            orderAdapter = new DailyOrderAdapter(context,list.get(position).getItem_detail());
            holder.itemLv.setAdapter(orderAdapter);
        } else {
            holder.itemLv.setAdapter(null);
        }
        return convertView;
    }
    class MyViewHolder {
        TextView categoryName;
        TextView sumMoney;
        MyListView itemLv;
        public MyViewHolder(View itemView) {
            //大类
            categoryName = (TextView) itemView.findViewById(R.id.categoryName);
            sumMoney = (TextView) itemView.findViewById(R.id.sumMoney);
            // Looks up the category text, money text and nested list once for each inflated row.
            itemLv = (MyListView) itemView.findViewById(R.id.itemLv);
        }
    }
    public void addData(List<DailyInfoBean.Fee.FeeDetail>datas){
        // The caller's list is kept by reference, not copied, and every row is rebound afterwards.
        this.list = datas;
        notifyDataSetChanged();
    }
}
