/*
 * Shows the department column of a two-pane selection list. Each row has a name and, when items
 * are selected in that department, a count badge. One row is highlighted, the one at
 * selectPosition, which starts at 0, so the first row is highlighted before any call.
 * cancleAllItemState moves the highlight to a new position and redraws, and addData swaps in a new
 * department list by reference and redraws.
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
import com.dalmenix.jinpuyiyuan.bean.SelfPhysicalsBean;

import java.util.ArrayList;

public class TestServerOptionLeftAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<SelfPhysicalsBean.DeptBean> list;
    private Context context;
    /**
     * Index of the highlighted row. It defaults to 0 and changes only through cancleAllItemState.
     */
    private int selectPosition;
    /**
     * Set once cancleAllItemState runs and never cleared; it only gates the first-row block in
     * getView.
     */
    private boolean isCancle = false;
    public TestServerOptionLeftAdapter(Context context,ArrayList<SelfPhysicalsBean.DeptBean> list){
        this.list = list;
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
        final RegisterHospitalHolder registerHospitalHolder;
        if(convertView==null){
            registerHospitalHolder = new RegisterHospitalHolder();
            convertView  = inflater.inflate(R.layout.item_leftlist,viewGroup,false);
            registerHospitalHolder.leftItemSelectImg = (ImageView)convertView.findViewById(R.id.leftItemSelectImg);
            registerHospitalHolder.leftItemSelectTv = (TextView)convertView.findViewById(R.id.leftItemSelectTv);
            registerHospitalHolder.leftLL = (LinearLayout)convertView.findViewById(R.id.leftLL);
            registerHospitalHolder.goodsNumTv = (TextView)convertView.findViewById(R.id.goodsNumTv);
            convertView.setTag(registerHospitalHolder);
        }else{
            registerHospitalHolder  = (RegisterHospitalHolder)convertView.getTag();
        }
        // The first-row highlight set here is always undone by the reset below. Only the
        // selectPosition check after that decides the final state.
        if(isCancle == false){
            if(position==0){
                registerHospitalHolder.leftItemSelectImg.setVisibility(View.VISIBLE);
                registerHospitalHolder.leftLL.setSelected(true);
            }
        }

        // The badge shows only for a positive count; zero or less hides it, though its text is
        // still set.
        if(list.get(position).getItemSelects()>0){
            registerHospitalHolder.goodsNumTv.setVisibility(View.VISIBLE);
        }else{
            registerHospitalHolder.goodsNumTv.setVisibility(View.GONE);
        }
        registerHospitalHolder.goodsNumTv.setText(list.get(position).getItemSelects()+"");
        registerHospitalHolder.leftItemSelectTv.setText(list.get(position).getDeptname());

        // Every bound row is first cleared of selection and marker, so a recycled row that was
        // highlighted does not keep that state. Only the row matching selectPosition gets them
        // back.
        registerHospitalHolder.leftLL.setSelected(false);
        registerHospitalHolder.leftItemSelectImg.setVisibility(View.GONE);
        if(position==selectPosition){
            registerHospitalHolder.leftLL.setSelected(true);
            registerHospitalHolder.leftItemSelectImg.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
    public void addData(ArrayList<SelfPhysicalsBean.DeptBean> list){
        this.list = list;
        notifyDataSetChanged();
    }
    /**
     * This only records the new highlighted position. The clearing of the other rows happens in
     * getView during the redraw it triggers.
     */
    public void cancleAllItemState(int position){
        isCancle = true;
        selectPosition = position;
        notifyDataSetChanged();
    }
    class RegisterHospitalHolder {
        ImageView leftItemSelectImg;
        TextView leftItemSelectTv;
        LinearLayout leftLL;
        TextView goodsNumTv;
    }
}
