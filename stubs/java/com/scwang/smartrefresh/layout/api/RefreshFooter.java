// Stands in for com.scwang.smartrefresh.layout.api.RefreshFooter (SmartRefreshLayout 1.0.x): a view shown below the
// content while it is pulled up or loading more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
    /** state: one of RefreshLayout.STATE_*. */
    void onStateChanged(int state);
}
