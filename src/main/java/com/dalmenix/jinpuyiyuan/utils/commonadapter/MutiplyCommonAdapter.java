package com.dalmenix.jinpuyiyuan.utils.commonadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter with one row layout per view type: the row of a position is inflated from
 * layoutIds[getItemViewType(position)] and filled by convert.
 */
public abstract class MutiplyCommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    private final List<T> mDatas;
    private final int[] mLayoutIds;

    /**
     * getItemViewType must return 0 to layoutIds.length - 1, since it indexes layoutIds;
     * BaseAdapter's default type is 0.
     */
    public MutiplyCommonAdapter(Context context, List<T> datas, int... layoutIds) {
        mContext = context;
        mDatas = datas;
        mLayoutIds = layoutIds;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per layout, so the list recycles rows only within the same layout.
        return mLayoutIds.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int layoutId = mLayoutIds[getItemViewType(position)];
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId);
        // Called for every row just before convert.
        getItemPosition(position);
        convert(holder, getItem(position), layoutId, position);
        return holder.getConvertView();
    }

    /** Told the position of each row before it is converted. */
    public abstract void getItemPosition(int position);

    public abstract void convert(ViewHolder holder, T t, int layoutId, int position);
}
