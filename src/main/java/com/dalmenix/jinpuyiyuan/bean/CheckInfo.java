/*
 * Holds two counts read from the JSON keys BOOKINGNUM and CHECKEDNUM; both stay Strings, so a
 * caller parses them before comparing or adding, and a missing key leaves null.
 */
package com.dalmenix.jinpuyiyuan.bean;

import com.google.gson.annotations.SerializedName;

public class CheckInfo {
    @SerializedName("BOOKINGNUM")
    private String bookingNum;
    @SerializedName("CHECKEDNUM")
    private String checkedNum;

    public String getBookingNum() {
        return bookingNum;
    }

    public void setBookingNum(String bookingNum) {
        this.bookingNum = bookingNum;
    }


    public String getCheckedNum() {
        return checkedNum;
    }

    public void setCheckedNum(String checkedNum) {
        this.checkedNum = checkedNum;
    }


}
