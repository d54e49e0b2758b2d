/*
 * Wraps a list of Orders entries, each a flat set of five strings: pat_name, clinicid, dept_id,
 * doctor_id and date; the list is null until set.
 */
package com.dalmenix.jinpuyiyuan.bean;

import java.util.List;

public class HospRecord {
    private List<Orders> order_list;

    public List<Orders> getOrder_list() {
        return order_list;
    }

    public void setOrder_list(List<Orders> order_list) {
        this.order_list = order_list;
    }

    public static class Orders {
        private String pat_name;
        private String clinicid;
        /**
         * dept_id and doctor_id share their names with fields in BranchDepartmentBeanNew and
         * HeaderBean, but this class holds no link to either.
         */
        private String dept_id;
        private String doctor_id;
        /**
         * The date is stored as received, with no parsing or check.
         */
        private String date;

        public String getPat_name() {
            return pat_name;
        }

        public void setPat_name(String pat_name) {
            this.pat_name = pat_name;
        }

        public String getClinicid() {
            return clinicid;
        }

        public void setClinicid(String clinicid) {
            this.clinicid = clinicid;
        }

        public String getDept_id() {
            return dept_id;
        }

        public void setDept_id(String dept_id) {
            this.dept_id = dept_id;
        }

        public String getDoctor_id() {
            return doctor_id;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
