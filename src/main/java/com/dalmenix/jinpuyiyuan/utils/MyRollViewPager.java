/*
 * RollPagerView subclass that adds nothing; its two-argument constructor lets layouts inflate it
 * from XML.
 */
package com.dalmenix.jinpuyiyuan.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.jude.rollviewpager.RollPagerView;

/**
 * The home page's banner pager.
 */
public class MyRollViewPager extends RollPagerView {

    public MyRollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
