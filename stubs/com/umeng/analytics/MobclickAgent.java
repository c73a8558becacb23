// Stand-in for Umeng's MobclickAgent (the real one cannot run under Robolectric); records what it was given.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public enum PageMode { AUTO }

    public static PageMode pageMode;
    public static Context killed;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onKillProcess(Context context) {
        killed = context;
    }
}
