/*
 * FragmentPagerAdapter calls getItem only when it has no fragment for a position yet and keeps
 * created ones attached; the page count comes from the fragment list.
 */
package com.dalmenix.jinpuyiyuan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager adapter for the tab screens: page i is fragments.get(i), with titles[i] as its tab title.
 */
public class TestServerPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public TestServerPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as there are fragments; a shorter array throws
        // ArrayIndexOutOfBoundsException when that tab title is requested.
        return titles[position];
    }
}
