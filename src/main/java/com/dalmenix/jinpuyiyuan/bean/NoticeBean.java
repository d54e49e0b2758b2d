/*
 * Holds one notice: id, title, content, msg_type_name and create_time, all strings.
 */
package com.dalmenix.jinpuyiyuan.bean;

public class NoticeBean {
    /**
     * The id is a string, unlike the int ids in BaikeArticle and IllTagBean.
     */
    private String id;
    private String title;
    private String content;
    private String msg_type_name;
    /**
     * create_time is text here, while BaikeArticle keeps its create_time as a long, so the two
     * cannot be compared without converting one of them.
     */
    private String create_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsg_type_name() {
        return msg_type_name;
    }

    public void setMsg_type_name(String msg_type_name) {
        this.msg_type_name = msg_type_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
