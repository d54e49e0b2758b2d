/*
 * Holds one doctor's detail: nickname, job title, description, special, online status and an
 * alibaichuan_id string, plus a list of SectListBean entries that each name one department. The
 * sect list is null until set, and each string is stored exactly as given.
 */
package com.dalmenix.jinpuyiyuan.bean;

import java.util.List;

public class RegisterDoctorDetail {
    private String nickname;
    private String job_title;
    private String desc;
    private String special;
    /**
     * online_status is a string here but an int in PersonBean, so copying a value between them
     * needs a conversion.
     */
    private String online_status;
    private String alibaichuan_id;
    private List<SectListBean> sect_list;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public String getOnline_status() {
        return online_status;
    }

    public void setOnline_status(String online_status) {
        this.online_status = online_status;
    }

    public String getAlibaichuan_id() {
        return alibaichuan_id;
    }

    public void setAlibaichuan_id(String alibaichuan_id) {
        this.alibaichuan_id = alibaichuan_id;
    }

    public List<SectListBean> getSect_list() {
        return sect_list;
    }

    public void setSect_list(List<SectListBean> sect_list) {
        this.sect_list = sect_list;
    }

    /**
     * SectListBean holds only a dept_name and no id, so the list cannot be matched to department
     * entries by id.
     */
    public static class SectListBean {
        private String dept_name;

        public String getDept_name() {
            return dept_name;
        }

        public void setDept_name(String dept_name) {
            this.dept_name = dept_name;
        }
    }
}
