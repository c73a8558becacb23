/*
 * Shows short or long toasts on AppContext's application context, so callers need no activity
 * reference.
 */
package core.app.util;

import android.widget.Toast;

import core.app.AppContext;

public class ToastUtil {
    public static void show(String msg) {
        Toast.makeText(AppContext.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String msg) {
        Toast.makeText(AppContext.getApplication(), msg, Toast.LENGTH_LONG).show();
    }
}
