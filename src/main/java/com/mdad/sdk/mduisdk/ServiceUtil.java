/*
 * Checks whether a service class appears among the running services ActivityManager reports.
 */
package com.mdad.sdk.mduisdk;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceUtil {

    /** True when className is among the first maxNum running services. */
    public static boolean isServiceRunning(Context context, String className, int maxNum) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(maxNum)) {
            // getClassName is the fully qualified name, so className must include the package to
            // match.
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
