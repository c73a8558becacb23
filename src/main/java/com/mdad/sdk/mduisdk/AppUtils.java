/*
 * Static helpers for package checks, click debouncing, date text, the app label, and starting
 * other apps or URLs.
 */
package com.mdad.sdk.mduisdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtils {
    private static long lastClickTime;

    public static boolean isAppInstalled(Context context, String pkg) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, and
        // that becomes false.
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** True when called again within 500 ms of the last accepted call. */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // A call 300 ms after an accepted one returns true and leaves lastClickTime unchanged, so
        // the 500 ms window counts from the last accepted call.
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static String formatDate(long millis, String pattern) {
        // A new SimpleDateFormat is made per call, because instances of that class are not
        // thread-safe to share.
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static void launchApp(Context context, String pkg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        // A package that is not installed or has no launcher activity gives null, and then nothing
        // starts.
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
