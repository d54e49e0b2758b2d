// Stand-in for the Alibaba IM SDK's user-profile customisation: what happens when a user's profile is clicked in the
// chat (registered with YWAPI.setProfileClickCallback, called by YWAPI.performProfileClick).
package com.alibaba.mobileim.contact;

import android.content.Context;

public interface IYWProfileClickCallback {
    void onProfileClick(Context context, String userId);
}
