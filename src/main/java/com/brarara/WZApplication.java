/*
 * Sets up the process once at start: it initialises AppContext, sets AppManager's folder name,
 * registers AppManager's DetectSdcard receiver for storage media events, and then starts the SDKs.
 */
package com.brarara;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.brarara.splash.manager.AppManager;

import core.app.AppContext;

public class WZApplication extends Application {
    public static boolean CPL_AVAILABLE = false;
    /** 投放包标记：APK 配置的 ju_liang 为 "1" 时打开巨量引擎上报 */
    public static boolean IS_TOUFANG_AD = false;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        AppManager.folderName = "brarara";
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        filter.addAction(Intent.ACTION_MEDIA_SHARED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTABLE);
        // Media broadcasts carry a file: data URI, and a filter with no data scheme would not
        // match them, so the scheme is required.
        filter.addDataScheme("file");
        // DetectSdcard is an inner class, so it is built on the AppManager singleton instance.
        registerReceiver(AppManager.getInstance().new DetectSdcard(), filter);
        AppManager.getInstance().startSdks();
    }
}
