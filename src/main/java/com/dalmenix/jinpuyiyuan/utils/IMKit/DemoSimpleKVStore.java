/*
 * Reads the IM sound and vibration flags from the default preferences through the application
 * instance, returning 1 when nothing was stored.
 */
package com.dalmenix.jinpuyiyuan.utils.IMKit;

import com.dalmenix.jinpuyiyuan.app.MyApplication;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;

/**
 * IM 消息提醒设置的简单存储：1 表示需要，0 表示不需要，默认需要。
 */
public class DemoSimpleKVStore {
    public static int getNeedSound() {
        // The Integer default makes SPUtils read with getInt, so the returned Object is an Integer
        // that unboxes to int.
        return (int) SPUtils.get(MyApplication.instatnce, null, "im_need_sound", 1);
    }

    public static int getNeedVibration() {
        return (int) SPUtils.get(MyApplication.instatnce, null, "im_need_vibration", 1);
    }
}
