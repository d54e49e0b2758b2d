/*
 * Holds one order as eleven flat string fields covering its code, dates, department, price and
 * payment details, each with a getter and setter. Nothing is derived or validated, so flags and
 * amounts arrive and leave exactly as they were set.
 */
package com.dalmenix.jinpuyiyuan.bean;

public class OrderBean {
    private String order_code;
    /**
     * is_am and is_menu are strings, not booleans, so a check must compare the text and also
     * handle null.
     */
    private String is_am;
    private String reg_date;
    private String create_time;
    private String dept_name;
    /**
     * price and pay_fee are separate strings; nothing here computes one from the other or checks
     * that they agree.
     */
    private String price;
    private String pay_status;
    private String is_menu;
    /**
     * trade_time sits beside reg_date and create_time as a third unparsed time string.
     */
    private String trade_time;
    private String pay_type;
    private String pay_fee;

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public String getIs_am() {
        return is_am;
    }

    public void setIs_am(String is_am) {
        this.is_am = is_am;
    }

    public String getReg_date() {
        return reg_date;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getIs_menu() {
        return is_menu;
    }

    public void setIs_menu(String is_menu) {
        this.is_menu = is_menu;
    }

    public String getTrade_time() {
        return trade_time;
    }

    public void setTrade_time(String trade_time) {
        this.trade_time = trade_time;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPay_fee() {
        return pay_fee;
    }

    public void setPay_fee(String pay_fee) {
        this.pay_fee = pay_fee;
    }
}
