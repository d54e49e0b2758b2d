/*
 * Models a named, dated fee statement as three nested levels: one Fee holds a list of FeeDetail
 * entries, and each FeeDetail holds a list of ItemDetail lines. Every amount, price and count is a
 * String, so the class does no arithmetic, and nothing here checks that a detail's total equals
 * the sum of its items. Any level may be null when unset, so readers walking down from getFee()
 * need a null check at each step.
 */
package com.dalmenix.jinpuyiyuan.bean;

import java.util.List;

public class DailyInfoBean {
    private String name;
    /**
     * The date is kept as the raw string; parsing and format are left to callers.
     */
    private String date;
    private Fee fee;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Fee getFee() {
        return fee;
    }

    public void setFee(Fee fee) {
        this.fee = fee;
    }

    public static class Fee {
        private List<FeeDetail> fee_detail;

        public List<FeeDetail> getFee_detail() {
            return fee_detail;
        }

        public void setFee_detail(List<FeeDetail> fee_detail) {
            this.fee_detail = fee_detail;
        }

        public static class FeeDetail {
            private String fee_name;
            /**
             * fee_money is text; to add amounts, parse each one first, so "12.50" and "3.00" give
             * 15.50, and decide what to do with text that does not parse.
             */
            private String fee_money;
            private List<ItemDetail> item_detail;

            public String getFee_name() {
                return fee_name;
            }

            public void setFee_name(String fee_name) {
                this.fee_name = fee_name;
            }

            public String getFee_money() {
                return fee_money;
            }

            public void setFee_money(String fee_money) {
                this.fee_money = fee_money;
            }

            public List<ItemDetail> getItem_detail() {
                return item_detail;
            }

            public void setItem_detail(List<ItemDetail> item_detail) {
                this.item_detail = item_detail;
            }

            public static class ItemDetail {
                private String item_name;
                /**
                 * item_price, item_no and item_money are separate strings; the class does not
                 * compute money from price and item_no.
                 */
                private String item_price;
                private String item_no;
                private String item_money;

                public String getItem_name() {
                    return item_name;
                }

                public void setItem_name(String item_name) {
                    this.item_name = item_name;
                }

                public String getItem_price() {
                    return item_price;
                }

                public void setItem_price(String item_price) {
                    this.item_price = item_price;
                }

                public String getItem_no() {
                    return item_no;
                }

                public void setItem_no(String item_no) {
                    this.item_no = item_no;
                }

                public String getItem_money() {
                    return item_money;
                }

                public void setItem_money(String item_money) {
                    this.item_money = item_money;
                }
            }
        }
    }
}
