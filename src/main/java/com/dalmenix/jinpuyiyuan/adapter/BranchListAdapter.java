/*
 * ListView adapter for the branch list. Each BranchBean.ListInfo row shows a name, a phone number,
 * an address and an image. A row is inflated from item_branchlist the first time it is needed. Its
 * four views are kept in a MyViewHolder stored as the view's tag, so a recycled convertView skips
 * the lookups. The item id is just the position.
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
import com.dalmenix.jinpuyiyuan.bean.BranchBean;

import java.util.ArrayList;

/**
 * 分院列表
 */
public class BranchListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<BranchBean.ListInfo> list;
    private LayoutInflater inflater;

    public BranchListAdapter(Context context ,ArrayList<BranchBean.ListInfo> list) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null; there is no empty fallback here.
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
        MyViewHolder holder = null;
        if (convertView == null){
            holder = new MyViewHolder();
            convertView = inflater.inflate(R.layout.item_branchlist,parent,false);
            holder.hospitalAddress = (TextView) convertView.findViewById(R.id.hospitalAddress);
            holder.hopitalImg = (ImageView) convertView.findViewById(R.id.hopitalImg);
            holder.hospitalName = (TextView) convertView.findViewById(R.id.hospitalName);
            holder.hospitalTelephone = (TextView) convertView.findViewById(R.id.hospitalTelephone);
            convertView.setTag(holder);
        }else {
            holder = (MyViewHolder) convertView.getTag();
        }
        // Every field is set again on each call, because a recycled view still shows the previous
        // row's values.
        holder.hospitalName.setText(list.get(position).getName());
        // Fixed Chinese labels are placed before the phone number and the address.
        holder.hospitalTelephone.setText("电话: "+list.get(position).getLink_phone());
        holder.hospitalAddress.setText("地址: "+list.get(position).getAddress());
        // getIcon supplies a drawable resource id. It is resolved through the context's resources
        // and set as the view's background, not its image source.
        holder.hopitalImg.setBackgroundDrawable(context.getResources().getDrawable(list.get(position).getIcon()));
        return convertView;
    }

    class MyViewHolder{
        TextView hospitalName;
        TextView hospitalAddress;
        TextView hospitalTelephone;
        ImageView hopitalImg;
    }
}
