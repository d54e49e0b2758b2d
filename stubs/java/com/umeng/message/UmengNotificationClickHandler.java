// Stands in for com.umeng.message.UmengNotificationClickHandler (Umeng push): acts on a tap on a push notification.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    /** Sends a tap on to the method for the message's after_open. */
    public void handleMessage(Context context, UMessage msg) {
        UTrack.getInstance(context).trackMsgClick(msg);
        // Any after_open except go_custom opens msg.activity in this stub, unlike Umeng's own app
        // and URL actions.
        if (UMessage.AFTER_OPEN_GO_CUSTOM.equals(msg.after_open)) dealWithCustomAction(context, msg);
        else openActivity(context, msg);
    }

    /** Starts the activity the message names, as a new task. */
    public void openActivity(Context context, UMessage msg) {
        if (TextUtils.isEmpty(msg.activity)) return;
        Intent intent = new Intent();
        intent.setClassName(context, msg.activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
