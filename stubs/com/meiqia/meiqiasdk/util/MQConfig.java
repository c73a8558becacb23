// Stand-in for the Meiqia chat SDK's MQConfig (not available): records the app key and reports success.
package com.meiqia.meiqiasdk.util;

import android.content.Context;

public class MQConfig {
    public static String appKey;

    public static void a(Context context, String key, d.m.a.g.l callback) {
        appKey = key;
        // Always succeeds at once here, and the failure callback is never called; Meiqia's init
        // goes over the network and can fail.
        callback.a("client-" + key);
    }
}
