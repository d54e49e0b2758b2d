/*
 * Shows inpatient fee entries in a RecyclerView, one row per entry with its fee date and amount.
 * The caller passes the context, the rows and a click listener to the constructor. Each bound row
 * hands its fee and date to that listener when tapped. addData swaps in a new list and redraws
 * every row, so binding always reads the list stored last.
 */
package com.dalmenix.jinpuyiyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.bean.DayOrderBean;

import java.util.List;

public class InHospitalAdapter extends RecyclerView.Adapter<InHospitalAdapter.MyHolder> {
    Context context;
    /**
     * Kept by reference. getItemCount and every bind read this list, so it must not be null.
     */
    List<DayOrderBean.InList> list;
    OnItemClickListenner onItemClickListenner;

    public InHospitalAdapter(Context context, List<DayOrderBean.InList> list, OnItemClickListenner onItemClickListenner) {
        this.context = context;
        this.list = list;
        this.onItemClickListenner = onItemClickListenner;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hospitalserver_gridelist, parent, false);

        return new InHospitalAdapter.MyHolder(view);
    }

    @Override
    public void onBindViewHolder(InHospitalAdapter.MyHolder holder, final int position) {
        holder.keyTv.setText(list.get(position).getFee_date());
        // The amount is prefixed with a yuan sign, so a fee of "12.5" shows as "￥12.5".
        holder.payMoney.setText("￥"+list.get(position).getFee());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time. The listener must be non-null, or the
                // tap throws.
                onItemClickListenner.onRvItemClick(list.get(position).getFee(),list.get(position).getFee_date());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //添加数据的方法
    public void addData(List<DayOrderBean.InList> list) {

        // Replaces the list rather than appending to it: the old rows are dropped and every row is
        // bound again from the new list.
        this.list = list;
        notifyDataSetChanged();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView keyTv;
        TextView payMoney;
        View itemView;

        public MyHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            keyTv = (TextView)itemView.findViewById(R.id.keyTv);
            payMoney = (TextView)itemView.findViewById(R.id.payMoney);
        }
    }

    public interface OnItemClickListenner {
        public void onRvItemClick(String fee, String fee_date);
    }
}
