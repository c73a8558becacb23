// Stand-in for Tencent GDT's ad SDK manager (not available); records the app id it was given.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {
    private static final GDTADManager instance = new GDTADManager();
    public static String appId;

    public static GDTADManager getInstance() {
        return instance;
    }

    public void initWith(Context context, String id) {
        appId = id;
    }
}
