// Stand-in for the Alibaba IM SDK's conversation: its messages and unread count, kept in memory by
// YWConversationManager.
package com.alibaba.mobileim.conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class YWConversation {
    private final String id;
    private final YWConversationType type;
    private final Object body;
    final List<YWMessage> messages = new ArrayList<>();
    int unreadCount;

    YWConversation(String id, YWConversationType type, Object body) {
        this.id = id;
        this.type = type;
        this.body = body;
    }

    /** The other user's IM id for P2P, the app's id for Custom. */
    public String getConversationId() {
        return id;
    }

    public YWConversationType getConversationType() {
        return type;
    }

    /** A YWP2PConversationBody or a YWCustomConversationBody. */
    public Object getConversationBody() {
        return body;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public List<YWMessage> getMessages() {
        return Collections.unmodifiableList(messages);
    }
}
