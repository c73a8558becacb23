/*
 * Every launch goes through start, which adds FLAG_ACTIVITY_NEW_TASK because starting an activity
 * from a non-activity context throws without it.
 */
package core.app.framework;

import android.content.Intent;
import android.net.Uri;

import core.app.AppContext;

/** Starts activities from the application context. */
public class ActivityLauncher {
    public static void openActivity(String className) {
        startActivity(className, new String[0]);
    }

    /** keyValueExtras holds pairs: key, value, key, value... */
    public static void startActivity(String className, String[] keyValueExtras) {
        Intent intent = new Intent().setClassName(AppContext.getApplication(), className);
        // Extras are taken in pairs; with an odd length the last key has no value and is skipped,
        // e.g. {"a","1","b"} adds only a=1.
        for (int i = 0; i + 1 < keyValueExtras.length; i += 2) {
            intent.putExtra(keyValueExtras[i], keyValueExtras[i + 1]);
        }
        start(intent);
    }

    public static void openUrl(String url) {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static void start(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getApplication().startActivity(intent);
    }
}
