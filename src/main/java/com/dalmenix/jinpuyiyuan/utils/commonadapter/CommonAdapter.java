/*
 * Narrows MutiplyCommonAdapter to one item layout: every position reports view type 0, and the
 * four-argument convert drops the view type before calling the subclass's three-argument convert.
 */
package com.dalmenix.jinpuyiyuan.utils.commonadapter;

import android.content.Context;

import java.util.List;

public abstract class CommonAdapter<T> extends MutiplyCommonAdapter<T> {
    private CommonAdapter(Context context, List<T> data, int... layouts) {
        super(context, data, layouts);
    }

    public CommonAdapter(Context context, List<T> data, int layout) {
        // The single layout id is wrapped in a one-element array for the private varargs
        // constructor.
        this(context, data, new int[]{layout});
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public abstract void convert(ViewHolder holder, T t, int position);

    @Override
    public void convert(ViewHolder holder, T t, int viewType, int position) {
        convert(holder, t, position);
    }
}
