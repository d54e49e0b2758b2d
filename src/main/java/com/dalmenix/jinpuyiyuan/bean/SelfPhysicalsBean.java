/*
 * Holds the department list that Gson parses from a DEPT_LIST JSON key. Each DeptBean carries the
 * server's department fields as Strings, plus one int, itemSelects, that has no annotation and is
 * changed through its own setter.
 */
package com.dalmenix.jinpuyiyuan.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SelfPhysicalsBean implements Serializable {

    @SerializedName("DEPT_LIST")
    private List<DeptBean> dept_list;

    public List<DeptBean> getDept_list() {
        return dept_list;
    }

    public void setDept_list(List<DeptBean> dept_list) {
        this.dept_list = dept_list;
    }

    /**
     * This is a non-static inner class, so each DeptBean holds a hidden reference to its
     * SelfPhysicalsBean, and serializing one also serializes that outer object.
     */
    public class DeptBean implements Serializable {

        @SerializedName("DEPTID")
        String deptid;
        @SerializedName("DEPTNAME")
        String deptname;
        @SerializedName("DEPTTYPE")
        String depttype;
        @SerializedName("DEPTSORT")
        String deptsort;
        @SerializedName("DEPTSTATE")
        String deptstate;
        @SerializedName("DEPTREMARKS")
        String deptremarks;
        /**
         * Without an annotation, Gson would look for a JSON key named itemSelects. When no such
         * key is present, the value stays at the int default 0.
         */
        int itemSelects;

        public int getItemSelects() {
            return itemSelects;
        }

        public void setItemSelects(int itemSelects) {
            this.itemSelects = itemSelects;
        }

        public String getDeptid() {
            return deptid;
        }

        public void setDeptid(String deptid) {
            this.deptid = deptid;
        }

        public String getDeptname() {
            return deptname;
        }

        public void setDeptname(String deptname) {
            this.deptname = deptname;
        }

        public String getDepttype() {
            return depttype;
        }

        public void setDepttype(String depttype) {
            this.depttype = depttype;
        }

        public String getDeptsort() {
            return deptsort;
        }

        public void setDeptsort(String deptsort) {
            this.deptsort = deptsort;
        }

        public String getDeptstate() {
            return deptstate;
        }

        public void setDeptstate(String deptstate) {
            this.deptstate = deptstate;
        }

        public String getDeptremarks() {
            return deptremarks;
        }

        public void setDeptremarks(String deptremarks) {
            this.deptremarks = deptremarks;
        }
    }
}
