// Stand-in for the Alibaba IM SDK's contact: the other side of a one-to-one conversation.
package com.alibaba.mobileim.contact;

public interface IYWContact {
    String getUserId();
}
