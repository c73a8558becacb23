/*
 * Typed access to one private SharedPreferences file: strings read back empty when absent, writes
 * go through apply, and getObject turns a stored JSON string back into an object with Gson.
 */
package com.mdad.sdk.mduisdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/** The SDK's store: the SharedPreferences file "mdsdk". */
public class PrefsHelper {
    public final SharedPreferences prefs;

    public PrefsHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("mdsdk", Context.MODE_PRIVATE);
    }

    /** A light wrapper over the context's cached prefs, so no stale context is kept. */
    public static PrefsHelper getInstance(Context context) {
        return new PrefsHelper(context);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply updates memory at once and disk later, so a following getString sees the value,
        // but a process killed right after may lose it.
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** The JSON stored under key as cls; null when absent. */
    public <T> T getObject(String key, Class<T> cls) {
        return new Gson().fromJson(getString(key), cls);
    }
}
