/*
 * Groups a list of category entries with a list of BaikeArticle records; both lists are null until
 * set, and the setters store the caller's list reference rather than a copy.
 */
package com.dalmenix.jinpuyiyuan.bean;

import java.util.List;

public class BaikeCatalogs {
    private List<CategoryBean> category;
    private List<BaikeArticle> article;

    public List<CategoryBean> getCategory() {
        return category;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    public List<BaikeArticle> getArticle() {
        return article;
    }

    public void setArticle(List<BaikeArticle> article) {
        this.article = article;
    }

    /**
     * Each category carries a name and a code, both strings; nothing here links a code to the
     * articles in the other list.
     */
    public static class CategoryBean {
        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
