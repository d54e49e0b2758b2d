// Stand-in for the Alibaba IM SDK's message life-cycle listener: called around each message the user sends.
package com.alibaba.mobileim.conversation;

public interface IYWMessageLifeCycleListener {
    void onMessageLifeFinishSend(YWMessage message, YWMessageType.SendState sendState);

    /** Returns the message to send (null: not sent). */
    YWMessage onMessageLifeBeforeSend(YWConversation conversation, YWMessage message);
}
