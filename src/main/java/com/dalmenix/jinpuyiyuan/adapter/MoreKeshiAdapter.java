/*
 * Grid adapter that binds each department entry's name and a picture that Glide loads by the
 * entry's image id, and forwards taps to an optional listener as the item's adapter position.
 */
package com.dalmenix.jinpuyiyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.bean.LookingForaDoctor;

import java.util.List;

/**
 * 更多科室网格：每格一个科室图标和名称，点击交给 ItemCLickListener
 */
public class MoreKeshiAdapter extends RecyclerView.Adapter<MoreKeshiAdapter.MyHolder> {
    private Context context;
    /**
     * Held by reference; changes made to it by the caller show only after the adapter is notified.
     */
    private List<LookingForaDoctor.DataBean> list;
    /**
     * Optional; while it is null, taps on items do nothing.
     */
    private ItemCLickListener itemClickListener;

    public MoreKeshiAdapter(Context context, List<LookingForaDoctor.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setItemClickListener(ItemCLickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_more_keshi, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        LookingForaDoctor.DataBean bean = list.get(position);
        holder.keshiName.setText(bean.getSectname());
        // The icon is the picture of the department's image id, as on the find-doctor screen.
        Glide.with(context).load("http://api.hospital.example:8087/picture/index?id=" + bean.getImgid()).into(holder.keshiImg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // getAdapterPosition is read at tap time rather than bind time, so it follows
                    // later moves; it is RecyclerView.NO_POSITION (-1) if the item was removed
                    // before the tap lands.
                    itemClickListener.itemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up both views once per holder, so binding does not search the view tree again.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        ImageView keshiImg;
        TextView keshiName;

        MyHolder(View itemView) {
            super(itemView);
            keshiImg = (ImageView) itemView.findViewById(R.id.keshiImg);
            keshiName = (TextView) itemView.findViewById(R.id.keshiName);
        }
    }

    /**
     * Receives only the position; the entry is list.get(position) in the list given to the
     * constructor.
     */
    public interface ItemCLickListener {
        void itemClick(int position);
    }
}
