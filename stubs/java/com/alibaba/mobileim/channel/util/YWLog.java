// Stand-in for the Alibaba IM SDK's log helper: writes to android.util.Log when YWAPI.enableSDKLogOutput(true).
package com.alibaba.mobileim.channel.util;

import android.util.Log;

public class YWLog {
    private static boolean sOutput;

    public static void setOutput(boolean output) {
        sOutput = output;
    }

    public static void i(String tag, String msg) {
        if (sOutput) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (sOutput) {
            Log.w(tag, msg);
        }
    }
}
