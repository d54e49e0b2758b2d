/*
 * Shows doctor rows in a ListView from a list the adapter owns. addData appends to it and
 * setNewData empties it first, and both end with notifyDataSetChanged so the list redraws. getView
 * reuses each row's views through a holder kept in the view tag. It binds the department, nickname
 * and job title text, gives the last row a different register label, and loads the photo with
 * Glide from a server path built from the item's head value. getItemData returns the bound item
 * for a position, for example to handle a click.
 */
package com.dalmenix.jinpuyiyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.bean.QueryDoctorListBeanNew;

import java.util.ArrayList;
import java.util.List;

public class RegisterDoctorDetailAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private Context context ;
    /**
     * The adapter owns this list and never replaces it. Incoming items are added with addAll, so
     * later changes to a caller's list do not reach this one.
     */
    private List<QueryDoctorListBeanNew.DoctorItem> list = new ArrayList<>();

    public RegisterDoctorDetailAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);

    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        RegisterDoctorDetailHolder registerDoctorDetailHolder ;
        if(convertView==null){
            registerDoctorDetailHolder = new RegisterDoctorDetailHolder();
            convertView  = inflater.inflate(R.layout.item_registerdoctorlist,viewGroup,false);
            registerDoctorDetailHolder.doctorName = (TextView)convertView.findViewById(R.id.doctorName);
            registerDoctorDetailHolder.jobName = (TextView)convertView.findViewById(R.id.jobName);
            registerDoctorDetailHolder.doctorEvaluate = (TextView)convertView.findViewById(R.id.doctorEvaluate);
            registerDoctorDetailHolder.tvRegister = (TextView)convertView.findViewById(R.id.tvRegister);
            registerDoctorDetailHolder.doctorImg = (ImageView) convertView.findViewById(R.id.doctorImg);
            convertView.setTag(registerDoctorDetailHolder);
        }else{
            registerDoctorDetailHolder = (RegisterDoctorDetailHolder)convertView.getTag();
        }
        registerDoctorDetailHolder.jobName.setText(list.get(position).getDept_name());
        registerDoctorDetailHolder.doctorName.setText(list.get(position).getNickname());
        registerDoctorDetailHolder.doctorEvaluate.setText(list.get(position).getJob_title());
        registerDoctorDetailHolder.tvRegister.setVisibility(View.GONE);
        // Only the final position gets the end label; with five doctors, position 4 gets it and
        // positions 0 to 3 get the plain one.
        if(position == list.size()-1){
            registerDoctorDetailHolder.tvRegister.setText("挂号结束");
        }else{
            registerDoctorDetailHolder.tvRegister.setText("挂号");

        }
        // The image request puts the item's head value in the id query parameter, and
        // Glide.with(context) ties the load to that context.
        Glide.with(context).load("http://api.hospital.example:8087/picture/index?id="+list.get(position).getHead()).into(registerDoctorDetailHolder.doctorImg);
        return convertView;
    }
    public void addData(List<QueryDoctorListBeanNew.DoctorItem> data){
        list.addAll(data);
        this.notifyDataSetChanged();
    }
    public void setNewData(List<QueryDoctorListBeanNew.DoctorItem> data){
        // Clearing before addData makes this a full replacement, while addData alone pages more
        // doctors onto the end.
        list.clear();
        addData(data);
    }
    public QueryDoctorListBeanNew.DoctorItem getItemData(int position){
        return  list.get(position);
    }
    static class RegisterDoctorDetailHolder{
        TextView doctorName;
        TextView jobName;
        TextView doctorEvaluate;
        ImageView doctorImg;
        TextView tvRegister;

    }
}
