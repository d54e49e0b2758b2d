/*
 * Draws the left-hand list of departments with one highlighted row: white background, selected
 * state and a visible marker image. The other rows are gray and unmarked. The highlighted row is
 * selectPosition, which starts at 0, so the first department stays marked until cancleAllItemState
 * picks another and redraws the list.
 */
package com.dalmenix.jinpuyiyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.bean.BranchDepartmentBeanNew;

import java.util.ArrayList;

public class LeftAdapter extends BaseAdapter {

    private ArrayList<BranchDepartmentBeanNew.DepartmentChild> list;
    private Context context;
    private LayoutInflater inflater;
    private boolean isCancle = false;
    /**
     * Index of the highlighted row. As an int field it starts at 0, so the first row is marked by
     * default, and a value past the end marks no row.
     */
    private int selectPosition;

    public LeftAdapter(Context context, ArrayList<BranchDepartmentBeanNew.DepartmentChild> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        RegisterHospitalHolder holder;
        View view;
        if (convertView == null) {
            holder = new RegisterHospitalHolder();
            view = inflater.inflate(R.layout.item_leftlist, parent, false);
            holder.leftItemSelectImg = ((ImageView) view.findViewById(R.id.leftItemSelectImg));
            holder.leftItemSelectTv = ((TextView) view.findViewById(R.id.leftItemSelectTv));
            holder.leftLL = ((LinearLayout) view.findViewById(R.id.leftLL));

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (RegisterHospitalHolder) view.getTag();
        }

        if (!isCancle) {
            if (position == 0) {
                holder.leftItemSelectImg.setVisibility(View.VISIBLE);
                holder.leftLL.setSelected(true);
                holder.leftLL.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }
        // Each row is first reset to the unselected look because views are recycled. Without this
        // reset, a reused view could keep the highlight of the row it showed before.
        holder.leftItemSelectTv.setText(list.get(position).getDept_name());
        holder.leftLL.setSelected(false);
        holder.leftLL.setBackgroundColor(context.getResources().getColor(R.color.app_gray));
        holder.leftItemSelectImg.setVisibility(View.GONE);

        // Only the row at selectPosition gets the white background, the selected state and the
        // marker.
        if (position == selectPosition) {
            holder.leftLL.setSelected(true);
            holder.leftItemSelectImg.setVisibility(View.VISIBLE);
            holder.leftLL.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        return view;
    }

    /**
     * 取消所有选中状态(点击切换时)
     */
    public void cancleAllItemState(int position) {
        // Stores the new highlighted row and redraws the visible rows. The reset in getView then
        // clears the old highlight, so only the new row stays marked.
        isCancle = true;
        selectPosition = position;
        notifyDataSetChanged();
    }

    class RegisterHospitalHolder {
        ImageView leftItemSelectImg;
        TextView leftItemSelectTv;
        LinearLayout leftLL;
    }

}
