// Stands in for com.umeng.message.UmengMessageHandler (Umeng push): receives the messages that arrive.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    /** Sends a message on to the method for its display type. */
    public void handleMessage(Context context, UMessage msg) {
        if (UMessage.DISPLAY_TYPE_NOTIFICATION.equals(msg.display_type)) dealWithNotificationMessage(context, msg);
        else dealWithCustomMessage(context, msg);
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    /** This stand-in shows no system notification: PushAgent.click stands for the user's tap on it. */
    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }
}
