/*
 * Each holder is created only through get; it inflates its row once, tags the row with itself, and
 * finds child views lazily by id. Each id's view is cached so later getView calls skip
 * findViewById. The text and visibility setters go through getView.
 */
package com.dalmenix.jinpuyiyuan.utils.commonadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Row holder of MutiplyCommonAdapter: the inflated row, the layout it came from, and its child
 * views cached by id.
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private final int mLayoutId;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mLayoutId = layoutId;
        // attachToRoot false: parent only supplies layout params, and the list view adds the row
        // itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag links the row to its holder, so get can read the holder back.
        mConvertView.setTag(this);
    }

    /**
     * Reuses convertView's holder when it was inflated from the same layout, else inflates anew.
     */
    static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // Reuse also requires the same layout, so a recycled row of another view type is not
        // filled with the wrong layout's ids.
        if (convertView != null && ((ViewHolder) convertView.getTag()).mLayoutId == layoutId) {
            return (ViewHolder) convertView.getTag();
        }
        return new ViewHolder(context, parent, layoutId);
    }

    View getConvertView() {
        return mConvertView;
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // A missing id stores null, so the view is looked up again on the next call.
            mViews.put(viewId, view);
        }
        return view;
    }

    public void setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
    }

    public void setVisible(int viewId, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no space in the row.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
