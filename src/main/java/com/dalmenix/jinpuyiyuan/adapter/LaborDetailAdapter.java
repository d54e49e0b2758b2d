/*
 * Feeds lab-result detail rows to a list widget and fills five text columns per row: check name,
 * result, unit, normal flag and reference value. Row views are reused through a holder kept in
 * each view's tag. addData replaces the list and asks the widget to redraw.
 */
package com.dalmenix.jinpuyiyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.bean.LaborInfoBean;

import java.util.List;

public class LaborDetailAdapter extends BaseAdapter{
    //所有数据集合
    private List<LaborInfoBean.Check.Detail> list;
    private Context context;
    private LayoutInflater inflater;

    public  LaborDetailAdapter(Context context, List<LaborInfoBean.Check.Detail> list) {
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
        // The position doubles as the id, so an id follows the slot and not the record when the
        // list is swapped.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        View view;
        // A new row view is inflated and its five TextViews are looked up once. A recycled view
        // brings its holder back from the tag, which skips the lookups.
        if (convertView == null) {
            holder = new MyViewHolder();
            view = inflater.inflate(R.layout.item_labordetail, parent, false);
            holder.first = ((TextView) view.findViewById(R.id.first));
            holder.two = ((TextView) view.findViewById(R.id.two));
            holder.three = ((TextView) view.findViewById(R.id.three));
            holder.four = ((TextView) view.findViewById(R.id.four));
            holder.five = ((TextView) view.findViewById(R.id.five));
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MyViewHolder) view.getTag();
        }
        // All five columns are set on every call, so a recycled view never keeps text from the row
        // it showed before.
        holder.first.setText(list.get(position).getCheck_name());
        holder.two.setText(list.get(position).getResult());
        holder.three.setText(list.get(position).getUnit());
        holder.four.setText(list.get(position).getNormal_flag());
        holder.five.setText(list.get(position).getReference_value());
        return view;
    }

    //添加数据的方法
    public void addData(List<LaborInfoBean.Check.Detail> list) {

        // Replaces the whole list instead of appending to it, and getCount then reports the new
        // size.
        this.list = list;
        notifyDataSetChanged();
    }

    class MyViewHolder {
        private TextView first,two,three,four,five;
    }

}
