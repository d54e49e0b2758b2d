// Stand-in for the Alibaba IM SDK's listener for sending to a blacklisted contact; the stand-in keeps no blacklist,
// so it is only registered.
package com.alibaba.mobileim.conversation;

public interface IYWSendMessageToContactInBlackListListener {
    boolean sendMessageToContactInBlackList(YWConversation conversation, YWMessage message);
}
