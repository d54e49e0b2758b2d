/*
 * ListView adapter that shows a list of strings, one per row inflated from
 * item_finddoctor_arrayitem. The row's text view is cached in the view's tag so recycled rows skip
 * the lookup. addData swaps in a whole new list and refreshes; it does not append.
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

public class FindDoctorArrayAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> list;
    private LayoutInflater inflater;

    public FindDoctorArrayAdapter(Context context, ArrayList<String> list) {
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
        FindDoctorViewHolder holder = null;
        if (convertView == null){
            holder = new FindDoctorViewHolder();
            convertView = inflater.inflate(R.layout.item_finddoctor_arrayitem,parent,false);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        }else {
            holder = (FindDoctorViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position));
        return convertView;
    }
   public  void addData(ArrayList<String>datas){
       // The caller's list is referenced directly, so later changes to it appear at the next
       // refresh.
       this.list = datas;
       notifyDataSetChanged();
   }
    class FindDoctorViewHolder{
        TextView name;
    }
}
