/*
 * ListView adapter that makes a short list of date strings look endless. The count is
 * Integer.MAX_VALUE, and every position wraps onto the data with a modulo. The row at
 * firstVisibleItem + 1 is drawn in title_blue and every other row in black. So when a caller
 * reports the first visible position through setFirstVisibleItem, the second visible row is the
 * one highlighted.
 */
package com.dalmenix.jinpuyiyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;

import java.util.ArrayList;

/**
 * 选择日期的adapter
 */
public class DateAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> list;
    LayoutInflater inflater;
    boolean isBig = true;
    ListView dateList;
    int firstVisibleItem;
    int visibleItemCount;

    public DateAdapter(Context context, ArrayList<String> list, ListView dateList) {
        this.context = context;
        this.list = list;
        this.dateList = dateList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Position p shows list.get(p % size); with 7 dates, position 15 shows index 1. The list
        // must be non-empty, because the modulo divides by its size.
        return  Integer.MAX_VALUE;
    }

    @Override
    public String getItem(int position) {
        // 列表无限循环，位置需对数据长度取模
        return list.get(position % list.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder = null;
        if (convertView == null){
            holder = new MyViewHolder();
            convertView = inflater.inflate(R.layout.item_date,parent,false);
            holder.date = (TextView) convertView.findViewById(R.id.contentTv);
            convertView.setTag(holder);
        }else {
            holder = (MyViewHolder) convertView.getTag();
        }
        holder.date.setText(list.get(position%list.size()));
        // The raw position is compared, not the wrapped index. With firstVisibleItem 20, only row
        // 21 turns blue, not every row that shares its date.
        if (firstVisibleItem + 1 == position) {
            holder.date.setTextColor(context.getResources().getColor(R.color.title_blue));
        }else {
            holder.date.setTextColor(context.getResources().getColor(R.color.black));
        }
        return convertView;
    }

    class MyViewHolder{
     TextView date;
    }

    /**
     * Changes only which row is highlighted, then rebinds all rows.
     */
    public void setFirstVisibleItem(int firstVisiblePos) {
        this.firstVisibleItem = firstVisiblePos;
        notifyDataSetChanged();
    }
}
