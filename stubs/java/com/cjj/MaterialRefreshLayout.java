// Stands in for com.cjj.MaterialRefreshLayout (MaterialRefreshLayout, served by no registry): holds the content view
// given in the layout; pulling it down at its top (or, with load-more on, up at its bottom) past a trigger distance, or
// autoRefresh, moves it aside for a spinning circle and calls the listener until finishRefresh / finishRefreshLoadMore.
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class MaterialRefreshLayout extends FrameLayout {
    private final int triggerHeight;
    private final int touchSlop;
    private final ProgressBar topCircle, bottomCircle;
    private View content;
    private MaterialRefreshListener listener;
    private boolean loadMore;
    private boolean refreshing, loading;
    private float downY;
    /** 1 while pulled down, -1 while pulled up, 0 otherwise. */
    private int dragging;
    private float pulled;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        topCircle = circle(context, Gravity.TOP);
        bottomCircle = circle(context, Gravity.BOTTOM);
    }

    /**
     * The circle is a plain ProgressBar here. The library draws its own material-style circle
     * under a wave-shaped header.
     */
    private ProgressBar circle(Context context, int gravity) {
        ProgressBar circle = new ProgressBar(context);
        circle.setVisibility(GONE);
        int margin = triggerHeight / 8;
        LayoutParams params = new LayoutParams(triggerHeight * 3 / 4, triggerHeight * 3 / 4, gravity | Gravity.CENTER_HORIZONTAL);
        params.setMargins(0, margin, 0, margin);
        addView(circle, params);
        return circle;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != topCircle && getChildAt(i) != bottomCircle) content = getChildAt(i);
        }
        topCircle.bringToFront();
        bottomCircle.bringToFront();
    }

    public void setLoadMore(boolean enable) {
        loadMore = enable;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener refreshListener) {
        listener = refreshListener;
    }

    /** Starts a refresh once the view is attached. */
    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                if (!refreshing && !loading) startRefresh();
            }
        });
    }

    public void finishRefresh() {
        refreshing = false;
        topCircle.setVisibility(GONE);
        if (!loading) move(0);
    }

    public void finishRefreshLoadMore() {
        loading = false;
        bottomCircle.setVisibility(GONE);
        if (!refreshing) move(0);
    }

    private void startRefresh() {
        refreshing = true;
        topCircle.setVisibility(VISIBLE);
        move(triggerHeight);
        if (listener != null) listener.onRefresh(this);
    }

    private void startLoadMore() {
        loading = true;
        bottomCircle.setVisibility(VISIBLE);
        move(-triggerHeight);
        if (listener != null) listener.onRefreshLoadMore(this);
    }

    /**
     * The content jumps to the new offset at once in this stub. The library animates the content
     * and its header to and from the refresh position.
     */
    private void move(float offset) {
        if (content != null) content.setTranslationY(offset);
    }

    private boolean canScroll(int direction) {
        return content != null && content.canScrollVertically(direction);
    }

    private void checkDrag(float y) {
        if (dragging != 0 || refreshing || loading) return;
        float dy = y - downY;
        if (dy > touchSlop && !canScroll(-1)) dragging = 1;
        else if (dy < -touchSlop && loadMore && !canScroll(1)) dragging = -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            checkDrag(ev.getY());
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                checkDrag(ev.getY());
                if (dragging != 0) {
                    pulled = Math.max(0, (ev.getY() - downY) * dragging / 2);
                    move(pulled * dragging);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean start = ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= triggerHeight;
                if (start && dragging > 0) startRefresh();
                else if (start && dragging < 0) startLoadMore();
                else if (dragging != 0) move(0);
                dragging = 0;
                pulled = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
