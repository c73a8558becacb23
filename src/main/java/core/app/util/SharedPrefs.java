/*
 * Exposes one shared instance that fetches the private preferences file afresh from AppContext's
 * application on every call, so that application must be set before any read or write.
 */
package core.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import core.app.AppContext;

/** The app's key/value store: SharedPreferences file "app_prefs" of AppContext's application. */
public class SharedPrefs {
    private static final SharedPrefs instance = new SharedPrefs();

    public static SharedPrefs getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return AppContext.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public void putString(String key, String value) {
        // apply queues the disk write but makes the value visible to later reads at once; each put
        // opens and applies its own editor.
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, int v) {
        sp().edit().putInt(key, v).apply();
    }

    public void put(String key, long v) {
        sp().edit().putLong(key, v).apply();
    }

    public int getInt(String key, int def) {
        return sp().getInt(key, def);
    }
}
