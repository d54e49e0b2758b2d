/*
 * Shows the child departments of a branch as a plain ListView of names, one text view per row. The
 * constructor takes the list by reference, and addData swaps it out whole and then redraws. Rows
 * reuse a holder stored in each view's tag, so each lookup by id happens only once per inflated
 * row.
 */
package com.dalmenix.jinpuyiyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.bean.BranchDepartmentBeanNew;

import java.util.ArrayList;

public class RightAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<BranchDepartmentBeanNew.DepartmentChild> list;
    private Context context;
    public RightAdapter(Context context,ArrayList<BranchDepartmentBeanNew.DepartmentChild> list){
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);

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
    public View getView(final int position, View convertView, ViewGroup parent) {
        RegisterHospitalChildHolder registerHospitalChildHolder;
        if(convertView==null){
            registerHospitalChildHolder = new RegisterHospitalChildHolder();
            convertView  = inflater.inflate(R.layout.item_register_rightlist,parent,false);
            registerHospitalChildHolder.rightItemSelectTv = (TextView)convertView.findViewById(R.id.rightItemSelectTv);
            convertView.setTag(registerHospitalChildHolder);
        }else{
            registerHospitalChildHolder = (RegisterHospitalChildHolder)convertView.getTag();
        }
        registerHospitalChildHolder.rightItemSelectTv.setText(this.list.get(position).getDept_name());
        return convertView;
    }

    /**
     * The new list replaces the old reference rather than being merged into it, so positions from
     * before the call refer to the new list afterwards.
     */
    public void addData(ArrayList<BranchDepartmentBeanNew.DepartmentChild> list){
        this.list = list;
        this.notifyDataSetChanged();
    }
    class RegisterHospitalChildHolder{
        TextView rightItemSelectTv;
    }
}
