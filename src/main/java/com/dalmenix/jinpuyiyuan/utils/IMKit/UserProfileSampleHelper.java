/*
 * Installs one global IM profile-click callback; it opens IllessInfoActivity for the clicked user,
 * but only when the saved "roles_doctor" value is 8 (default 0).
 */
package com.dalmenix.jinpuyiyuan.utils.IMKit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.contact.IYWProfileClickCallback;
import com.dalmenix.jinpuyiyuan.activity.message.IllessInfoActivity;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;

/**
 * 用户资料回调：医生在聊天中点击患者资料时，打开患者详情。
 */
public class UserProfileSampleHelper {
    public static void initProfileCallback() {
        YWAPI.setProfileClickCallback(new IYWProfileClickCallback() {
            @Override
            public void onProfileClick(Context context, String userId) {
                // 患者详情只对医生（角色 8）开放
                if ((int) SPUtils.get(context, null, "roles_doctor", 0) != 8) {
                    return;
                }
                Intent intent = new Intent(context, IllessInfoActivity.class);
                // The clicked IM user id is passed to the detail screen under "userId".
                intent.putExtra("userId", userId);
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK, or startActivity fails.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
    }
}
