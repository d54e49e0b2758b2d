// Stands in for com.scwang.smartrefresh.layout.api.RefreshHeader (SmartRefreshLayout 1.0.x): a view shown above the
// content while it is pulled down or refreshing.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
    /** state: one of RefreshLayout.STATE_*. */
    void onStateChanged(int state);
}
