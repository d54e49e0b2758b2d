// Stand-in for the Alibaba IM SDK's conversation service of one account (YWIMKit.getConversationService()).
// sendMessage/receiveMessage are how the stand-in's chat screen, and tests, send and receive messages.
package com.alibaba.mobileim.conversation;

import java.util.List;

public interface IYWConversationService {
    int getAllUnreadCount();

    void addTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener);

    void removeTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener);

    void setMessageLifeCycleListener(IYWMessageLifeCycleListener listener);

    void setSendMessageToContactInBlackListListener(IYWSendMessageToContactInBlackListListener listener);

    YWConversationCreater getConversationCreater();

    /** The conversations, latest activity first. */
    List<YWConversation> getConversationList();

    /** Sends text to userId through the message life-cycle listener; null if the listener dropped it. */
    YWMessage sendMessage(String userId, String content);

    /** A text message from userId arrives: it becomes unread, the unread listeners and the notification run. */
    YWMessage receiveMessage(String userId, String content);

    /** Marks the conversation read (calls the unread listeners if it had unread messages). */
    void markRead(YWConversation conversation);
}
