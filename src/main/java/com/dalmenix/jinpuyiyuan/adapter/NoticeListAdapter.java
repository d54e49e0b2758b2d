/*
 * Shows notices in rows inflated from item_goodlist. Each row gets the notice's message type name,
 * its content and a fixed "刚刚" date label, using the holder-in-tag pattern so recycled rows skip
 * the view lookups.
 */
package com.dalmenix.jinpuyiyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.bean.NoticeBean;

import java.util.List;

/**
 * 通知列表Adapter
 */
public class NoticeListAdapter extends BaseAdapter {
    private List<NoticeBean> list;
    private Context context;
    private LayoutInflater inflater;

    public NoticeListAdapter(Context context, List<NoticeBean> list) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must not be null, since the count is read straight
        // from it.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        GoodViewHolder goodViewHolder = null;
        //优化2：判空
        if (convertView == null) {
            goodViewHolder = new GoodViewHolder();
            convertView = inflater.inflate(R.layout.item_goodlist, parent, false);
            goodViewHolder.doctorContent = (TextView) convertView.findViewById(R.id.doctorContent);
            goodViewHolder.doctorName = (TextView) convertView.findViewById(R.id.doctorName);
            goodViewHolder.date = (TextView) convertView.findViewById(R.id.date);
            goodViewHolder.doctorImg = (ImageView) convertView.findViewById(R.id.doctorImg);
            convertView.setTag(goodViewHolder);
        } else {
            goodViewHolder = (GoodViewHolder) convertView.getTag();
        }
        // The message type name goes into the view with the doctorName id in this layout.
        goodViewHolder.doctorName.setText(list.get(position).getMsg_type_name());
        goodViewHolder.doctorContent.setText(list.get(position).getContent());
        // The same text is used for every notice, whatever its timestamp.
        goodViewHolder.date.setText("刚刚");
        return convertView;
    }

    class GoodViewHolder {
        ImageView doctorImg;
        TextView doctorName;
        TextView doctorContent;
        TextView date;
    }


}
