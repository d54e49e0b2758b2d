/*
 * Holds an image upload result as plain fields: an integer code and a nested DataBean with an id
 * and a primary file URI. The code reads 0 and data reads null until set.
 */
package com.dalmenix.jinpuyiyuan.bean;

public class UploadImageBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nested payload of the upload result; both of its string fields stay null until set.
     */
    public static class DataBean {
        private String id;
        private String primary_file_uri;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPrimary_file_uri() {
            return primary_file_uri;
        }

        public void setPrimary_file_uri(String primary_file_uri) {
            this.primary_file_uri = primary_file_uri;
        }
    }
}
