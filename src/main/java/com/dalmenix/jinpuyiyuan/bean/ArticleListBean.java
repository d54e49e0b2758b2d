/*
 * One entry of an article list: id, title, category, creation time, like count, cover and is_like,
 * all strings with plain accessors.
 */
package com.dalmenix.jinpuyiyuan.bean;

public class ArticleListBean {
    private String id;
    private String title;
    private String category;
    private String create_time;
    /**
     * Likes and is_like are kept as text, as in ArticleDetailBean; no parsing happens in this
     * class.
     */
    private String likes;
    private String cover;
    private String is_like;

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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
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

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }
}
