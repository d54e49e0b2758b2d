/*
 * Wraps a list of DataBean entries, each with a sectname, an imgid and a url string; the list is
 * null until set.
 */
package com.dalmenix.jinpuyiyuan.bean;

import java.util.List;

public class LookingForaDoctor {
    private List<DataBean> list;

    public List<DataBean> getList() {
        return list;
    }

    public void setList(List<DataBean> list) {
        this.list = list;
    }

    public static class DataBean {
        private String sectname;
        /**
         * imgid is a string, not a number, and this class does no lookup from it.
         */
        private String imgid;
        private String url;

        public String getSectname() {
            return sectname;
        }

        public void setSectname(String sectname) {
            this.sectname = sectname;
        }

        public String getImgid() {
            return imgid;
        }

        public void setImgid(String imgid) {
            this.imgid = imgid;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
