package com.dalmenix.jinpuyiyuan.utils;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

/**
 * Looks of the app's pull-to-refresh frames.
 */
public class BasePtr {

    /** The classic arrow-and-text header for pull-to-refresh, and no load-more. */
    public static void setRefreshOnlyStyle(PtrHTFrameLayout ptr) {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(ptr.getContext());
        ptr.setHeaderView(header);
        // The header is also registered as a UI handler, so it follows the pull and refresh
        // states.
        ptr.addPtrUIHandler(header);
        ptr.setLoadMoreEnable(false);
    }
}
