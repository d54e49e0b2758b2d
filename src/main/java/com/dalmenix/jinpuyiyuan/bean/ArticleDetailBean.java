/*
 * Holds one article's detail as seven strings: author, title, likes, cover, content, is_like and
 * update time, each with a plain getter and setter.
 */
package com.dalmenix.jinpuyiyuan.bean;

public class ArticleDetailBean {
    private String author_name;
    private String title;
    /**
     * The like count is kept as text; nothing in this class parses it.
     */
    private String likes;
    private String cover;
    private String content;
    /**
     * is_like is a string too, so any flag value is kept and compared as text.
     */
    private String is_like;
    private String update_time;

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
