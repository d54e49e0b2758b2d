/*
 * Static helpers for the login session: putSharePre copies a PersonBean's profile and role into
 * preferences, putClearSharePre resets the identity keys. Both finish by switching LoginController
 * to the matching state and broadcasting a plain action intent, LOGIN after login and EXITLOGIN
 * after logout. Every write goes to the store SPUtils selects with a null name, so both methods
 * work on the same keys.
 */
package com.dalmenix.jinpuyiyuan.widget;

import android.content.Context;
import android.content.Intent;

import com.alibaba.mobileim.YWIMKit;
import com.dalmenix.jinpuyiyuan.bean.PersonBean;
import com.dalmenix.jinpuyiyuan.utils.logincontroller.LoginController;
import com.dalmenix.jinpuyiyuan.utils.logincontroller.LoginedState;
import com.dalmenix.jinpuyiyuan.utils.logincontroller.UnLoginState;
import com.dalmenix.jinpuyiyuan.utils.sputil.Const;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;

public class FilterUtil {

    // 阿里百川 IM 实例
    public static YWIMKit mIMKit;
    /**
     * Broadcast actions; receivers must register these same strings, and since the fields are not
     * final, reassigning one changes the action of later broadcasts.
     */
    public static String LOGIN = "MeFragment";
    public static String HEAD = "head";
    public static String EXITLOGIN = "Exitlogin";

    /**
     * 登录成功后保存用户数据
     */
    public static void putSharePre(Context context,PersonBean bean) {
        // Concatenating with "" stores uid as a String, matching the "" written on logout.
        SPUtils.put(context, null, "uid", "" + bean.getUid());
        SPUtils.put(context, null, "online_status", bean.getOnline_status());
        SPUtils.put(context, null, "mobile", bean.getMobile());
        SPUtils.put(context, null, "is_logined", true);
        SPUtils.put(context, null, "head", bean.getHead());
        SPUtils.put(context, null, "nickname", bean.getNickname());
        SPUtils.put(context, null, "identity_validate", bean.getIdentity_validate());
        SPUtils.put(context, null, "s_id", bean.getS_id());
        SPUtils.put(context, null, Const.SIGN, bean.getSign());
        SPUtils.put(context, null, "sex", bean.getSex());
        // Stops at the first role equal to 8, so the doctor role is kept. Otherwise the last role
        // decides roles_doctor. With an empty role list, neither key is written.
        for (int i = 0; i < bean.getRoles().size(); i++) {
            if (bean.getRoles().get(i) == 8) {
                SPUtils.put(context, null, "roles_doctor", bean.getRoles().get(i));
                SPUtils.put(context, null, "isDoctor", true);
                break;
            } else {
                SPUtils.put(context, null, "roles_doctor", bean.getRoles().get(i));
                SPUtils.put(context, null, "isDoctor", false);
            }
        }
        SPUtils.put(context, null, "online_status", bean.getOnline_status());
        // Runs after every write, so the state switch and LOGIN broadcast follow the stored
        // profile.
        sendLoginSucceed(context);
    }

    /*
    退出登录时调用，清理用户数据
     */

    public static void putClearSharePre(Context context){
        // Only these keys are reset: head, nickname, sex, s_id and isDoctor keep their last values
        // after logout, and online_status returns to 1.
        SPUtils.put(context, null, "uid", "");
        SPUtils.put(context, null, "identity_validate", 0);
        SPUtils.put(context, null, "password", "");
        SPUtils.put(context, null, Const.SIGN, "");
        SPUtils.put(context, null, "mobile", "");
        SPUtils.put(context, null, "is_logined", false);
        SPUtils.put(context, null, "online_status", 1);
        SPUtils.put(context, null, "alibaichuan_id", "");
        // The stored roles_doctor must be an Integer or the cast throws; an absent key reads as 0
        // and is left unwritten.
        if ((Integer) SPUtils.get(context, null, "roles_doctor", 0) != 0) {
            SPUtils.put(context, null, "roles_doctor", 0);

            if ((Integer) SPUtils.get(context, null, "roles_doctor", 0) != 0) {
                SPUtils.put(context, null, "roles_doctor", 0);
            }
        }
        //广播发送退出成功
        sendOutLoginSucceed(context);
    }

    public static void sendLoginSucceed(Context context) {

    	LoginController.setLoginState(new LoginedState());

        context.sendBroadcast(new Intent(LOGIN));
    }

    public static void sendOutLoginSucceed(Context context) {
    	// Mirrors sendLoginSucceed: the state switch comes before the broadcast.
    	LoginController.setLoginState(new UnLoginState());
        context.sendBroadcast(new Intent(EXITLOGIN));
    }
}
