/*
 * Turns each friend-relationship callback from the IM contact service into a toast naming the
 * other user's ID. The toast is shown on the context held in MyApplication.instatnce. No state is
 * kept, and nothing is done beyond the toast.
 */
package com.dalmenix.jinpuyiyuan.utils.IMKit;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactOperateNotifyListener;
import com.alibaba.mobileim.utility.IMNotificationUtils;
import com.dalmenix.jinpuyiyuan.app.MyApplication;

public class ContactOperateNotifyListenerImpl implements IYWContactOperateNotifyListener{
    @Override
    public void onVerifyAddRequest(IYWContact contact, String errString) {
        // The errString argument is ignored. A null contact would throw NullPointerException at
        // getUserId before any toast appears, as in every callback here.
        IMNotificationUtils.getInstance().showToast(MyApplication.instatnce,contact.getUserId()+"用户请求加你为好友");
    }

    @Override
    public void onAcceptVerifyRequest(IYWContact contact) {
        IMNotificationUtils.getInstance().showToast(MyApplication.instatnce,contact.getUserId()+"用户接受了你的好友请求");
    }

    @Override
    public void onDenyVerifyRequest(IYWContact contact) {
        IMNotificationUtils.getInstance().showToast(MyApplication.instatnce,contact.getUserId()+"用户拒绝了你的好友请求");
    }

    @Override
    public void onSyncAddOKNotify(IYWContact contact) {
        // Here the user ID follows the text instead of leading it, as it also does in
        // onNotifyAddOK.
        IMNotificationUtils.getInstance().showToast(MyApplication.instatnce,"云旺服务端（或其它终端）进行了好友添加操作对"+contact.getUserId());
    }

    @Override
    public void onDeleteOKNotify(IYWContact contact) {
        IMNotificationUtils.getInstance().showToast(MyApplication.instatnce,contact.getUserId()+"用户从好友名单删除了您");
    }

    @Override
    public void onNotifyAddOK(IYWContact contact) {
        IMNotificationUtils.getInstance().showToast(MyApplication.instatnce,"用户添加您为好友了"+contact.getUserId());
    }

}
