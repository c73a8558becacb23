/*
 * Thin static wrappers over android.util.Log: debug and d write at DEBUG level, log and info both
 * at INFO, each forwarded unfiltered in every build.
 */
package com.mdad.sdk.mduisdk;

import android.content.Context;
import android.util.Log;

public class LogUtils {
    public static Context context;

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
