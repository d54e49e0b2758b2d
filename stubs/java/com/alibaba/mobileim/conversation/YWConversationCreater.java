// Stand-in for the Alibaba IM SDK's conversation creator (IYWConversationService.getConversationCreater()).
package com.alibaba.mobileim.conversation;

public interface YWConversationCreater {
    /** The one-to-one conversation with userId, created empty if there is none. */
    YWConversation createConversationIfNotExist(String userId);

    /** The app-defined conversation with this id, created if there is none. */
    YWConversation createCustomConversationIfNotExist(String id, String extraData);
}
