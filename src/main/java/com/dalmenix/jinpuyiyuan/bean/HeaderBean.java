/*
 * Wraps a list of ListBean entries, each holding one HeadBean with a doctor_id and a head string;
 * the list and each nested head are null until set.
 */
package com.dalmenix.jinpuyiyuan.bean;

import java.util.List;

public class HeaderBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private HeadBean head;

        public HeadBean getHead() {
            return head;
        }

        public void setHead(HeadBean head) {
            this.head = head;
        }

        public static class HeadBean {
            private String doctor_id;
            /**
             * HeadBean's head is a String, while ListBean's head is the HeadBean itself, so
             * getHead() returns a different type at each level.
             */
            private String head;

            public String getDoctor_id() {
                return doctor_id;
            }

            public void setDoctor_id(String doctor_id) {
                this.doctor_id = doctor_id;
            }

            public String getHead() {
                return head;
            }

            public void setHead(String head) {
                this.head = head;
            }
        }
    }
}
