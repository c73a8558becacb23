/*
 * init keeps an application context; show falls back to the caller's application context when init
 * has never been called.
 */
package com.mdad.sdk.mduisdk;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    /** Shows text with the kept app context (else c's). */
    public static void show(Context c, String text) {
        Toast.makeText(context != null ? context : c.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
