// Stands in for com.jude.rollviewpager.hintview.IconHintView (RollViewPager): a row of dots, one per page, the current
// page's drawn with the focus drawable and the others with the normal one.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class IconHintView extends LinearLayout {
    private final int focusResId, normalResId, size;
    private int current = -1;

    /** size: the width and height of one dot, in pixels. */
    public IconHintView(Context context, int focusResId, int normalResId, int size) {
        super(context);
        this.focusResId = focusResId;
        this.normalResId = normalResId;
        this.size = size;
    }

    /** Shows count dots, none of them current yet. */
    public void initView(int count) {
        removeAllViews();
        current = -1;
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(normalResId);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 4, 0, size / 4, 0);
            addView(dot, params);
        }
    }

    public void setCurrent(int position) {
        if (current >= 0 && current < getChildCount()) ((ImageView) getChildAt(current)).setImageResource(normalResId);
        current = position;
        if (current >= 0 && current < getChildCount()) ((ImageView) getChildAt(current)).setImageResource(focusResId);
    }
}
