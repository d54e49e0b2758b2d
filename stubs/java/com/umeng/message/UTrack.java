// Stands in for com.umeng.message.UTrack (Umeng push statistics): records a message click in the log; nothing is sent.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static UTrack instance;

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) instance = new UTrack();
        return instance;
    }

    public void trackMsgClick(UMessage msg) {
        Log.d("UTrack", "message click: " + msg);
    }
}
