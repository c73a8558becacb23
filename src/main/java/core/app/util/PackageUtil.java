/*
 * Asks the PackageManager about a package by name and turns the outcome of the lookup into a
 * yes-or-no answer.
 */
package core.app.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil {
    /** Whether pkg is installed; with enabledOnly, it must also be enabled. */
    public static boolean isAppInstalled(Context context, String pkg, boolean enabledOnly) {
        try {
            boolean enabled = context.getPackageManager().getApplicationInfo(pkg, 0).enabled;
            // Example: an installed but disabled app gives false when enabledOnly is true and true
            // when it is false.
            return enabled || !enabledOnly;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
