// Stands in for com.jude.rollviewpager.OnItemClickListener (RollViewPager, served by no registry): told which page
// was tapped.
package com.jude.rollviewpager;

public interface OnItemClickListener {
    void onItemClick(int position);
}
