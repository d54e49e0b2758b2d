/*
 * ListView adapter for health articles. Each ArticleListBean row shows the title, the like count,
 * the creation date and a cover image. Glide loads the cover from a fixed picture endpoint with
 * the cover id appended. Rows are inflated from item_healthconsultationlist, and their four views
 * are cached in a tag holder. addData replaces the list and refreshes.
 */
package com.dalmenix.jinpuyiyuan.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.bean.ArticleListBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HealthConsultationAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ArticleListBean> list;
    private LayoutInflater inflater;

    public HealthConsultationAdapter(Context context, ArrayList<ArticleListBean> list) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null.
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
        MyHolder holder = null;
        if (convertView == null){
            holder = new MyHolder();
            convertView = inflater.inflate(R.layout.item_healthconsultationlist,parent,false);
            holder.effectTv= (TextView) convertView.findViewById(R.id.effectTv);
            holder.praiseNumTv= (TextView) convertView.findViewById(R.id.praiseNumTv);
            holder.foodImg = (ImageView) convertView.findViewById(R.id.foodImg);
            holder.healTime = (TextView) convertView.findViewById(R.id.healTime);
            convertView.setTag(holder);
        }else {
            holder = (MyHolder) convertView.getTag();
        }
        // A new formatter is built for each bound row. It uses the device's default locale and
        // time zone.
        SimpleDateFormat  formatter=new SimpleDateFormat("yyyy-MM-dd");
        // create_time holds seconds as a string. It is trimmed so surrounding spaces are accepted,
        // parsed, and multiplied by 1000L to get milliseconds, so "1500000000" becomes
        // 1500000000000. Any other non-digit text throws NumberFormatException.
        Date  date=new Date(Long.parseLong(list.get(position).getCreate_time().trim())*1000L);
        Log.d("===time",list.get(position).getCreate_time());
        String  str=formatter.format(date);
        holder.effectTv.setText(list.get(position).getTitle());
        // The like count follows a padded Chinese label.
        holder.praiseNumTv.setText("  点赞:  " + list.get(position).getLikes());
        holder.healTime.setText(str);
        Glide.with(context).load("http://api.hospital.example:8087/picture/index?id="+list.get(position).getCover()).into(holder.foodImg);
        return convertView;
    }

    class MyHolder{
        TextView effectTv;
        ImageView foodImg;
        TextView praiseNumTv;
        TextView healTime;
    }

    public void addData(ArrayList<ArticleListBean>datas) {
        // Keeps the caller's list by reference and rebinds all rows.
        this.list = datas;
        notifyDataSetChanged();
    }
}
