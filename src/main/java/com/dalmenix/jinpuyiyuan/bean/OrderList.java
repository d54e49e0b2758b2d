/*
 * Carries two separate lists of OrderBean, list and paylist; both are null until set, and nothing
 * keeps them from sharing entries.
 */
package com.dalmenix.jinpuyiyuan.bean;

import java.util.List;

public class OrderList {
    private List<OrderBean> list;
    private List<OrderBean> paylist;

    public List<OrderBean> getList() {
        return list;
    }

    public void setList(List<OrderBean> list) {
        this.list = list;
    }

    public List<OrderBean> getPaylist() {
        return paylist;
    }

    public void setPaylist(List<OrderBean> paylist) {
        this.paylist = paylist;
    }
}
