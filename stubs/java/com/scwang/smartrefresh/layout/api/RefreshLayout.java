// Stands in for com.scwang.smartrefresh.layout.api.RefreshLayout (SmartRefreshLayout 1.0.x, served by no registry):
// what the refresh and load-more listeners receive.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

public interface RefreshLayout {
    /** States handed to the header and the footer. */
    int STATE_PULLING = 0, STATE_RELEASE = 1, STATE_WORKING = 2, STATE_SUCCESS = 3, STATE_FAILED = 4;

    ViewGroup getLayout();
}
