// Stand-in for the Alibaba IM SDK's kit of one IM account: its session (YWIMCore), its in-memory conversations,
// the conversation-list fragment and the chat screen intent.
package com.alibaba.mobileim;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversationManager;
import com.alibaba.mobileim.ui.YWChattingActivity;
import com.alibaba.mobileim.ui.YWConversationListFragment;

public class YWIMKit {
    private final Context context;
    private final String userId;
    private final String appKey;
    private final YWIMCore core;
    private final IYWConversationService conversationService;
    private boolean enableNotification = true;
    private int shortcutBadger;

    YWIMKit(Context context, String userId, String appKey) {
        this.context = context;
        this.userId = userId;
        this.appKey = appKey;
        core = new YWIMCore(userId);
        conversationService = new YWConversationManager(context, this);
    }

    public String getUserId() {
        return userId;
    }

    /** A new list of this account's conversations; item clicks go through the bound IMConversationListOperation. */
    public Fragment getConversationFragment() {
        return YWConversationListFragment.newInstance(userId, appKey);
    }

    /** The app's label. */
    public String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    /** The unread count the app asks to show on its launcher icon (the stand-in has no launcher to draw it on). */
    public void setShortcutBadger(int count) {
        shortcutBadger = count;
    }

    public YWIMCore getIMCore() {
        return core;
    }

    /** Opens the chat with targetId (the stand-in serves one app, so targetAppKey does not change it). */
    public Intent getChattingActivityIntent(String targetId, String targetAppKey) {
        return new Intent(context, YWChattingActivity.class)
                .putExtra(YWChattingActivity.EXTRA_USER_ID, userId)
                .putExtra(YWChattingActivity.EXTRA_APP_KEY, appKey)
                .putExtra(YWChattingActivity.EXTRA_TARGET_ID, targetId);
    }

    /** Whether the kit posts its own notification for an arriving message. */
    public void setEnableNotification(boolean enable) {
        enableNotification = enable;
    }

    public boolean isEnableNotification() {
        return enableNotification;
    }
}
