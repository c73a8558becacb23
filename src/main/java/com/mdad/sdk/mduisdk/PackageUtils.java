/*
 * Two checks around the usage-access setting: whether the device has a screen for granting it, and
 * whether this app's own uid currently holds it.
 */
package com.mdad.sdk.mduisdk;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;

/** Usage access (needed to see which app is in front). */
public class PackageUtils {

    public static boolean supportsUsageStats(Context context) {
        // An empty query result means no activity handles the usage-access settings intent, so
        // sending the user there would fail.
        return !context.getPackageManager().queryIntentActivities(
                new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static boolean hasUsageStatsPermission(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Any mode other than MODE_ALLOWED, including MODE_DEFAULT, gives false.
        return ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
