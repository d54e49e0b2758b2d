// Stands in for com.scwang.smartrefresh.layout.SmartRefreshLayout (SmartRefreshLayout 1.0.x, served by no registry):
// holds the content view given in the layout between a header and a footer. Pulling the content down at its top (or
// up at its bottom) past a trigger distance, autoRefresh, or (auto load-more) scrolling to the end starts a refresh
// (or load-more) and calls the listener; it stays on until finishRefresh / finishLoadmore. The enable flags are honoured.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * The header and footer open and close by setting their heights at once inside a vertical
 * LinearLayout, with no spring-back animation, unlike the library, which animates them.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    /** How long the "done" / "failed" text stays before the header or footer closes. */
    private static final int FINISH_SHOW_MS = 300;
    private final int triggerHeight;
    private final int touchSlop;
    private View content, header, footer;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableRefresh = true, enableLoadmore = true, enableAutoLoadmore = true;
    private boolean refreshing, loading;
    private float downY;
    /** 1 while the header is pulled down, -1 while the footer is pulled up, 0 otherwise. */
    private int dragging;
    private int pulled;

    private final ViewTreeObserver.OnScrollChangedListener autoLoad = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (enableLoadmore && enableAutoLoadmore && !refreshing && !loading && canScroll(-1) && !canScroll(1)) {
                startLoadmore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        triggerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child becomes the content, and the classic header and footer are always
        // added over it, whereas the library also accepts a header and footer declared as children
        // in the layout.
        content = getChildAt(0);
        if (content != null) {
            content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        setRefreshHeader(new ClassicsHeader(getContext()));
        setRefreshFooter(new ClassicsFooter(getContext()));
    }

    public void setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) removeView(header);
        header = (View) newHeader;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, refreshing ? triggerHeight : 0));
        newHeader.onStateChanged(refreshing ? STATE_WORKING : STATE_PULLING);
    }

    public void setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) removeView(footer);
        footer = (View) newFooter;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, loading ? triggerHeight : 0));
        newFooter.onStateChanged(loading ? STATE_WORKING : STATE_PULLING);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setEnableAutoLoadmore(boolean enable) {
        enableAutoLoadmore = enable;
    }

    /** Starts a refresh once the view is attached, so a listener set right after this call still receives it. */
    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                if (enableRefresh && !refreshing && !loading) startRefresh();
            }
        });
    }

    public void finishRefresh() {
        finishRefresh(true);
    }

    public void finishRefresh(boolean success) {
        if (!refreshing) return;
        refreshing = false;
        show(header, triggerHeight, success ? STATE_SUCCESS : STATE_FAILED);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!refreshing) show(header, 0, STATE_PULLING);
            }
        }, FINISH_SHOW_MS);
    }

    public void finishLoadmore() {
        finishLoadmore(true);
    }

    public void finishLoadmore(boolean success) {
        if (!loading) return;
        loading = false;
        show(footer, triggerHeight, success ? STATE_SUCCESS : STATE_FAILED);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!loading) show(footer, 0, STATE_PULLING);
            }
        }, FINISH_SHOW_MS);
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    private void startRefresh() {
        refreshing = true;
        show(header, triggerHeight, STATE_WORKING);
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    private void startLoadmore() {
        loading = true;
        show(footer, triggerHeight, STATE_WORKING);
        if (loadmoreListener != null) loadmoreListener.onLoadmore(this);
    }

    private void show(View edge, int height, int state) {
        if (edge == null) return;
        edge.getLayoutParams().height = height;
        edge.requestLayout();
        if (edge == header) ((RefreshHeader) edge).onStateChanged(state);
        else ((RefreshFooter) edge).onStateChanged(state);
    }

    private boolean canScroll(int direction) {
        return content != null && content.canScrollVertically(direction);
    }

    /** Decides from the move so far whether a pull of the header or the footer begins. */
    private void checkDrag(float y) {
        if (dragging != 0 || refreshing || loading) return;
        float dy = y - downY;
        if (dy > touchSlop && enableRefresh && !canScroll(-1)) dragging = 1;
        else if (dy < -touchSlop && enableLoadmore && !canScroll(1)) dragging = -1;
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
                    // The edge opens half as far as the finger moves, so a 120dp drag reaches the
                    // 60dp trigger; the library instead resists the pull more the farther it goes.
                    pulled = (int) Math.max(0, (ev.getY() - downY) * dragging / 2);
                    show(dragging > 0 ? header : footer, pulled, pulled >= triggerHeight ? STATE_RELEASE : STATE_PULLING);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean start = ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= triggerHeight;
                if (dragging > 0) {
                    if (start) startRefresh();
                    else show(header, 0, STATE_PULLING);
                } else if (dragging < 0) {
                    if (start) startLoadmore();
                    else show(footer, 0, STATE_PULLING);
                }
                dragging = 0;
                pulled = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(autoLoad);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(autoLoad);
        super.onDetachedFromWindow();
    }
}
