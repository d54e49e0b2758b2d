// Stands in for com.cjj.MaterialRefreshListener (MaterialRefreshLayout, served by no registry): told when a refresh or
// a load-more starts; a listener that never loads more need not override onRefreshLoadMore.
package com.cjj;

public abstract class MaterialRefreshListener {
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
