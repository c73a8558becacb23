/*
 * Collects the device maker, a persisted device id, screen brightness, network and operator type,
 * and the user agent. The maker is cached in a static field on first use. The device id is read
 * from ANDROID_ID once and then reused from PrefsHelper, so it stays fixed even if ANDROID_ID
 * later changes.
 */
package com.mdad.sdk.mduisdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import ad.sdk.core.AppConfigKeys;

/** Device data sent with the SDK's reports. */
public class DeviceUtils {
    public static String vendor;

    public static void initDeviceInfo() {
        vendor = Build.MANUFACTURER;
    }

    public static String getVendor() {
        // The maker is filled on first use; initDeviceInfo can also be called directly to fill it
        // earlier.
        if (vendor == null) {
            initDeviceInfo();
        }
        return vendor;
    }

    /** The stored device id; the first call stores ANDROID_ID under AppConfigKeys.adImeiKey. */
    public static String getImei(Context context) {
        PrefsHelper prefs = PrefsHelper.getInstance(context);
        String imei = prefs.getString(AppConfigKeys.adImeiKey);
        if (TextUtils.isEmpty(imei)) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // An empty ANDROID_ID is not stored, so the next call tries again; this call then
            // returns the stored value as it was found, empty or null.
            if (!TextUtils.isEmpty(id)) {
                prefs.putString(AppConfigKeys.adImeiKey, id);
                imei = id;
            }
        }
        return imei;
    }

    public static int getBrightness(Context context) {
        // Returns 0 when the brightness setting cannot be read.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    /** "wifi", "mobile" or "none". */
    public static String getConnectionType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as "none"; any connected type
        // other than Wi-Fi, Ethernet for example, is reported as "mobile".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static String getOperatorType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getNetworkOperatorName();
    }

    public static String getUserAgent(Context context) {
        // Reads the system http.agent property, the platform HTTP stack's default agent string.
        return System.getProperty("http.agent");
    }
}
