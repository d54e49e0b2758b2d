/*
 * Fills a grid with one text cell per string in the list, in list order. The last cell is styled
 * as the pay action, with its own background and white text. The other cells use a blue-edged
 * background with blue text. Views are reused through a holder kept on each cell's tag.
 */
package com.dalmenix.jinpuyiyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;

import java.util.ArrayList;

public class TestServerPayGridAdapter extends BaseAdapter {
    private ArrayList<String> list;
    private Context context;
    private LayoutInflater inflater;
    class MyViewHolder{
        public TextView itemGv;
    }
    public TestServerPayGridAdapter(Context context,ArrayList<String> list){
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
            convertView = inflater.inflate(R.layout.item_testserver_paygv, parent, false);
            holder.itemGv = (TextView)convertView.findViewById(R.id.itemGv);
            convertView.setTag(holder);
        }else{
            holder = (MyViewHolder) convertView.getTag();
        }
        // Positions run from 0 to size minus one. With three strings, cells 0 and 1 get the blue
        // style and cell 2 gets the pay style.
        holder.itemGv.setText(list.get(position));
        // Only the last position takes the pay style; other positions get the layout's style back,
        // so a recycled last-cell view does not carry it into them.
        if(position == list.size() - 1){
            holder.itemGv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.testsserver_pay_backbg));
            holder.itemGv.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            holder.itemGv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.login_corner_blueedge));
            holder.itemGv.setTextColor(context.getResources().getColor(R.color.title_blue));
        }
        return convertView;
    }
}
