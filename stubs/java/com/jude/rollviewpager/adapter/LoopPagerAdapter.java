// Stands in for com.jude.rollviewpager.adapter.LoopPagerAdapter (RollViewPager): repeats the getRealCount() pages
// ROUNDS times so the pager can keep turning forwards; getView gets the real position.
package com.jude.rollviewpager.adapter;

import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

public abstract class LoopPagerAdapter extends StaticPagerAdapter {
    /** Even, so that half of getCount() is the first page of a round. */
    private static final int ROUNDS = 200;

    /** viewPager: the pager this adapter fills; the pager itself watches this adapter's changes. */
    public LoopPagerAdapter(RollPagerView viewPager) {
    }

    public abstract int getRealCount();

    @Override
    public int getCount() {
        return getRealCount() * ROUNDS;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position % getRealCount());
    }
}
