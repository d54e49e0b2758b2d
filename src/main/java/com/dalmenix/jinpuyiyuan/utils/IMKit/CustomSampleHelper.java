/*
 * Registers the app's IM customisations with the SDK in one place: two pointcut bindings and two
 * contact listeners.
 */
package com.dalmenix.jinpuyiyuan.utils.IMKit;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.aop.Pointcut;

/**
 * 把项目对云旺 IM 的自定义（会话列表点击、新消息通知、联系人监听）注册到 SDK。
 */
public class CustomSampleHelper {
    /**
     * Each call binds new instances through the static Pointcut and YWAPI entry points, so the
     * customisations apply globally to the SDK.
     */
    public static void initCustom() {
        Pointcut.CONVERSATION_LIST.bind(new ConversationListOperationCustomSample(Pointcut.CONVERSATION_LIST));
        Pointcut.NOTIFICATION.bind(new NotificationInitSampleHelper(Pointcut.NOTIFICATION));
        YWAPI.setContactOperateNotifyListener(new ContactOperateNotifyListenerImpl());
        YWAPI.setContactCacheUpdateListener(new ContactCacheUpdateListenerImpl());
    }
}
