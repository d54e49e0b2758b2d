/*
 * Carries two strings, a nick and an icon URL, each with a plain getter and setter and no checks.
 */
package com.dalmenix.jinpuyiyuan.bean;

public class ALIInfoBean {
    private String nick;
    private String icon_url;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }
}
