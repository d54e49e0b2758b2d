/*
 * RecyclerView adapter for selectable dates. Each DateBean row shows month-day text and its week
 * label. The item at selectId is drawn at size 15 in title_blue, and all others at size 12 in
 * black. selectId starts at 0, so the first date is selected until setSelectId rebinds the rows. A
 * click passes the item view and its current adapter position to the nested OnItemClickListener.
 * The adapter never changes the selection on a click by itself, so the highlight moves only when
 * setSelectId is called.
 */
package com.dalmenix.jinpuyiyuan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.bean.DateBean;

import java.util.ArrayList;

public class DateRecylerAdapter extends RecyclerView.Adapter<DateRecylerAdapter.MyViewHolder>{
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<DateBean> list;
    private OnItemClickListener onItemClickListener;
    /**
     * Index of the highlighted item. Values outside 0..size-1 are not checked and leave no row
     * highlighted.
     */
    private int selectId = 0;

    public DateRecylerAdapter(Context context, ArrayList<DateBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_daterecycler,parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Both branches set the text, size and color, so a recycled holder never keeps another
        // item's highlight. Month 3 and day 5 display as 3-5.
        if (position == selectId){
            holder.monthTv.setText(list.get(position).getMonth() + "-" + list.get(position).getDay());
            holder.weekTv.setText(list.get(position).getWeek());
            // setTextSize with a plain float uses sp units.
            holder.monthTv.setTextSize(15);
            holder.monthTv.setTextColor(context.getResources().getColor(R.color.title_blue));
            holder.weekTv.setTextSize(15);
            holder.weekTv.setTextColor(context.getResources().getColor(R.color.title_blue));
        }else {
            holder.monthTv.setText(list.get(position).getMonth() + "-" + list.get(position).getDay());
            holder.weekTv.setText(list.get(position).getWeek());
            holder.monthTv.setTextSize(12);
            holder.monthTv.setTextColor(context.getResources().getColor(R.color.black));
            holder.weekTv.setTextSize(12);
            holder.weekTv.setTextColor(context.getResources().getColor(R.color.black));
        }

        // The handler is attached only if a listener exists at bind time; rows bound earlier need
        // a rebind to become clickable.
        if (onItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null){
                        onItemClickListener.onItemClick(holder.itemView,holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{
        TextView weekTv;
        TextView monthTv;
        /**
         * Shadows ViewHolder.itemView; the constructor points both at the same view.
         */
        View itemView;
        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Marks the row clickable even before any click handler is attached.
            itemView.setClickable(true);
            weekTv = (TextView) itemView.findViewById(R.id.weekTv);
            monthTv = (TextView) itemView.findViewById(R.id.monthTv);
        }
    }

    public void setSelectId(int selectId){
        this.selectId = selectId;
        // Rebinds every row, so the old item loses the highlight and the new one gains it.
        notifyDataSetChanged();
    }

    public int getSelectId() {
        return selectId;
    }

    /**
     * 设置条目的点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }
}
