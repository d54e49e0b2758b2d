/*
 * Models a registration schedule nested four levels deep: the root holds a list of int register
 * entries, a doctor list and a text field; each Doctor holds dated RegTime entries, and each
 * RegTime holds ItemRegTime entries with fees, level, time flag and id. Key styles are mixed: some
 * fields map through @SerializedName to upper-case keys, others match lower-case or upper-case
 * keys by their own field names. All nested types are static, so they can be created without an
 * outer instance.
 */
package com.dalmenix.jinpuyiyuan.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DoctorRegInfoBean {

    /**
     * Read from the lower-case key register; null when the input lacks it.
     */
    private List<Register> register;
    private List<Doctor> doctor;
    /**
     * Read from the key registerInfo as plain text; nothing here parses it.
     */
    private String registerInfo;

    public String getRegisterInfo() {
        return registerInfo;
    }

    public void setRegisterInfo(String registerInfo) {
        this.registerInfo = registerInfo;
    }

    public List<Register> getRegister() {
        return register;
    }

    public void setRegister(List<Register> register) {
        this.register = register;
    }

    public List<Doctor> getDoctor() {
        return doctor;
    }

    public void setDoctor(List<Doctor> doctor) {
        this.doctor = doctor;
    }

    /**
     * Its three int fields read lower-case keys; a key absent from the input leaves its field at
     * 0, so 0 cannot be told apart from a missing value.
     */
    public static class Register {

        /**
         * An int read from key doctor_id, while Doctor keeps its id as a String from DOCTOR_ID, so
         * matching a Register against a Doctor needs a conversion between the two.
         */
        private int doctor_id;
        private int dept_id;
        private int register;

        public int getDoctor_id() {
            return doctor_id;
        }

        public void setDoctor_id(int doctor_id) {
            this.doctor_id = doctor_id;
        }

        public int getDept_id() {
            return dept_id;
        }

        public void setDept_id(int dept_id) {
            this.dept_id = dept_id;
        }

        /**
         * Returns this entry's int value, not to be confused with the outer getRegister, which
         * returns the whole list.
         */
        public int getRegister() {
            return register;
        }

        public void setRegister(int register) {
            this.register = register;
        }
    }

    public static class Doctor {

        @SerializedName("DOCTOR_ID")
        private String doctor_id;
        private String desc;
        @SerializedName("NAME")
        private String name;
        @SerializedName("JOB_TITLE")
        private String job_title;
        private String uid;

        @SerializedName("REG_LIST")
        private List<RegTime> reg_list;

        public String getDoctor_id() {
            return doctor_id;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getJob_title() {
            return job_title;
        }

        public void setJob_title(String job_title) {
            this.job_title = job_title;
        }

        /**
         * Null when REG_LIST is absent, so iteration needs a null check first.
         */
        public List<RegTime> getReg_list() {
            return reg_list;
        }

        public void setReg_list(List<RegTime> reg_list) {
            this.reg_list = reg_list;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public static class RegTime {

            @SerializedName("REG_DATE")
            private String reg_date;
            /**
             * Named in upper case so it matches the key REG_WEEKDAY without an annotation;
             * renaming the field alone would stop it from being filled.
             */
            private String REG_WEEKDAY;
            @SerializedName("REG_TIME_LIST")
            private List<ItemRegTime> reg_time_list;

            public String getReg_date() {
                return reg_date;
            }

            public void setReg_date(String reg_date) {
                this.reg_date = reg_date;
            }

            public String getREG_WEEKDAY() {
                return REG_WEEKDAY;
            }

            public void setREG_WEEKDAY(String REG_WEEKDAY) {
                this.REG_WEEKDAY = REG_WEEKDAY;
            }

            public List<ItemRegTime> getReg_time_list() {
                return reg_time_list;
            }

            public void setReg_time_list(List<ItemRegTime> reg_time_list) {
                this.reg_time_list = reg_time_list;
            }

            /**
             * Fees, counts and flags all stay Strings, so any numeric check, such as on
             * OVER_COUNT, needs the caller to parse the value.
             */
            public static class ItemRegTime {
                @SerializedName("OVER_COUNT")
                private String over_count;
                @SerializedName("REG_FEE")
                private String reg_fee;
                @SerializedName("REG_LEVEL")
                private String reg_level;
                @SerializedName("TREAT_FEE")
                private String treat_fee;
                @SerializedName("TIME_FLAG")
                private String time_flag;
                @SerializedName("REG_ID")
                private String reg_id;
                /**
                 * These three fields carry no annotation and match the upper-case keys REG_STATUS,
                 * TOTAL and ISTIME through their own names.
                 */
                private String REG_STATUS;
                private String TOTAL;
                private String ISTIME;

                public String getReg_id() {
                    return reg_id;
                }

                public void setReg_id(String reg_id) {
                    this.reg_id = reg_id;
                }

                public String getTime_flag() {
                    return time_flag;
                }

                public void setTime_flag(String time_flag) {
                    this.time_flag = time_flag;
                }

                public String getREG_STATUS() {
                    return REG_STATUS;
                }

                public void setREG_STATUS(String REG_STATUS) {
                    this.REG_STATUS = REG_STATUS;
                }

                public String getTOTAL() {
                    return TOTAL;
                }

                public void setTOTAL(String TOTAL) {
                    this.TOTAL = TOTAL;
                }

                public String getOver_count() {
                    return over_count;
                }

                public void setOver_count(String over_count) {
                    this.over_count = over_count;
                }

                public String getReg_level() {
                    return reg_level;
                }

                public void setReg_level(String reg_level) {
                    this.reg_level = reg_level;
                }

                public String getReg_fee() {
                    return reg_fee;
                }

                public void setReg_fee(String reg_fee) {
                    this.reg_fee = reg_fee;
                }

                public String getTreat_fee() {
                    return treat_fee;
                }

                public void setTreat_fee(String treat_fee) {
                    this.treat_fee = treat_fee;
                }

                public String getISTIME() {
                    return ISTIME;
                }

                public void setISTIME(String ISTIME) {
                    this.ISTIME = ISTIME;
                }
            }
        }
    }
}
