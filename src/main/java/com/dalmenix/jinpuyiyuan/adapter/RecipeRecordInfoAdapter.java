/*
 * Lists the line items of a prescription payment in a RecyclerView. Each item fills a row from
 * item_hospital_detail with its type, name, id, spec and three money values. setData supplies the
 * list and redraws; until then the adapter shows nothing.
 */
package com.dalmenix.jinpuyiyuan.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.bean.RecipeRecordInfo;

import java.util.List;

public class RecipeRecordInfoAdapter extends RecyclerView.Adapter<RecipeRecordInfoAdapter.MyViewHolder>{
    /**
     * Null until setData is called; getItemCount treats null as empty.
     */
    private List<RecipeRecordInfo.PayDetailList> list;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hospital_detail, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Only called for positions below getItemCount, so list is non-null here.
        RecipeRecordInfo.PayDetailList payDetailList=list.get(position);
        holder.med_fb.setText(payDetailList.getDetail_type());
        holder.med_mc.setText(payDetailList.getDetail_name());
        holder.med_lsh.setText(payDetailList.getDetail_id());
        // Price, total and insurance values are parsed as floats, divided by 100 and printed with
        // Float's default text. "1250" gives "12.5", "100" gives "1.0", and a non-numeric string
        // throws.
        holder.med_dj.setText((Float.parseFloat(payDetailList.getDetail_price())/100)+"");
        holder.med_type.setText(payDetailList.getDetail_spec());
        holder.med_zje.setText((Float.parseFloat(payDetailList.getDetail_amout())/100)+"");
        holder.med_yibao.setText((Float.parseFloat(payDetailList.getDetail_mi())/100)+"");
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so binding is never reached before setData.
        return list==null?0:list.size();
    }

    /**
     * Looks up all seven text views once per created row so binding does not repeat findViewById.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder{
        TextView med_fb,med_mc,med_lsh,med_dj,med_type,med_zje,med_yibao;
        public MyViewHolder(View itemView) {
            super(itemView);
            med_fb=itemView.findViewById(R.id.med_fb);
            med_mc=itemView.findViewById(R.id.med_mc);
            med_lsh=itemView.findViewById(R.id.med_lsh);
            med_dj=itemView.findViewById(R.id.med_dj);
            med_type=itemView.findViewById(R.id.med_type);
            med_zje=itemView.findViewById(R.id.med_zje);
            med_yibao=itemView.findViewById(R.id.med_yibao);
        }
    }

    /**
     * Replaces the list outright; passing null empties the view.
     */
    public void setData(List<RecipeRecordInfo.PayDetailList> payDetailLists){
        list=payDetailLists;
        notifyDataSetChanged();
    }
}
