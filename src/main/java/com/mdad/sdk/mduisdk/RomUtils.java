/*
 * Exposes Build.MANUFACTURER as given, with no case or spelling normalization.
 */
package com.mdad.sdk.mduisdk;

import android.os.Build;

public class RomUtils {

    public static class Rom {
        /** The phone maker's name. */
        public static String getName() {
            return Build.MANUFACTURER;
        }
    }
}
