// Stand-in for the Alibaba IM SDK's conversation-list customisation, bound to Pointcut.CONVERSATION_LIST and
// called by the stand-in's conversation list (com.alibaba.mobileim.ui.YWConversationListFragment).
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;

public abstract class IMConversationListOperation {
    public IMConversationListOperation(Pointcut pointcut) {
    }

    public abstract String getConversationHeadPath(Fragment fragment, YWConversation conversation);

    /** The name shown for the conversation; null keeps the default (the conversation id). */
    public abstract String getConversationName(Fragment fragment, YWConversation conversation);

    public abstract int getConversationDefaultHead(Fragment fragment, YWConversation conversation);

    /** true when the app handled the click; false lets the list open the chat itself. */
    public abstract boolean onItemClick(Fragment fragment, YWConversation conversation);

    public abstract boolean onConversationItemLongClick(Fragment fragment, YWConversation conversation);
}
