// Stand-in for the Alibaba IM SDK's new-message notification customisation, bound to Pointcut.NOTIFICATION and
// asked by the stand-in's conversation service each time a message arrives.
package com.alibaba.mobileim.aop.custom;

import android.content.Intent;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.utility.IMSmilyCache;

public abstract class IMNotification {
    public IMNotification(Pointcut pointcut) {
    }

    public abstract boolean needQuiet(YWConversation conversation, YWMessage message);

    public abstract boolean needVibrator(YWConversation conversation, YWMessage message);

    public abstract boolean needSound(YWConversation conversation, YWMessage message);

    /** The notification text; null keeps the message content. */
    public abstract CharSequence getNotificationTips(YWConversation conversation, YWMessage message, int count, IMSmilyCache smilyCache);

    public abstract String getTicker(YWConversation conversation, YWMessage message, int count);

    /** The notification title; null keeps the app's name. */
    public abstract String getAppName();

    /** The intent the notification opens; null opens the chat. */
    public abstract Intent getCustomNotificationIntent(YWConversation conversation, YWMessage message, int count);

    public abstract int getNotificationIconResID();

    /** A raw sound resource; 0 keeps the default sound. */
    public abstract int getNotificationSoundResId();
}
