/*
 * Holds a user's profile as plain fields: id, nickname, head, sign and identity_validate as
 * strings, plus an optional RealName with identity details. Nothing is checked or converted; each
 * getter returns exactly what its setter last stored, or null when never set.
 */
package com.dalmenix.jinpuyiyuan.bean;

public class UserInfoBean {
    private String uid;
    private String nickname;
    private String head;
    private String sign;
    /**
     * Kept as a raw string; this class gives it no meaning and checks no values.
     */
    private String identity_validate;
    /**
     * Null until setId_info is called, so callers of getId_info must handle a missing RealName.
     */
    private RealName id_info;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getIdentity_validate() {
        return identity_validate;
    }

    public void setIdentity_validate(String identity_validate) {
        this.identity_validate = identity_validate;
    }

    public RealName getId_info() {
        return id_info;
    }

    public void setId_info(RealName id_info) {
        this.id_info = id_info;
    }

    /**
     * Identity details of the user, name, card number, birthday, sex, mobile and card images, each
     * stored unchanged as given.
     */
    public static class RealName {
        private String real_name;
        private String card_no;
        private String birthday;
        private String sex;
        private String mobile;
        private String front_img;
        /**
         * Unlike the other fields this one is an int, so it reads as 0, not null, until set.
         */
        private int back_img;

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getFront_img() {
            return front_img;
        }

        public void setFront_img(String front_img) {
            this.front_img = front_img;
        }

        public int getBack_img() {
            return back_img;
        }

        public void setBack_img(int back_img) {
            this.back_img = back_img;
        }
    }
}
