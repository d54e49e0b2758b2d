package com.dalmenix.jinpuyiyuan.widget;

import com.dalmenix.jinpuyiyuan.app.MyApplication;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;

/**
 * Login check: the stored uid, "" when nobody is logged in.
 */
public class IsStringSPUtils {

    public static String IsUid() {
        // The cast requires uid to be stored as a String.
        return (String) SPUtils.get(MyApplication.getInstance(), null, "uid", "");
    }
}
