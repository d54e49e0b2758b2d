// Stand-in for the Alibaba IM SDK's body of an app-defined conversation (e.g. a system-message entry).
package com.alibaba.mobileim.conversation;

public class YWCustomConversationBody {
    private final String extraData;

    YWCustomConversationBody(String extraData) {
        this.extraData = extraData;
    }

    public String getExtraData() {
        return extraData;
    }
}
