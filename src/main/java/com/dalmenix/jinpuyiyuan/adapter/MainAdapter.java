/*
 * Lists notices in a RecyclerView, showing each one's type name, title and creation time. A tap
 * opens NotificationInfoActivity with the notice's id, title and content. The row list is first
 * set by notifyDataSetChanged(List), and loadmore and refresh then grow or replace it in place.
 * Both also signal a private DataSetObservable after the usual redraw. addData and removeData
 * report single-row changes to the RecyclerView.
 */
package com.dalmenix.jinpuyiyuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObservable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.activity.message.NotificationInfoActivity;
import com.dalmenix.jinpuyiyuan.bean.NoticeBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainAdapter extends BaseRecyclerViewAdapter<MainAdapter.ViewHolder> {
    /**
     * Null until notifyDataSetChanged(List) runs. getItemCount reports 0 while it is null, but
     * refresh, loadmore and removeData need it set. The list is held by reference, so changes the
     * caller makes to it show after a redraw.
     */
    private List<NoticeBean> mDataList;
    private Context context;
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    public MainAdapter(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public void notifyDataSetChanged(List<NoticeBean> _dataList) {
        // Stores the caller's list itself, not a copy, then redraws every row.
        this.mDataList = _dataList;
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public MainAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = getInflater().inflate(R.layout.item_goodlist, viewGroup, false);
        return new MainAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MainAdapter.ViewHolder holder, final int i) {


        holder.doctorName.setText(mDataList.get(i).getMsg_type_name());
        holder.doctorContent.setText(mDataList.get(i).getTitle());
        // Formats in the device's default time zone, using the Chinese locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINESE);
        String create_time = mDataList.get(i).getCreate_time();
        // The time must be a numeric string, or parseLong throws and the bind fails.
        long createTime = Long.parseLong(create_time);
        // A ten-digit value is read as seconds and scaled to milliseconds, so "1500000000" becomes
        // 1500000000000. Any other length is taken as milliseconds already.
        if (create_time.length() == 10) {
            createTime = createTime * 1000;
        }
        String createDate = format.format(new Date(createTime));
        holder.date.setText(createDate);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses getAdapterPosition instead of the bound index, so the click reads the row's
                // current position even after an insert or removal; a row whose position is not
                // known yet (the list is being updated, or the row removed) opens nothing.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Intent intent = new Intent(context, NotificationInfoActivity.class);
                intent.putExtra("articleId", mDataList.get(position).getId());
                intent.putExtra("title", mDataList.get(position).getTitle());
                intent.putExtra("content", mDataList.get(position).getContent());
                context.startActivity(intent);

            }
        });

    }

    public void notifyListDataSetChanged() {
        // Fires only the observers registered on the private mDataSetObservable. The RecyclerView
        // itself learns of changes through notifyDataSetChanged.
        mDataSetObservable.notifyChanged();
    }

    /**
     * 刷新
     */
    public MainAdapter refresh(List<NoticeBean> list) {
        // Clears the list in place before adding, so the caller's list reference is changed too;
        // the new rows are copied first, as they may be that very list.
        List<NoticeBean> rows = new ArrayList<>(list);
        mDataList.clear();
        mDataList.addAll(rows);
        notifyDataSetChanged();
        notifyListDataSetChanged();
        return this;
    }

    /**
     * 加载更多
     */
    public MainAdapter loadmore(List<NoticeBean> list) {
        // Appends after the current rows, so the rows already shown are kept.
        mDataList.addAll(list);
        notifyDataSetChanged();
        notifyListDataSetChanged();
        return this;
    }


    /**
     * 添加一条数据
     */
    public void addData(int position) {
        // Only signals the insert. The new row must already sit at this index in the stored list,
        // or the count and the rows disagree.
        this.notifyItemInserted(position);
    }

    /**
     * 删除一条数据
     */
    public void removeData(int position) {
        // The list changes before the notify, so the RecyclerView sees the new count. An index
        // outside the list throws.
        mDataList.remove(position);
        this.notifyItemRemoved(position);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView doctorName;
        View itemView;
        TextView doctorContent;
        TextView date;
        ImageView doctorImg;


        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            doctorName = (TextView) itemView.findViewById(R.id.doctorName);
            doctorContent = (TextView) itemView.findViewById(R.id.doctorContent);
            date = (TextView) itemView.findViewById(R.id.date);
            doctorImg = (ImageView) itemView.findViewById(R.id.doctorImg);

        }
    }


}
