/*
 * Shows check-up reports in a RecyclerView, one row per entry, with name, sex, check-up id and the
 * date part of the check date. The list given to the constructor, or later to addData, is held by
 * reference rather than copied. Tapping a row's view-appointment text passes that row's check-up
 * id to the OnItemClickListen supplied by the caller.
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
import com.dalmenix.jinpuyiyuan.bean.PhyAppointBean;

import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.MyViewHolder> {
    /**
     * Shared with the caller. getItemCount and every bind read it directly, so it must not be
     * null.
     */
    List<PhyAppointBean.CheckUp> list;
    Context context;
    OnItemClickListen onItemClickListen;

    public ReportAdapter(Context context, List<PhyAppointBean.CheckUp> list, OnItemClickListen onItemClickListen) {
        this.context = context;
        this.list = list;
        this.onItemClickListen = onItemClickListen;
    }





    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_report, null, false);
        return new MyViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.nameTv.setText(list.get(position).getName());
        // The sex field is trimmed and compared with "0" and "1". Any other value shows no sex, so
        // a recycled holder does not keep the previous row's text.
        if ("0".equals(list.get(position).getSex().trim())) {
            holder.sexTv.setText("女");
        } else if ("1".equals(list.get(position).getSex().trim())) {
            holder.sexTv.setText("男");
        } else {
            holder.sexTv.setText("");
        }

        holder.checkIdTv.setText(list.get(position).getCheckupid());
        // The listener captures the bound position but reads the list only when tapped, so it gets
        // the id at that index of whatever list is held at that moment.
        holder.lookAppoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onItemClickListen.onItemClicks(list.get(position).getCheckupid());
            }
        });

        // The check date is split on a space and only the first part is shown. A value with a
        // date, a space and a time shows just the date; a value with no space shows whole.
        String totalTime = list.get(position).getCheckdate();
        String[] str = totalTime.split(" ");
        holder.time.setText("体检时间：" + str[0]);


    }

    /**
     * 替换数据并刷新
     * @param list
     */
    public void addData(List<PhyAppointBean.CheckUp> list) {


        // Replaces the held list by reference and redraws all rows; nothing is appended.
        this.list=list;
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 点击监听接口
     */
    public interface OnItemClickListen{
        void onItemClicks(String checkid);
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv, sexTv, checkIdTv, time, lookAppoint;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.nameTv);
            sexTv = (TextView) itemView.findViewById(R.id.sexTv);
            checkIdTv  = (TextView) itemView.findViewById(R.id.checkIdTv);
            lookAppoint = (TextView) itemView.findViewById(R.id.lookAppoint);
            time = (TextView) itemView.findViewById(R.id.repTime);
        }
    }


}
