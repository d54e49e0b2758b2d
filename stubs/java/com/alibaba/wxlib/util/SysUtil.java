// Stand-in for the Alibaba IM SDK's SysUtil (process checks). The stand-in runs no service process of its own.
package com.alibaba.wxlib.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class SysUtil {
    private static Context sApplication;

    public static void setApplication(Context context) {
        sApplication = context.getApplicationContext();
    }

    /** The stand-in starts no TCMS service process, so no process is one. */
    public static boolean isTCMSServiceProcess(Context context) {
        return false;
    }

    /** True when this process is the app's main process (its name is the package name). */
    public static boolean isMainProcess() {
        ActivityManager am = (ActivityManager) sApplication.getSystemService(Context.ACTIVITY_SERVICE);
        if (am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return sApplication.getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }
}
