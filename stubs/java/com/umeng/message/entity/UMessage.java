// Stands in for com.umeng.message.entity.UMessage (Umeng push): one push message.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public static final String DISPLAY_TYPE_CUSTOM = "custom";
    public static final String DISPLAY_TYPE_NOTIFICATION = "notification";
    public static final String AFTER_OPEN_GO_ACTIVITY = "go_activity";
    public static final String AFTER_OPEN_GO_CUSTOM = "go_custom";

    /** DISPLAY_TYPE_CUSTOM: a message for the app itself; DISPLAY_TYPE_NOTIFICATION: one shown to the user. */
    public String display_type = DISPLAY_TYPE_CUSTOM;
    /** What a tap on the notification does: AFTER_OPEN_GO_ACTIVITY or AFTER_OPEN_GO_CUSTOM. */
    public String after_open = AFTER_OPEN_GO_ACTIVITY;
    public String custom;
    /** Fully qualified class name of the activity to open. */
    public String activity;
    public Map<String, String> extra = new HashMap<>();

    @Override
    public String toString() {
        return "UMessage{display_type=" + display_type + ", after_open=" + after_open + ", custom=" + custom
                + ", activity=" + activity + ", extra=" + extra + "}";
    }
}
