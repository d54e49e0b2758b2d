/*
 * Holds three settings as Strings; no field carries @SerializedName, so each JSON key must equal
 * its field name exactly, and the class is Serializable so Java serialization can write an
 * instance whole.
 */
package com.dalmenix.jinpuyiyuan.bean;

import java.io.Serializable;

public class ConfigBean implements Serializable {
    String android_version;
    String android_update_log;
    /**
     * Stays a String even when it holds a number, so callers parse it; a missing key leaves null.
     */
    String id_card_modify_limit;

    public String getAndroid_version() {
        return android_version;
    }

    public void setAndroid_version(String android_version) {
        this.android_version = android_version;
    }

    public String getAndroid_update_log() {
        return android_update_log;
    }

    public void setAndroid_update_log(String android_update_log) {
        this.android_update_log = android_update_log;
    }

    public String getId_card_modify_limit() {
        return id_card_modify_limit;
    }

    public void setId_card_modify_limit(String id_card_modify_limit) {
        this.id_card_modify_limit = id_card_modify_limit;
    }
}
