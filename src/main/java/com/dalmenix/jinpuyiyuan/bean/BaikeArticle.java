/*
 * Holds one article record as plain mutable fields, each with a getter and setter, and does no
 * validation and derives no values.
 */
package com.dalmenix.jinpuyiyuan.bean;

public class BaikeArticle {
    private int id;
    private String title;
    private String excerpt;
    private String cover;
    /**
     * Creation and update times are kept as long numbers rather than strings, and read 0 until
     * set; this class does not fix their unit.
     */
    private long create_time;
    private long update_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }
}
