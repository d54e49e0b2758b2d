/*
 * Wraps a list of branch entries, each with an id, name, contact phone, address and icon; the list
 * is null until set and is handed out by reference, so callers that change it change this object.
 */
package com.dalmenix.jinpuyiyuan.bean;

import java.util.List;

public class BranchBean {
    private List<ListInfo> list;

    public List<ListInfo> getList() {
        return list;
    }

    public void setList(List<ListInfo> list) {
        this.list = list;
    }

    public static class ListInfo {
        /**
         * The id is a string here, so callers compare it with equals rather than numerically.
         */
        private String id;
        private String name;
        private String link_phone;
        private String address;
        /**
         * Icon is the only int field in the entry and reads 0 until set.
         */
        private int icon;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLink_phone() {
            return link_phone;
        }

        public void setLink_phone(String link_phone) {
            this.link_phone = link_phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }
    }
}
