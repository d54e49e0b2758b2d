/*
 * Wraps pay_list, a list of PayListBean entries, each a flat record of eight strings: doctor and
 * department names, a receipt id and date, an amount, an order status, a sequence value and a pay
 * channel id. The list and each field are null until set, and no field is parsed or checked.
 */
package com.dalmenix.jinpuyiyuan.bean;

import java.util.List;

public class RecipeRecordBean {
    private List<PayListBean> pay_list;

    public List<PayListBean> getPay_list() {
        return pay_list;
    }

    public void setPay_list(List<PayListBean> pay_list) {
        this.pay_list = pay_list;
    }

    public static class PayListBean {
        private String doctor_name;
        private String dept_name;
        private String receipt_id;
        /**
         * The field names pay_amout and hosp_sequnce are spelled as they stand, and their getters
         * and setters follow them; correcting the spelling changes the property names that a
         * name-based mapper binds.
         */
        private String pay_amout;
        private String receipt_date;
        /**
         * order_status and pay_channel_id are strings, so any status test compares text and must
         * handle null.
         */
        private String order_status;
        private String hosp_sequnce;
        private String pay_channel_id;

        public String getDoctor_name() {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public String getDept_name() {
            return dept_name;
        }

        public void setDept_name(String dept_name) {
            this.dept_name = dept_name;
        }

        public String getReceipt_id() {
            return receipt_id;
        }

        public void setReceipt_id(String receipt_id) {
            this.receipt_id = receipt_id;
        }

        public String getPay_amout() {
            return pay_amout;
        }

        public void setPay_amout(String pay_amout) {
            this.pay_amout = pay_amout;
        }

        public String getReceipt_date() {
            return receipt_date;
        }

        public void setReceipt_date(String receipt_date) {
            this.receipt_date = receipt_date;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getHosp_sequnce() {
            return hosp_sequnce;
        }

        public void setHosp_sequnce(String hosp_sequnce) {
            this.hosp_sequnce = hosp_sequnce;
        }

        public String getPay_channel_id() {
            return pay_channel_id;
        }

        public void setPay_channel_id(String pay_channel_id) {
            this.pay_channel_id = pay_channel_id;
        }
    }
}
