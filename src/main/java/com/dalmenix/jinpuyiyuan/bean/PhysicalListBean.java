/*
 * Describes packages as a list of PhysicalBean entries, each with an id, name, sex, price, a
 * discount price with begin and end dates, and a list of Item names. The package and item classes
 * implement Serializable, while the outer wrapper does not, so a single package can be serialized
 * but the wrapper cannot.
 */
package com.dalmenix.jinpuyiyuan.bean;

import java.io.Serializable;
import java.util.List;

public class PhysicalListBean {
    private List<PhysicalBean> pakage_list;

    public List<PhysicalBean> getPakage_list() {
        return pakage_list;
    }

    public void setPakage_list(List<PhysicalBean> pakage_list) {
        this.pakage_list = pakage_list;
    }

    /**
     * Neither Serializable class declares a serialVersionUID, so the runtime derives one from the
     * class shape, and adding or renaming a field changes that value, so data serialized before
     * the change can no longer be read back.
     */
    public static class PhysicalBean implements Serializable {
        /**
         * The uppercase name PACKAGEID and its getter getPACKAGEID are used as they stand;
         * renaming either changes the property name that a name-based mapper sees.
         */
        private String PACKAGEID;
        private String name;
        private String sex;
        private String price;
        /**
         * discountPrice and its dates sit beside price as strings; nothing here checks whether a
         * date falls inside the discount window or chooses between the two prices.
         */
        private String discountPrice;
        private String discountBeginDate;
        private String discountEndDate;
        private List<Item> item_list;

        public String getPACKAGEID() {
            return PACKAGEID;
        }

        public void setPACKAGEID(String PACKAGEID) {
            this.PACKAGEID = PACKAGEID;
        }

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }

        public String getDiscountBeginDate() {
            return discountBeginDate;
        }

        public void setDiscountBeginDate(String discountBeginDate) {
            this.discountBeginDate = discountBeginDate;
        }

        public String getDiscountEndDate() {
            return discountEndDate;
        }

        public void setDiscountEndDate(String discountEndDate) {
            this.discountEndDate = discountEndDate;
        }

        public List<Item> getItem_list() {
            return item_list;
        }

        public void setItem_list(List<Item> item_list) {
            this.item_list = item_list;
        }

        /**
         * Item must be Serializable because serializing a PhysicalBean also serializes each
         * element of its item_list.
         */
        public static class Item implements Serializable {
            private String itemname;

            public String getItemname() {
                return itemname;
            }

            public void setItemname(String itemname) {
                this.itemname = itemname;
            }
        }
    }
}
