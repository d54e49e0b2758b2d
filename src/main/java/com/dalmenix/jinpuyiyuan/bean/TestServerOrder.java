/*
 * Holds one order entry: date, weekday and state as Strings, and a person count as an int. Unlike
 * the other beans, it does not implement Serializable.
 */
package com.dalmenix.jinpuyiyuan.bean;

public class TestServerOrder {
    private String orderDate;
    private String orderState;
    /**
     * This defaults to 0 until set, which looks the same as an explicitly set zero.
     */
    private int orderPersonNum;
    private String orderWeekday;

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderWeekday() {
        return orderWeekday;
    }

    public void setOrderWeekday(String orderWeekday) {
        this.orderWeekday = orderWeekday;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public int getOrderPersonNum() {
        return orderPersonNum;
    }

    public void setOrderPersonNum(int orderPersonNum) {
        this.orderPersonNum = orderPersonNum;
    }
}
