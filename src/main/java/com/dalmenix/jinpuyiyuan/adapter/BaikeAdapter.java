/*
 * Shows BaikeCatalog entries in a RecyclerView, one row per entry. Each row has an icon that Glide
 * loads from the entry's icon URL, with the entry's name beside it. Rows are inflated from
 * item_baike, their two views are found once in BaikeViewHolder, and onBindViewHolder fills them.
 * If a click listener is set before rows are bound, a click passes it the row's current adapter
 * position and the bound catalog entry.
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
import com.dalmenix.jinpuyiyuan.bean.BaikeCatalog;
import com.dalmenix.jinpuyiyuan.interfaces.OnItemClickListener;

import java.util.List;

public class BaikeAdapter extends RecyclerView.Adapter<BaikeAdapter.BaikeViewHolder> {

    private List<BaikeCatalog> list;

    private Context context;

    private OnItemClickListener<BaikeCatalog> listener;

    public BaikeAdapter(List<BaikeCatalog> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Set this before rows are bound; a row bound while the listener is null gets no click handler
     * until it is bound again.
     */
    public void setOnItemClickListener(OnItemClickListener<BaikeCatalog> listener) {
        this.listener = listener;
    }

    @Override
    public BaikeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_baike, parent, false);
        BaikeViewHolder holder = new BaikeViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final BaikeViewHolder holder, int position) {
        final BaikeCatalog catalog = list.get(position);

        // Glide is tied to the stored context, so the load follows that context's lifecycle rather
        // than the RecyclerView's.
        Glide.with(context).load(catalog.getIconurl()).into(holder.ivBaike);

        holder.tvBaike.setText(catalog.getName());

        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects inserts or removals made
                    // after binding.
                    listener.onItemClickListener(holder.getAdapterPosition(), catalog);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the view stays empty instead of failing.
        return list == null ? 0 : list.size();
    }

    class BaikeViewHolder extends RecyclerView.ViewHolder {

        ImageView ivBaike;

        TextView tvBaike;

        public BaikeViewHolder(View itemView) {
            super(itemView);
            ivBaike = (ImageView) itemView.findViewById(R.id.ivBaike);
            tvBaike = (TextView) itemView.findViewById(R.id.tvBaike);
        }
    }
}
