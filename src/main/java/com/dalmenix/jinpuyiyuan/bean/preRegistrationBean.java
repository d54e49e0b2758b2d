/*
 * Plain holder of a hospital order id and a hospital remark as strings, both null until their
 * setters are called.
 */
package com.dalmenix.jinpuyiyuan.bean;

public class preRegistrationBean {
    private String hospOrderId;
    private String hospRemark;

    public String getHospOrderId() {
        return hospOrderId;
    }

    public void setHospOrderId(String hospOrderId) {
        this.hospOrderId = hospOrderId;
    }

    public String getHospRemark() {
        return hospRemark;
    }

    public void setHospRemark(String hospRemark) {
        this.hospRemark = hospRemark;
    }
}
