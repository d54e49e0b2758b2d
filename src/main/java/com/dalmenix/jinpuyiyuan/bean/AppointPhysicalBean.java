/*
 * Carries an order code and a note as strings, with plain accessors; nothing is validated or
 * derived.
 */
package com.dalmenix.jinpuyiyuan.bean;

public class AppointPhysicalBean {
    private String order_code;
    private String note;

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
