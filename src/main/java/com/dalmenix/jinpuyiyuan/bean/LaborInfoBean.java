/*
 * Models one test report: a hospital id, a single ReportInfo object with patient, visit, specimen,
 * doctor and review details, and a list of Check groups whose Detail rows carry each test's name,
 * result, unit, normal flag, reference value and description. Every field maps to an upper-case
 * JSON key through @SerializedName, and every scalar is a String, so results and ages need parsing
 * before numeric use. The nested types are non-static inner classes, each declared Serializable
 * like the root.
 */
package com.dalmenix.jinpuyiyuan.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LaborInfoBean implements Serializable{
    @SerializedName("HOS_ID")
    String hos_id;
    /**
     * A single object here, whereas LaborRecordBean reads REPORT_INFO as a list; the input must
     * hold a JSON object under this key or Gson fails to parse it.
     */
    @SerializedName("REPORT_INFO")
    ReportInfo report_info;
    /**
     * Null when CHECK_LIST is absent; each Check adds one more list level before the Detail rows.
     */
    @SerializedName("CHECK_LIST")
    List<Check> check_list;

    public String getHos_id() {
        return hos_id;
    }

    public void setHos_id(String hos_id) {
        this.hos_id = hos_id;
    }

    public ReportInfo getReport_info() {
        return report_info;
    }

    public void setReport_info(ReportInfo report_info) {
        this.report_info = report_info;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made by a caller change this bean.
     */
    public List<Check> getCheck_list() {
        return check_list;
    }

    public void setCheck_list(List<Check> check_list) {
        this.check_list = check_list;
    }

    /**
     * Wraps only the DETAIL list, so reaching a row takes check_list, then detail, then the row
     * index.
     */
    public class Check implements Serializable {
        @SerializedName("DETAIL")
        List<Detail> detail;

        public List<Detail> getDetail() {
            return detail;
        }

        public void setDetail(List<Detail> detail) {
            this.detail = detail;
        }


        /**
         * One test row; all six values are raw Strings, including the result and reference value,
         * so comparing a result against its range needs parsing by the caller.
         */
        public class Detail implements Serializable {
            @SerializedName("CHECK_NAME")
            String check_name;
            @SerializedName("RESULT")
            String result;
            @SerializedName("UNIT")
            String unit;
            /**
             * Kept as the raw string from NORMAL_FLAG; nothing here interprets its values.
             */
            @SerializedName("NORMAL_FLAG")
            String normal_flag;
            /**
             * Holds the whole reference text as one string; no bounds are split out of it.
             */
            @SerializedName("REFERENCE_VALUE")
            String reference_value;
            @SerializedName("DESC")
            String desc;

            public String getCheck_name() {
                return check_name;
            }

            public void setCheck_name(String check_name) {
                this.check_name = check_name;
            }

            public String getResult() {
                return result;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getNormal_flag() {
                return normal_flag;
            }

            public void setNormal_flag(String normal_flag) {
                this.normal_flag = normal_flag;
            }

            public String getReference_value() {
                return reference_value;
            }

            public void setReference_value(String reference_value) {
                this.reference_value = reference_value;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

        }
    }
    /**
     * Header for the report; its fields fall into identity, visit, report and review groups, all
     * plain Strings read from upper-case keys.
     */
    public class ReportInfo implements Serializable{
        @SerializedName("HOSP_PATIENT_ID")
        String hosp_patient_id;
        /**
         * ID-card type and number arrive under separate keys, as do card type and card number
         * below, so a caller pairs them itself.
         */
        @SerializedName("PATIENT_IDCARD_TYPE")
        String patient_idcard_type;
        @SerializedName("PATIENT_IDCARD_NO")
        String patient_idcard_no;
        @SerializedName("PATIENT_CARD_TYPE")
        String patient_card_type;
        @SerializedName("PATIENT_CARD_NO")
        String patient_card_no;

        @SerializedName("PATIENT_NAME")
        String patient_name;
        @SerializedName("PATIENT_SEX")
        String patient_sex;
        /**
         * Age arrives as text, so any unit or suffix in it stays exactly as sent.
         */
        @SerializedName("PATIENT_AGE")
        String patient_age;
        @SerializedName("VISIT_NUMBER")
        String visit_number;

        @SerializedName("MEDICAL_INSURANNCE_TYPE")
        String medical_insurannce_type;
        @SerializedName("DIAGNOSIS")
        String diagnosis;
        @SerializedName("ITEM_NAME")
        String item_name;
        @SerializedName("SPECIMEN_NAME")
        String specimen_name;

        @SerializedName("SPECIMEN_ID")
        String specimen_id;
        /**
         * Report time is kept as an unparsed string, so sorting or date arithmetic needs parsing
         * first.
         */
        @SerializedName("REPORT_TIME")
        String report_time;
        @SerializedName("DEPT_NAME")
        String dept_name;
        @SerializedName("DOCTOR_NAME")
        String doctor_name;

        /**
         * Read as a String from IS_ALLERGY, not a boolean, so callers compare against the value as
         * sent.
         */
        @SerializedName("IS_ALLERGY")
        String is_allergy;
        /**
         * The field name differs from its key: this field and the next take their values from
         * REVIEW_NAME and REVIEW_TIME.
         */
        @SerializedName("REVIEW_NAME")
        String peview_name;
        @SerializedName("REVIEW_TIME")
        String peview_time;
        @SerializedName("REMARK")
        String remark;

        public String getHosp_patient_id() {
            return hosp_patient_id;
        }

        public void setHosp_patient_id(String hosp_patient_id) {
            this.hosp_patient_id = hosp_patient_id;
        }

        public String getPatient_idcard_type() {
            return patient_idcard_type;
        }

        public void setPatient_idcard_type(String patient_idcard_type) {
            this.patient_idcard_type = patient_idcard_type;
        }

        public String getPatient_idcard_no() {
            return patient_idcard_no;
        }

        public void setPatient_idcard_no(String patient_idcard_no) {
            this.patient_idcard_no = patient_idcard_no;
        }

        public String getPatient_card_type() {
            return patient_card_type;
        }

        public void setPatient_card_type(String patient_card_type) {
            this.patient_card_type = patient_card_type;
        }

        public String getPatient_card_no() {
            return patient_card_no;
        }

        public void setPatient_card_no(String patient_card_no) {
            this.patient_card_no = patient_card_no;
        }

        public String getPatient_name() {
            return patient_name;
        }

        public void setPatient_name(String patient_name) {
            this.patient_name = patient_name;
        }

        public String getPatient_sex() {
            return patient_sex;
        }

        public void setPatient_sex(String patient_sex) {
            this.patient_sex = patient_sex;
        }

        public String getPatient_age() {
            return patient_age;
        }

        public void setPatient_age(String patient_age) {
            this.patient_age = patient_age;
        }

        public String getVisit_number() {
            return visit_number;
        }

        public void setVisit_number(String visit_number) {
            this.visit_number = visit_number;
        }

        public String getMedical_insurannce_type() {
            return medical_insurannce_type;
        }

        public void setMedical_insurannce_type(String medical_insurannce_type) {
            this.medical_insurannce_type = medical_insurannce_type;
        }

        public String getDiagnosis() {
            return diagnosis;
        }

        public void setDiagnosis(String diagnosis) {
            this.diagnosis = diagnosis;
        }

        public String getItem_name() {
            return item_name;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public String getSpecimen_name() {
            return specimen_name;
        }

        public void setSpecimen_name(String specimen_name) {
            this.specimen_name = specimen_name;
        }

        public String getSpecimen_id() {
            return specimen_id;
        }

        public void setSpecimen_id(String specimen_id) {
            this.specimen_id = specimen_id;
        }

        public String getReport_time() {
            return report_time;
        }

        public void setReport_time(String report_time) {
            this.report_time = report_time;
        }

        public String getDept_name() {
            return dept_name;
        }

        public void setDept_name(String dept_name) {
            this.dept_name = dept_name;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public String getIs_allergy() {
            return is_allergy;
        }

        public void setIs_allergy(String is_allergy) {
            this.is_allergy = is_allergy;
        }

        /**
         * Returns the value Gson filled from REVIEW_NAME; no getter is named after that key.
         */
        public String getPeview_name() {
            return peview_name;
        }

        public void setPeview_name(String peview_name) {
            this.peview_name = peview_name;
        }

        public String getPeview_time() {
            return peview_time;
        }

        public void setPeview_time(String peview_time) {
            this.peview_time = peview_time;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

    }
}
