// Stand-in for the Alibaba IM SDK's friend-request listener (registered with YWAPI; the stand-in has no friend
// requests, so it never calls it).
package com.alibaba.mobileim.contact;

public interface IYWContactOperateNotifyListener {
    void onVerifyAddRequest(IYWContact contact, String message);

    void onAcceptVerifyRequest(IYWContact contact);

    void onDenyVerifyRequest(IYWContact contact);

    void onSyncAddOKNotify(IYWContact contact);

    void onDeleteOKNotify(IYWContact contact);

    void onNotifyAddOK(IYWContact contact);
}
