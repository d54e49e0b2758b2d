/*
 * Models a list of departments, each with an ITEM_LIST of items carrying name, sex, price, state,
 * id and remarks from upper-case JSON keys. Two item fields, dept and selects, have no annotation
 * and so fill only from lower-case dept and selects keys; otherwise they start as null and 0 and
 * change only through their setters. Both nested types are non-static, Serializable inner classes.
 */
package com.dalmenix.jinpuyiyuan.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OptionMenuBean implements Serializable {
    @SerializedName("DEPT_LIST")
    List<Depts> dept_list;

    public class Depts implements Serializable {
        @SerializedName("DEPTID")
        String deptid;
        /**
         * Typed as the concrete ArrayList, so its accessors expose that type; null when ITEM_LIST
         * is absent.
         */
        @SerializedName("ITEM_LIST")
        ArrayList<Items> item_list;

        public ArrayList<Items> getItem_list() {
            return item_list;
        }

        public void setItem_list(ArrayList<Items> item_list) {
            this.item_list = item_list;
        }

        public String getDeptid() {
            return deptid;
        }

        public void setDeptid(String deptid) {
            this.deptid = deptid;
        }

        public class Items implements Serializable {
            @SerializedName("ITEMNAME")
            String itemname;
            @SerializedName("ITEMSEX")
            String itemsex;
            /**
             * Price stays a String, so a total over several items needs each value parsed first.
             */
            @SerializedName("ITEMPRICE")
            String itemprice;
            @SerializedName("ITEMSTATE")
            String itemstate;
            @SerializedName("ITEMID")
            String itemid;
            @SerializedName("ITEMREMARKS")
            String itemremarks;
            /**
             * Not tied to any upper-case key; null unless the input has a dept key or setDept is
             * called.
             */
            String dept;
            /**
             * An int, so it is 0 when the input lacks a selects key; only setSelects changes it
             * here.
             */
            int selects;

                public String getDept() {
                    return dept;
                }

                public void setDept(String dept) {
                    this.dept = dept;
                }

            public int getSelects() {
                return selects;
            }

            public void setSelects(int selects) {
                this.selects = selects;
            }

            public String getItemname() {
                return itemname;
            }

            public void setItemname(String itemname) {
                this.itemname = itemname;
            }

            public String getItemsex() {
                return itemsex;
            }

            public void setItemsex(String itemsex) {
                this.itemsex = itemsex;
            }

            public String getItemprice() {
                return itemprice;
            }

            public void setItemprice(String itemprice) {
                this.itemprice = itemprice;
            }

            public String getItemstate() {
                return itemstate;
            }

            public void setItemstate(String itemstate) {
                this.itemstate = itemstate;
            }

            public String getItemremarks() {
                return itemremarks;
            }

            public void setItemremarks(String itemremarks) {
                this.itemremarks = itemremarks;
            }

            public String getItemid() {
                return itemid;
            }

            public void setItemid(String itemid) {
                this.itemid = itemid;
            }

        }


    }
    /**
     * Returns the stored list itself; null when DEPT_LIST is absent.
     */
    public List<Depts> getDept_list() {
        return dept_list;
    }

    public void setDept_list(List<Depts> dept_list) {
        this.dept_list = dept_list;
    }

}
