// Stand-in for the Alibaba IM SDK's entry point: keeps one YWIMKit per IM account in this process, and the
// app-wide customisations that are not bound to a Pointcut (contact listeners, profile click).
package com.alibaba.mobileim;

import android.content.Context;

import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.contact.IYWContactCacheUpdateListener;
import com.alibaba.mobileim.contact.IYWContactOperateNotifyListener;
import com.alibaba.mobileim.contact.IYWProfileClickCallback;

import java.util.HashMap;
import java.util.Map;

public class YWAPI {
    private static final Map<String, YWIMKit> KITS = new HashMap<>();
    private static Context sContext;
    private static IYWContactOperateNotifyListener sContactOperateNotifyListener;
    private static IYWContactCacheUpdateListener sContactCacheUpdateListener;
    private static IYWProfileClickCallback sProfileClickCallback;

    public static void init(Context context, String appKey) {
        sContext = context.getApplicationContext();
    }

    public static void enableSDKLogOutput(boolean enable) {
        YWLog.setOutput(enable);
    }

    /** The kit of the account userId (one per account: the stand-in serves a single app, whatever appKey says). */
    public static synchronized YWIMKit getIMKitInstance(String userId, String appKey) {
        YWIMKit kit = KITS.get(userId);
        if (kit == null) {
            kit = new YWIMKit(sContext, userId, appKey);
            KITS.put(userId, kit);
        }
        return kit;
    }

    public static void setContactOperateNotifyListener(IYWContactOperateNotifyListener listener) {
        sContactOperateNotifyListener = listener;
    }

    public static void setContactCacheUpdateListener(IYWContactCacheUpdateListener listener) {
        sContactCacheUpdateListener = listener;
    }

    public static void setProfileClickCallback(IYWProfileClickCallback callback) {
        sProfileClickCallback = callback;
    }

    /** A user's profile was clicked (the chat screen's title): runs the registered profile callback, if any. */
    public static void performProfileClick(Context context, String userId) {
        if (sProfileClickCallback != null) {
            sProfileClickCallback.onProfileClick(context, userId);
        }
    }
}
