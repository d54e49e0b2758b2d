package com.dalmenix.jinpuyiyuan.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.bean.NoticeBean;
import com.dalmenix.jinpuyiyuan.utils.MarqueeTextViewClickListener;

import java.util.List;

/**
 * One-line notice bar: shows the given texts in turn, INTERVAL ms each, a text too long for the
 * line scrolling as a marquee. The view's tag is the bean of the text shown.
 */
public class MarqueeTextView extends TextView implements Runnable {
    private static final int INTERVAL = 3000;
    private String[] texts = new String[0];
    private List<NoticeBean> beans;
    private int index;

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 makes the marquee repeat without end.
        setMarqueeRepeatLimit(-1);
    }

    /**
     * @param texts    the texts to show, texts[i] belonging to beans.get(i)
     * @param listener gets clicks on this view
     */
    public void setTextArraysAndClickListener(String[] texts, List<NoticeBean> beans, final MarqueeTextViewClickListener listener) {
        this.texts = texts;
        this.beans = beans;
        index = 0;
        // A pending switch is cancelled so that two timers never run at once.
        removeCallbacks(this);
        show();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener must not be null, since every click calls it.
                listener.onClick(v);
            }
        });
    }

    private void show() {
        if (texts.length == 0) {
            setText("");
            setTag(null);
            return;
        }
        setText(texts[index]);
        // beans must hold at least as many entries as texts, or this throws.
        setTag(beans.get(index));
        // The marquee scrolls only while the view is selected.
        setSelected(true);
        if (texts.length > 1) {
            // Each show schedules the next one, so exactly one switch is pending. A single text
            // stays put.
            postDelayed(this, INTERVAL);
        }
    }

    @Override
    public void run() {
        // Wraps around: with 3 texts the order is 0, 1, 2, 0.
        index = (index + 1) % texts.length;
        show();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removed the pending switch, so the rotation restarts here.
        if (texts.length > 1) {
            removeCallbacks(this);
            postDelayed(this, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
