package com.dalmenix.jinpuyiyuan.utils;

import android.view.View;

/**
 * Click on a MarqueeTextView; the view's tag is the bean of the text shown.
 */
public interface MarqueeTextViewClickListener {
    void onClick(View v);
}
