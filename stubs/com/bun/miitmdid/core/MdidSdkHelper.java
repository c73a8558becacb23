// Stand-in for the MSA OAID SDK: the OAID is derived from the device's ANDROID_ID.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class MdidSdkHelper {

    /** The OAID (a hash of ANDROID_ID), or null where the device has none (unsupported). */
    public static String getOAID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The MSA SDK gets the OAID from the phone maker's identifier service, not from
        // ANDROID_ID.
        return TextUtils.isEmpty(androidId) ? null : UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
    }
}
