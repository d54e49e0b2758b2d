/*
 * Shows a short toast through the application instance, so callers need no Activity; the second
 * overload places the toast at the given gravity with zero offsets.
 */
package com.dalmenix.jinpuyiyuan.widget.loadingutil;

import android.widget.Toast;

import com.dalmenix.jinpuyiyuan.app.MyApplication;

/**
 * Short toast on the application context.
 */
public class MAlert {

    public static void alert(String text) {
        Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void alert(String text, int gravity) {
        Toast toast = Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
