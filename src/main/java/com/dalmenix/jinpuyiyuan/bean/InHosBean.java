/*
 * Wraps pat_list, a list of Pat entries that each hold seven strings about one patient, including
 * an in-date, a department name and a status. The list is null until set, and each Pat field is
 * null until its setter runs, so display code must handle missing values.
 */
package com.dalmenix.jinpuyiyuan.bean;

import java.util.List;

public class InHosBean {
    private List<Pat> pat_list;

    public List<Pat> getPat_list() {
        return pat_list;
    }

    public void setPat_list(List<Pat> pat_list) {
        this.pat_list = pat_list;
    }

    public static class Pat {
        /**
         * patientid and patientno are two separate strings; nothing here derives one from the
         * other or keeps them in step.
         */
        private String patientid;
        /**
         * indate is raw text; sorting by it uses plain string order, which matches time order only
         * if every value uses one fixed-width format.
         */
        private String indate;
        private String patientname;
        private String deptname;
        private String patientno;
        private String patientnature;
        private String status;

        public String getPatientid() {
            return patientid;
        }

        public void setPatientid(String patientid) {
            this.patientid = patientid;
        }

        public String getIndate() {
            return indate;
        }

        public void setIndate(String indate) {
            this.indate = indate;
        }

        public String getPatientname() {
            return patientname;
        }

        public void setPatientname(String patientname) {
            this.patientname = patientname;
        }

        public String getDeptname() {
            return deptname;
        }

        public void setDeptname(String deptname) {
            this.deptname = deptname;
        }

        public String getPatientno() {
            return patientno;
        }

        public void setPatientno(String patientno) {
            this.patientno = patientno;
        }

        public String getPatientnature() {
            return patientnature;
        }

        public void setPatientnature(String patientnature) {
            this.patientnature = patientnature;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
