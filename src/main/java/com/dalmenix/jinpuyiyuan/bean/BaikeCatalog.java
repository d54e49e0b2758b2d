/*
 * Holds one catalog entry: an int id, a name and an icon address string, all mutable and
 * unchecked; the id reads 0 until set.
 */
package com.dalmenix.jinpuyiyuan.bean;

public class BaikeCatalog {
    private int id;
    private String name;
    private String iconurl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }
}
