/*
 * Holds one order's detail as six strings: order_code, create_time, detail, pay_status, pay_money
 * and pay_type, all null until set.
 */
package com.dalmenix.jinpuyiyuan.bean;

public class OrderDetailBean {
    private String order_code;
    private String create_time;
    /**
     * detail is a single string; reading any structure inside it is left to the caller.
     */
    private String detail;
    private String pay_status;
    /**
     * The amount field is named pay_money here but pay_fee in OrderBean, so mapping one onto the
     * other needs an explicit copy.
     */
    private String pay_money;
    private String pay_type;

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }
}
