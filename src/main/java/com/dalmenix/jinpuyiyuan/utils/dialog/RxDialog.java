package com.dalmenix.jinpuyiyuan.utils.dialog;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base dialog without a title bar; subclasses give the content view.
 */
public class RxDialog extends android.app.Dialog {

    public RxDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Must come before any content is set, hence in every constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public RxDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public RxDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * @param alpha   opacity of the dialog window, 0 to 1
     * @param gravity where the window sits on the screen, a Gravity value
     */
    public RxDialog(Context context, float alpha, int gravity) {
        // The title bar is removed before the window attributes are changed.
        this(context);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // E.g. 0.9f leaves the window slightly see-through.
        lp.alpha = alpha;
        lp.gravity = gravity;
        getWindow().setAttributes(lp);
    }
}
