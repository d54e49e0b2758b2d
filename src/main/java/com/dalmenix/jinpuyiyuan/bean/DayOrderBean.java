/*
 * Holds one record of nine String fields plus a list of dated fee entries. No top-level field
 * carries @SerializedName, so those JSON keys must equal the field names, while each InList entry
 * reads the upper-case keys FEE and FEEDATE. Amounts, dates and day counts stay as text, so
 * callers parse them before any arithmetic, and a key missing from the input leaves its field
 * null.
 */
package com.dalmenix.jinpuyiyuan.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DayOrderBean implements Serializable{
    String in_date;
    String name;
    String patientnature;
    String deptname;
    String bednumber;
    String patientno;
    String prepay;
    String fee;
    String in_day;

    public String getIn_date() {
        return in_date;
    }

    public void setIn_date(String in_date) {
        this.in_date = in_date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPatientnature() {
        return patientnature;
    }

    public void setPatientnature(String patientnature) {
        this.patientnature = patientnature;
    }

    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public String getBednumber() {
        return bednumber;
    }

    public void setBednumber(String bednumber) {
        this.bednumber = bednumber;
    }

    public String getPatientno() {
        return patientno;
    }

    public void setPatientno(String patientno) {
        this.patientno = patientno;
    }

    public String getPrepay() {
        return prepay;
    }

    public void setPrepay(String prepay) {
        this.prepay = prepay;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getIn_day() {
        return in_day;
    }

    public void setIn_day(String in_day) {
        this.in_day = in_day;
    }

    /**
     * Returns the stored list itself, so edits made by a caller change this bean; null when the
     * input had no in_list array.
     */
    public List<InList> getIn_list() {
        return in_list;
    }

    public void setIn_list(List<InList> in_list) {
        this.in_list = in_list;
    }

    /**
     * Declared below its accessors; declaration order has no effect on how JSON keys map to
     * fields.
     */
    List<InList> in_list;
    /**
     * Non-static inner class: Gson can still build it; it is Serializable like its parent, so a
     * filled list serializes with the bean.
     */
    public class InList implements Serializable {
        /**
         * These upper-case keys differ from the lower-case field-name keys of the outer class, so
         * the two levels follow different key styles.
         */
        @SerializedName("FEE")
        String fee;
        @SerializedName("FEEDATE")
        String fee_date;

        public String getFee_date() {
            return fee_date;
        }

        public void setFee_date(String fee_date) {
            this.fee_date = fee_date;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

    }
}
