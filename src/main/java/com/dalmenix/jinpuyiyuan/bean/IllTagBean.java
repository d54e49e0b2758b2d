/*
 * Pairs an int id, which reads 0 until set, with a tag_name string.
 */
package com.dalmenix.jinpuyiyuan.bean;

public class IllTagBean {
    private int id;
    private String tag_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }
}
