/*
 * Wraps checkup_list, a list of CheckUp entries, each holding a name, sex, checkupid and checkdate
 * as strings; the list is null until set.
 */
package com.dalmenix.jinpuyiyuan.bean;

import java.util.List;

public class PhyAppointBean {
    private List<CheckUp> checkup_list;

    public List<CheckUp> getCheckup_list() {
        return checkup_list;
    }

    public void setCheckup_list(List<CheckUp> checkup_list) {
        this.checkup_list = checkup_list;
    }

    public static class CheckUp {
        private String name;
        /**
         * sex is a string here, whereas PersonBean keeps sex as an int, so the two need converting
         * before they are compared.
         */
        private String sex;
        private String checkupid;
        /**
         * checkdate is unparsed text, so any date ordering or range check falls to callers.
         */
        private String checkdate;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getCheckupid() {
            return checkupid;
        }

        public void setCheckupid(String checkupid) {
            this.checkupid = checkupid;
        }

        public String getCheckdate() {
            return checkdate;
        }

        public void setCheckdate(String checkdate) {
            this.checkdate = checkdate;
        }
    }
}
