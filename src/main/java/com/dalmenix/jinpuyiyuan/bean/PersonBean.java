/*
 * Holds one user's profile and session values as mutable fields: string identifiers and
 * credentials, a list of integer roles, and int values for online status, identity validation and
 * sex. Most fields have a getter and setter pair, but the two wx_ fields have getters only.
 */
package com.dalmenix.jinpuyiyuan.bean;

import java.util.List;

public class PersonBean {
    private String uid;
    private String alibaichuan_id;
    private String password;
    private String mobile;
    private String head;
    private String nickname;
    private String s_id;
    private String sign;
    /**
     * roles is null until set and is stored by reference, so a caller that later changes the list
     * it passed in also changes this profile.
     */
    private List<Integer> roles;
    /**
     * The three int fields read 0 until set, so 0 cannot be told apart from a missing value;
     * online_status is an int here, while OnlineBean and RegisterDoctorDetail keep it as a string.
     */
    private int online_status;
    private int identity_validate;
    private int sex;
    /**
     * 微信登录时尚未绑定手机号的微信身份（uid 为空），绑定手机页用它们登录
     */
    private String wx_open_id;
    /**
     * With no setter for wx_open_id or wx_union_id, code outside this class can fill them only by
     * writing the fields directly, for example through reflection; otherwise they stay null.
     */
    private String wx_union_id;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAlibaichuan_id() {
        return alibaichuan_id;
    }

    public void setAlibaichuan_id(String alibaichuan_id) {
        this.alibaichuan_id = alibaichuan_id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getS_id() {
        return s_id;
    }

    public void setS_id(String s_id) {
        this.s_id = s_id;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public List<Integer> getRoles() {
        return roles;
    }

    public void setRoles(List<Integer> roles) {
        this.roles = roles;
    }

    public int getOnline_status() {
        return online_status;
    }

    public void setOnline_status(int online_status) {
        this.online_status = online_status;
    }

    public int getIdentity_validate() {
        return identity_validate;
    }

    public void setIdentity_validate(int identity_validate) {
        this.identity_validate = identity_validate;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getWx_open_id() {
        return wx_open_id;
    }

    public String getWx_union_id() {
        return wx_union_id;
    }
}
