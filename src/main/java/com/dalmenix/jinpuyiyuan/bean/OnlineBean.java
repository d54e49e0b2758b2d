/*
 * Pairs a uid with an online_status, both strings; PersonBean keeps online_status as an int, so
 * values moving between them need converting.
 */
package com.dalmenix.jinpuyiyuan.bean;

public class OnlineBean {
    private String uid;
    private String online_status;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOnline_status() {
        return online_status;
    }

    public void setOnline_status(String online_status) {
        this.online_status = online_status;
    }
}
