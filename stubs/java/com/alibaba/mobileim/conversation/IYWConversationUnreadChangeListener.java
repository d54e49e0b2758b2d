// Stand-in for the Alibaba IM SDK's unread-count listener: called when a message arrives or a conversation is read.
package com.alibaba.mobileim.conversation;

public interface IYWConversationUnreadChangeListener {
    void onUnreadChange();
}
