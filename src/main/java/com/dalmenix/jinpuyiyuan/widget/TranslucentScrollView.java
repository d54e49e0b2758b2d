package com.dalmenix.jinpuyiyuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling page under the "me" tab's translucent title bar.
 */
public class TranslucentScrollView extends ScrollView {

    /**
     * Only the constructor used for inflation from XML is declared.
     */
    public TranslucentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
