package com.mdad.sdk.mduisdk;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {
    public static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    /** Shows text with the kept app context (else c's); empty text shows nothing. */
    public static void show(Context c, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context != null ? context : c.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
