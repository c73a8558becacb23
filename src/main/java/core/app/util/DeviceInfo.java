/*
 * Collects device facts into a plain mutable holder: create copies the Build brand, model and OS
 * release, and reads ANDROID_ID from secure settings through the given application's content
 * resolver.
 */
package core.app.util;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;

public class DeviceInfo {
    public String brand;
    public String model;
    public String osVersion;
    public String androidId;

    public static DeviceInfo create(Application app) {
        DeviceInfo info = new DeviceInfo();
        info.brand = Build.BRAND;
        info.model = Build.MODEL;
        info.osVersion = Build.VERSION.RELEASE;
        info.androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        return info;
    }
}
