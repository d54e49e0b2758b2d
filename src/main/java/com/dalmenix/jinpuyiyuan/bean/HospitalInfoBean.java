/*
 * Holds three unchecked strings, a name, an id_no and a patient_no, each with a plain getter and
 * setter; each one is null until set.
 */
package com.dalmenix.jinpuyiyuan.bean;

public class HospitalInfoBean {
    private String name;
    private String id_no;
    private String patient_no;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId_no() {
        return id_no;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public String getPatient_no() {
        return patient_no;
    }

    public void setPatient_no(String patient_no) {
        this.patient_no = patient_no;
    }
}
