/*
 * Pairs one url string with a list of DoctorItem entries, each a flat set of eight strings
 * describing a doctor, from identifiers to department and job title; the url is held once for the
 * wrapper, not per entry.
 */
package com.dalmenix.jinpuyiyuan.bean;

import java.util.List;

public class QueryDoctorListBeanNew {
    private String url;
    private List<DoctorItem> list;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<DoctorItem> getList() {
        return list;
    }

    public void setList(List<DoctorItem> list) {
        this.list = list;
    }

    public static class DoctorItem {
        /**
         * Each entry carries three separate identifiers, id, uid and doctor_id, and this class
         * never reconciles them, so consuming code must pick the one it expects.
         */
        private String id;
        private String uid;
        private String doctor_id;
        /**
         * name and nickname are separate strings, so falling back from one to the other for
         * display is left to callers.
         */
        private String name;
        private String nickname;
        /**
         * head is a plain string here, unlike HeaderBean, where head names a nested object.
         */
        private String head;
        private String dept_name;
        private String job_title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getDoctor_id() {
            return doctor_id;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getDept_name() {
            return dept_name;
        }

        public void setDept_name(String dept_name) {
            this.dept_name = dept_name;
        }

        public String getJob_title() {
            return job_title;
        }

        public void setJob_title(String job_title) {
            this.job_title = job_title;
        }
    }
}
