// Stands in for com.jude.rollviewpager.RollPagerView (RollViewPager, served by no registry): a banner that shows the
// adapter's pages in a ViewPager, turns to the next page every play delay (a LoopPagerAdapter keeps going forwards, a
// StaticPagerAdapter goes back to the first page after the last), shows hint dots at the bottom and reports taps.
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.IconHintView;

public class RollPagerView extends RelativeLayout {
    private final ViewPager pager;
    private IconHintView hintView;
    private OnItemClickListener itemClickListener;
    private int playDelay;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (realCount() > 1) {
                int next = pager.getCurrentItem() + 1;
                if (next < pager.getAdapter().getCount()) pager.setCurrentItem(next, true);
                else pager.setCurrentItem(firstItem(), false);
            }
            play();
        }
    };

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reset();
        }
    };

    private final GestureDetector tapDetector;

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only the view's own attributes reach the super constructor. The library also reads its
     * rollviewpager attributes from the layout, such as the play delay and hint settings.
     */
    public RollPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null && realCount() > 0) hintView.setCurrent(position % realCount());
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (itemClickListener != null && realCount() > 0) {
                    itemClickListener.onItemClick(pager.getCurrentItem() % realCount());
                }
                return false;
            }
        });
    }

    /** Milliseconds between page turns; 0 or less stops turning. */
    public void setPlayDelay(int delay) {
        playDelay = delay;
        play();
    }

    public void setAdapter(PagerAdapter adapter) {
        PagerAdapter old = pager.getAdapter();
        if (old != null) old.unregisterDataSetObserver(dataObserver);
        pager.setAdapter(adapter);
        if (adapter != null) adapter.registerDataSetObserver(dataObserver);
        reset();
        play();
    }

    /** null shows no hint. */
    public void setHintView(IconHintView view) {
        // This stub accepts only an IconHintView. The library's setHintView takes any HintView,
        // such as ColorPointHintView or TextHintView.
        if (hintView != null) removeView(hintView);
        hintView = view;
        if (view == null) return;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(view, params);
        reset();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    private int realCount() {
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) return 0;
        return adapter instanceof LoopPagerAdapter ? ((LoopPagerAdapter) adapter).getRealCount() : adapter.getCount();
    }

    private int firstItem() {
        PagerAdapter adapter = pager.getAdapter();
        return adapter instanceof LoopPagerAdapter ? adapter.getCount() / 2 : 0;
    }

    /** After the pages change: back to the first page, one dot per page. */
    private void reset() {
        if (pager.getAdapter() != null) pager.setCurrentItem(firstItem(), false);
        if (hintView != null) {
            hintView.initView(realCount());
            hintView.setCurrent(0);
        }
    }

    private void play() {
        removeCallbacks(turn);
        if (playDelay > 0 && pager.getAdapter() != null) postDelayed(turn, playDelay);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        // No turning while a finger is on the banner; the delay starts again when it is lifted.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) removeCallbacks(turn);
        else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) play();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
