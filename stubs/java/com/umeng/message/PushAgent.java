// Stands in for com.umeng.message.PushAgent (Umeng push): a plain push service with no network. register answers with
// a device token made here; a message handed to deliver, or a tap handed to click, runs the handlers the app set, on
// the main thread.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {
    private static final String TAG = "PushAgent";
    private static PushAgent instance;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean debug;
    private String deviceToken;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The agent of this application (a new application, as in a new process, gets a new one). */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) instance = new PushAgent(context);
        return instance;
    }

    /** Logs registration and every message handed on. */
    public void setDebugMode(boolean debug) {
        this.debug = debug;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** Answers on the main thread with this device's token, made (44 characters) at the first registration. */
    public void register(final IUmengRegisterCallback callback) {
        synchronized (this) {
            if (deviceToken == null) {
                deviceToken = (UUID.randomUUID().toString() + UUID.randomUUID()).replace("-", "").substring(0, 44);
            }
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                if (debug) Log.d(TAG, "registered, device token " + deviceToken);
                callback.onSuccess(deviceToken);
            }
        });
    }

    /** A message arriving: custom ones go to dealWithCustomMessage, notification ones to dealWithNotificationMessage. */
    public void deliver(final UMessage msg) {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (debug) Log.d(TAG, "message " + msg);
                messageHandler.handleMessage(context, msg);
            }
        });
    }

    /** The user tapping the notification of msg. */
    public void click(final UMessage msg) {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (debug) Log.d(TAG, "click " + msg);
                clickHandler.handleMessage(context, msg);
            }
        });
    }

    private void onMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run();
        else main.post(task);
    }
}
