/*
 * Wraps a list of ArticleListBean entries behind one getter and setter; the list is null until
 * set.
 */
package com.dalmenix.jinpuyiyuan.bean;

import java.util.List;

public class ArticleList {
    private List<ArticleListBean> list;

    public List<ArticleListBean> getList() {
        return list;
    }

    public void setList(List<ArticleListBean> list) {
        this.list = list;
    }
}
