// Stand-in for the Alibaba IM SDK's friend-cache listener (registered with YWAPI; the stand-in keeps no friend list,
// so it never calls it).
package com.alibaba.mobileim.contact;

public interface IYWContactCacheUpdateListener {
    void onFriendCacheUpdate(String userId, String appKey);
}
