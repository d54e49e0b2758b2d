package com.dalmenix.jinpuyiyuan.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull-to-refresh frame that also loads more: when load-more is on and the handler is a
 * PtrDefaultHandler2, an upward drag released while the content is scrolled to its end and no
 * refresh runs calls onLoadMoreBegin. BasePtr.setRefreshOnlyStyle turns load-more off.
 */
public class PtrHTFrameLayout extends PtrFrameLayout {
    private PtrHandler handler;
    private boolean loadMoreEnable = true;
    private float downY;
    /**
     * Device touch slop in pixels; an upward drag no longer than this does not start load-more.
     */
    private final int touchSlop;

    public PtrHTFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
    }

    @Override
    public void setPtrHandler(PtrHandler ptrHandler) {
        super.setPtrHandler(ptrHandler);
        // Kept here so dispatchTouchEvent can check for PtrDefaultHandler2.
        handler = ptrHandler;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // The upward distance is downY minus the up Y; e.g. down at 500 and up at 420 gives 80
            // px.
            downY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_UP && loadMoreEnable && handler instanceof PtrDefaultHandler2
                && downY - e.getY() > touchSlop && !isRefreshing() && getContentView() != null
                && !getContentView().canScrollVertically(1)) {
            ((PtrDefaultHandler2) handler).onLoadMoreBegin(this);
        }
        // The event is always passed on, so pull-to-refresh and scrolling of the content behave as
        // usual.
        return super.dispatchTouchEvent(e);
    }
}
