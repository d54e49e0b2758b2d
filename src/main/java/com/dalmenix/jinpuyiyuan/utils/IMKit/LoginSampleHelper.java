/*
 * Keeps one process-wide IM kit for the current account and runs login and logout through it.
 * initSDK_Sample restores the kit at startup from the saved "alibaichuan_id". login_Sample builds
 * a fresh kit for the given user before logging in. Other code reads the kit through getIMKit,
 * which returns null until one of these has run.
 */
package com.dalmenix.jinpuyiyuan.utils.IMKit;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.YWLoginState;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;

/**
 * 云旺 IM 登录帮助类：持有当前账号的 YWIMKit，负责登录和退出。
 */
public class LoginSampleHelper {
    /**
     * Eagerly created single instance; all callers share its mIMKit.
     */
    private static final LoginSampleHelper INSTANCE = new LoginSampleHelper();
    private YWIMKit mIMKit;

    public static LoginSampleHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 应用启动时调用：已保存 IM 账号时恢复它的 YWIMKit。
     */
    public void initSDK_Sample(Context context) {
        String userId = (String) SPUtils.get(context, null, "alibaichuan_id", "");
        if (!TextUtils.isEmpty(userId)) {
            initIMKit(userId, "YOUR_APP_KEY");
        }
    }

    public void initIMKit(String userId, String appKey) {
        // Replaces the held kit on every call, so after a login with another userId, getIMKit
        // returns only the new account's kit.
        mIMKit = YWAPI.getIMKitInstance(userId, appKey);
    }

    public YWIMKit getIMKit() {
        return mIMKit;
    }

    /**
     * 登录云旺，结果通过 callback 返回。
     */
    public void login_Sample(String userId, String password, String appKey, IWxCallback callback) {
        // The kit is always rebuilt first, so mIMKit is non-null when its core is used on the next
        // line.
        initIMKit(userId, appKey);
        mIMKit.getIMCore().login(password, callback);
    }

    public void loginOut_Sample() {
        // Null before any initIMKit call, and then there is nothing to log out.
        if (mIMKit != null) {
            mIMKit.getIMCore().logout();
        }
    }

    /**
     * 设置自动登录状态：idle 表示不再保持登录（被踢下线时调用），结束当前会话。
     */
    public void setAutoLoginState(YWLoginState state) {
        // Any state other than idle is ignored here.
        if (state == YWLoginState.idle) {
            loginOut_Sample();
        }
    }
}
