package com.dalmenix.jinpuyiyuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of the "me" tab's menu.
 */
public class LoweLinearLayout extends LinearLayout {

    /**
     * Only the constructor used for inflation from XML is declared.
     */
    public LoweLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
