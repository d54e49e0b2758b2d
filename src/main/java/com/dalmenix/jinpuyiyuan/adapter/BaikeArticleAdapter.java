/*
 * Binds BaikeArticle items to RecyclerView rows inflated from item_baike_article. Each row shows
 * the title, the excerpt, a formatted update date and a cover picture. Glide fetches the cover
 * from a fixed picture endpoint, with the article's cover id added as the id query parameter. One
 * SimpleDateFormat made in the constructor serves every row. An optional click listener receives
 * the position and the bound article.
 */
package com.dalmenix.jinpuyiyuan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.bean.BaikeArticle;
import com.dalmenix.jinpuyiyuan.interfaces.OnItemClickListener;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class BaikeArticleAdapter extends RecyclerView.Adapter<BaikeArticleAdapter.BaikeArticleViewHolder> {

    private List<BaikeArticle> list;

    private Context context;

    private SimpleDateFormat dateFormat;

    private OnItemClickListener<BaikeArticle> listener;

    public BaikeArticleAdapter(Context context, List<BaikeArticle> list) {
        this.list = list;
        this.context = context;
        // The pattern gives a calendar date only, with no time of day.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
    }

    public void setOnItemClickListener(OnItemClickListener<BaikeArticle> listener) {
        this.listener = listener;
    }

    @Override
    public BaikeArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_baike_article, parent, false);
        return new BaikeArticleViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final BaikeArticleViewHolder holder, int position) {
        final BaikeArticle item = list.get(position);
        holder.tvTitle.setText(item.getTitle());

        holder.tvDes.setText(item.getExcerpt());

        // update_time is in seconds but the formatter reads milliseconds, so the value is
        // multiplied by 1000L. The long literal keeps the product in long arithmetic, so
        // 1500000000 seconds becomes 1500000000000 ms instead of overflowing an int. A fixed
        // Chinese label is put before the date.
        holder.tvTime.setText("时间: " + dateFormat.format(item.getUpdate_time() * 1000L));

        Glide.with(context).load("http://api.hospital.example:8087/picture/index?id=" + item.getCover()).into(holder.ivArticle);

        // Rows bound before setOnItemClickListener is called stay without a click handler until
        // they are rebound.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClickListener(holder.getAdapterPosition(), item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * The holder is static, so it keeps no reference to the adapter. Its four views are looked up
     * once for each inflated row.
     */
    static class BaikeArticleViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle, tvTime, tvDes;

        ImageView ivArticle;

        BaikeArticleViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvDes = (TextView) itemView.findViewById(R.id.tvDes);

            ivArticle = (ImageView) itemView.findViewById(R.id.ivArticle);
        }
    }
}
