/*
 * Holds one banner's image string and target url string as two unchecked mutable fields.
 */
package com.dalmenix.jinpuyiyuan.bean;

public class BannerBean {
    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
