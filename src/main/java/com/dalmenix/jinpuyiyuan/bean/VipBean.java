/*
 * Holds one grade level's display text and its experience bounds, all as Strings behind plain
 * accessors. It is Serializable, so it can be passed whole.
 */
package com.dalmenix.jinpuyiyuan.bean;

import java.io.Serializable;

public class VipBean implements Serializable {

    String id;
    String grade_icon;
    String grade_title;
    String grade_alias;
    String grade_desc;
    /**
     * The experience bounds are text, so parse them before comparing, since as strings "900" sorts
     * after "1000". Nothing here ensures that min_exp is not above max_exp.
     */
    String min_exp;
    String max_exp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGrade_icon() {
        return grade_icon;
    }

    public void setGrade_icon(String grade_icon) {
        this.grade_icon = grade_icon;
    }

    public String getGrade_title() {
        return grade_title;
    }

    public void setGrade_title(String grade_title) {
        this.grade_title = grade_title;
    }

    public String getGrade_alias() {
        return grade_alias;
    }

    public void setGrade_alias(String grade_alias) {
        this.grade_alias = grade_alias;
    }

    public String getGrade_desc() {
        return grade_desc;
    }

    public void setGrade_desc(String grade_desc) {
        this.grade_desc = grade_desc;
    }

    public String getMin_exp() {
        return min_exp;
    }

    public void setMin_exp(String min_exp) {
        this.min_exp = min_exp;
    }

    public String getMax_exp() {
        return max_exp;
    }

    public void setMax_exp(String max_exp) {
        this.max_exp = max_exp;
    }
}
