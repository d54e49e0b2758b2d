// Stand-in for the Alibaba IM SDK's conversation kinds: one-to-one, group (none in the stand-in), app-defined.
package com.alibaba.mobileim.conversation;

public enum YWConversationType {
    P2P, Tribe, Custom
}
