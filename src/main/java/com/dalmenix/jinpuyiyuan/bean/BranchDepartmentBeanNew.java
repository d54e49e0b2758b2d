/*
 * Wraps a list of department entries, each pairing a dept_id with a dept_name; the list is null
 * until set.
 */
package com.dalmenix.jinpuyiyuan.bean;

import java.util.List;

public class BranchDepartmentBeanNew {
    private List<DepartmentChild> sect_list;

    public List<DepartmentChild> getSect_list() {
        return sect_list;
    }

    public void setSect_list(List<DepartmentChild> sect_list) {
        this.sect_list = sect_list;
    }

    public static class DepartmentChild {
        /**
         * Both values are strings, so an id such as "07" keeps its leading zero.
         */
        private String dept_id;
        private String dept_name;

        public String getDept_id() {
            return dept_id;
        }

        public void setDept_id(String dept_id) {
            this.dept_id = dept_id;
        }

        public String getDept_name() {
            return dept_name;
        }

        public void setDept_name(String dept_name) {
            this.dept_name = dept_name;
        }
    }
}
