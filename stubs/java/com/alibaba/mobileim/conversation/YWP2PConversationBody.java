// Stand-in for the Alibaba IM SDK's body of a one-to-one conversation: the other user.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;

public class YWP2PConversationBody {
    private final IYWContact contact;

    YWP2PConversationBody(final String userId) {
        contact = new IYWContact() {
            @Override
            public String getUserId() {
                return userId;
            }
        };
    }

    public IYWContact getContact() {
        return contact;
    }
}
