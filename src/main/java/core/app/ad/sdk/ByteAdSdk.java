/*
 * init copies the byte app id from AppManager's current SDKConfig into the static appId, which
 * stays null until init runs.
 */
package core.app.ad.sdk;

import android.app.Application;

import com.brarara.splash.bean.SDKConfig;
import com.brarara.splash.manager.AppManager;

/** Wrapper of the ByteDance ad SDK (not available): keeps the ids it was initialized with. */
public class ByteAdSdk {
    public static String appId;

    public static void init(Application app) {
        SDKConfig config = AppManager.getInstance().getSdkConfig();
        appId = config.getByte_appid();
    }
}
