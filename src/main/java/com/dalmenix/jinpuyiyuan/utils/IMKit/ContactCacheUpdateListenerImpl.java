/*
 * Receives friend-cache update callbacks from the IM contact service and takes no action on any
 * user ID or app key.
 */
package com.dalmenix.jinpuyiyuan.utils.IMKit;

import com.alibaba.mobileim.contact.IYWContactCacheUpdateListener;

/**
 * 联系人缓存变化监听器实现
 *
 */
public class ContactCacheUpdateListenerImpl implements IYWContactCacheUpdateListener{
    @Override
    public void onFriendCacheUpdate(String userid, String appkey) {
        // 不做处理
    }
}
