/*
 * Adds a custom conversation through the IM kit held by LoginSampleHelper, and does nothing while
 * that kit is null.
 */
package com.dalmenix.jinpuyiyuan.utils.IMKit;

import com.alibaba.mobileim.YWIMKit;

/**
 * 自定义会话（如系统消息会话）。
 */
public class CustomConversationHelper {
    /**
     * 在会话列表中加入 id 为 conversationId 的自定义会话（已有则不重复添加），extraData 为会话附带的内容。
     * IM 尚未初始化时不做处理。
     */
    public static void addCustomConversation(String conversationId, String extraData) {
        YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
        // getIMKit stays null until LoginSampleHelper.initIMKit has run, for example before login
        // when no IM account was saved.
        if (imKit != null) {
            imKit.getConversationService().getConversationCreater().createCustomConversationIfNotExist(conversationId, extraData);
        }
    }
}
