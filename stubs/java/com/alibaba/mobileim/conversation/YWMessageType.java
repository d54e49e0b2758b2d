// Stand-in for the Alibaba IM SDK's message type holder; only the send result is used.
package com.alibaba.mobileim.conversation;

public class YWMessageType {
    public enum SendState {
        success
    }
}
