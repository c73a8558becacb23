/*
 * Starts the app's third-party SDKs, keeps a data-directory path, and routes customer-service
 * requests from one shared singleton. startSdks is the entry point. It first stops the finalizer
 * watchdog and records device info. It then runs the analytics setup on a separate thread, while
 * the calling thread goes on to start Bootstrap, the ad SDKs, crash reporting, the chat SDK and
 * push. SDK ids come from getSdkConfig, which builds a default config on first use if none was
 * assigned. The static dataDir is rebuilt on each getDataDir call, including calls from the
 * DetectSdcard receiver when storage state changes.
 */
package com.brarara.splash.manager;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.bytedance.embedapplog.GameReportHelper;
import com.brarara.WZApplication;
import com.brarara.base.bean.ApkConfigInfo;
import com.brarara.base.bean.CustomerServerBean;
import com.brarara.splash.activity.WzMeiQNavigationActivity;
import com.brarara.splash.bean.AdSdkConfig;
import com.brarara.splash.bean.SDKConfig;
import com.brarara.user.bean.UserPopupWindow;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.qq.e.comm.managers.GDTADManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import core.app.AppContext;
import core.app.ad.sdk.AdCache;
import core.app.ad.sdk.AdManager;
import core.app.ad.sdk.ByteAdSdk;
import core.app.config.provider.ConfigProvider;
import core.app.framework.ActivityLauncher;
import core.app.framework.Bootstrap;
import core.app.framework.manager.DeviceInfoHolder;
import core.app.framework.manager.ExitManager;
import core.app.framework.manager.ServiceUrlManager;
import core.app.framework.manager.StartupManager;
import core.app.user.store.UserStore;
import core.app.util.ApkConfigReader;
import core.app.util.ChannelUtil;
import core.app.util.DeviceInfo;
import core.app.util.LogUtil;
import core.app.util.PackageUtil;
import core.app.util.SharedPrefs;
import core.app.util.ToastUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

public class AppManager {
    /**
     * Recomputes dataDir for five media-state actions so the path follows the current storage
     * state; the returned path is discarded, since getDataDir already stores it in the static
     * field. Any other action is ignored.
     */
    public class DetectSdcard extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)) {
                getDataDir();
            } else if (intent.getAction().equals(
                    Intent.ACTION_MEDIA_UNMOUNTED)) {
                getDataDir();
            } else if (intent.getAction().equals(
                    Intent.ACTION_MEDIA_BAD_REMOVAL)) {
                getDataDir();
            } else if (intent.getAction().equals(
                    Intent.ACTION_MEDIA_SHARED)) {
                getDataDir();
            } else if (intent.getAction().equals(
                    Intent.ACTION_MEDIA_UNMOUNTABLE)) {
                getDataDir();
            }
        }
    }

    /**
     * Ids of popups already shown in this process. Only the keys matter: markPopupShown always
     * stores "" as the value. The map lives only in memory, so it starts empty after each process
     * start.
     */
    public HashMap<String, String> popupWindows = new HashMap<>();
    public boolean adsEnabled = false;
    public String userId;
    public boolean reportEnabled = false;
    public boolean debugMode = false;
    /**
     * Read once when the class is initialized, so AppContext must already hold the Application
     * before AppManager is first used.
     */
    public static Application app = AppContext.getApplication();
    public static AppManager instance;
    public static String folderName;
    public SDKConfig sdkConfig;
    public String channel;

    /**
     * Path built by initDataDirPath, always ending with a separator. It stays null until the first
     * successful computation and keeps its old value if a computation throws.
     */
    public static String dataDir;



    /**
     * The lock on the class object ensures that concurrent first calls create only one instance.
     * Every call takes the lock, even after the instance exists.
     */
    public static AppManager getInstance() {
        synchronized (AppManager.class) {
            if (instance == null)
                instance = new AppManager();
            return instance;
        }
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setUserId(String uid) {
        userId = uid;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Recomputes the path on every call instead of caching it, so each caller sees the storage
     * state as it is now.
     */
    public final String getDataDir() {
        initDataDirPath();
        return dataDir;
    }

    /**
     * Built once and then kept in sdkConfig, so initAdSdks, the crash reporter and later callers
     * all read the same object. An instance assigned to the public field beforehand is returned as
     * is.
     */
    public SDKConfig getSdkConfig() {
        if (sdkConfig == null) {
            sdkConfig = new SDKConfig();
            sdkConfig.setBugly_appid("");
            sdkConfig.setByte_appid("");
            sdkConfig.setByte_appname("");
            sdkConfig.setGdt_appid("");
            AdSdkConfig adSdkConfig = new AdSdkConfig();
            adSdkConfig.setAd_splash("");
            adSdkConfig.setAd_reward("");
            adSdkConfig.setAd_full("");
            adSdkConfig.setAd_stream("");
            adSdkConfig.setAd_banner_100("");
            adSdkConfig.setAd_insert2("");
            sdkConfig.setByte_ad_config(adSdkConfig);
            AdSdkConfig adSdkConfig1 = new AdSdkConfig();
            adSdkConfig1.setAd_splash("");
            adSdkConfig1.setAd_reward("");
            adSdkConfig1.setAd_stream("");
            adSdkConfig1.setAd_banner_100("");
            adSdkConfig1.setAd_insert2("");
            sdkConfig.setGdt_ad_config(adSdkConfig1);
        }

        return sdkConfig;
    }

    public void initAdSdks() {
        // 广告类型 "1" 只初始化 ByteAdSdk，"3" 只初始化广点通，其他两者都初始化
        if ("1".equals(UserStore.getInstance().getAdType())) {
            ByteAdSdk.init(app);
        } else if ("3".equals(UserStore.getInstance().getAdType())) {
            // The GDT app id is read through the singleton's config, not through this instance's
            // field.
            GDTADManager.getInstance().initWith(app, getInstance().getSdkConfig().getGdt_appid());
        } else {
            ByteAdSdk.init(app);
            GDTADManager.getInstance().initWith(app, getInstance().getSdkConfig().getGdt_appid());
        }
    }

    /**
     * When external storage is mounted, the path is the app's external files directory plus
     * folderName. For example, with folderName "cache" the path is "<external files dir>/cache/".
     * In every other storage state it falls back to internal files storage.
     */
    public final void initDataDirPath() {
        try {
            String path = "";
            String sDCardStatus = Environment.getExternalStorageState();
            if (sDCardStatus.equals(Environment.MEDIA_MOUNTED)) {
                File localFile = new File(AppContext.getApplication()
                        .getExternalFilesDir(null)
                        + File.separator + folderName + File.separator);
                // Tries to create the folder when it is missing. The path that follows is built
                // the same way in every branch.
                if (!localFile.exists()) {
                    if (!localFile.mkdirs())
                        path = localFile.getAbsolutePath() + File.separator;
                    else {
                        path = localFile.getAbsolutePath() + File.separator;
                    }
                } else {
                    path = localFile.getAbsolutePath() + File.separator;
                }
            } else {
                path = app.getFilesDir().getAbsolutePath()  + File.separator;
            }
            // Reached only if nothing above threw, so a failure leaves the previous dataDir in
            // place.
            dataDir = path;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Device info is stored in the holder before analytics and StartupManager are initialized, so
     * it is already set when they run.
     */
    public final void initStatistics() {
        DeviceInfo deviceInfo = DeviceInfo.create(app);
        DeviceInfoHolder.getInstance().set(deviceInfo);
        initAnalytics();

        StartupManager.getInstance().init();
    }


    /**
     * Picks the analytics channel. When the APK config can be read, the channel is "group_" plus
     * the site id (site id 12 gives "group_12"). Otherwise it is the channel from ChannelUtil.
     */
    public final void initUmeng() {
        ApkConfigInfo info = ApkConfigReader.getInstance().read(AppContext.getApplication());
        String site_id ;
        if (info != null) {
            site_id= "group_"+info.getSite_id();
            // Sets the global flag that reportRegisterEvents checks. Nothing in this code clears
            // it.
            if ("1".equals(info.getJu_liang()))
            {
                WZApplication.IS_TOUFANG_AD = true;
            }

        } else {
            site_id = ChannelUtil.getInstance().getChannel();
        }
        UMConfigure.setLogEnabled(false);
        UMConfigure.init(app, "", site_id, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isAdsEnabled() {
        return adsEnabled;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    /**
     * Steps run in order on the calling thread. Only the block inside the new thread runs
     * alongside them and may finish after this method returns.
     */
    public void startSdks() {
        disableFinalizerWatchdog();
        initStatistics();
        // The thread is never joined, so initUmeng, and with it the IS_TOUFANG_AD flag, may not be
        // done when later startup steps or reportRegisterEvents run.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initUmeng();
                d.i.a.b.c_2.a(false);
                StartupManager.getInstance().setDebug(false);
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                // Records the start time in milliseconds in SharedPrefs. The value persists,
                // unlike the in-memory fields here.
                SharedPrefs.getInstance().put("start_app_time", System.currentTimeMillis());

            }
        }).start();

        // Bootstrap starts after initStatistics has stored the device info and started
        // StartupManager.
        Bootstrap.start();
        initAdSdks();
        //bugly
        CrashReport.initCrashReport(app.getApplicationContext(), getInstance().getSdkConfig().getBugly_appid(), false);
        //meiqia sdk
            MQConfig.a(app, "", new d.m.a.g.l() {
                        @Override
                        public void a(String clientId) {
                            LogUtil.d(
                                    "AppManager",
                                    "init success");
                        }

                        @Override
                        public void a(int code, String message) {
                            LogUtil.d(
                                    "AppManager",
                                    "onFailure-->code:" + code + ",message:"
                                            + message);

                        }
                    });

        d.f.b.a.b_2.a().a(app, "", "", ChannelUtil.getInstance().getChannel(), false);
        initPushSdk(app);

    }

    /**
     * Returns early unless initUmeng has set IS_TOUFANG_AD. Otherwise it logs the IMEI and sends
     * one register event and one login event, both marked successful.
     */
    public void reportRegisterEvents() {

        if (!WZApplication.IS_TOUFANG_AD)
            return;

        LogUtil.d("AppManager", "registerJL-->IMEI:" + UserStore.getInstance().getImei());

        GameReportHelper.onEventRegister("wechat", true);
        GameReportHelper.onEventLogin("login", true);
    }

    public void initAnalytics() {
        d.i.a.a.a.a_2.a("");
        d.i.a.a.a.a_2.a(ConfigProvider.get());
    }

    public void initPushSdk(Context context) {
        d.l.a.a.b_2.a(context);
        d.l.a.a.b_2.a(context).a(true);
    }


    /**
     * 禁用FinalizerWatchdogDaemon
     */
    public final void disableFinalizerWatchdog() {
        // Looks up the FinalizerWatchdogDaemon singleton through reflection and calls the stop
        // method declared on its superclass. INSTANCE is a static field, so the argument to
        // field.get is ignored. Catching Throwable lets startup go on on runtimes without these
        // members.
        try {
            Class aClass = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Method method = aClass.getSuperclass().getDeclaredMethod("stop");
            method.setAccessible(true);
            Field field = aClass.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            method.invoke(field.get("null"));
        } catch (Throwable execption) {
            execption.printStackTrace();
        }

        // Kept as a separate try so it still runs if the block above failed. Setting
        // MAX_FINALIZE_NANOS to Long.MAX_VALUE makes the finalize timeout effectively unreachable
        // if the daemon keeps running.
        try {
            Class<?> clazz = Class.forName("java.lang.Daemons");
            Field maxField = clazz.getDeclaredField("MAX_FINALIZE_NANOS");
            maxField.setAccessible(true);
            maxField.set(null, Long.MAX_VALUE);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void setAdsEnabled(boolean enabled) {
        adsEnabled = enabled;
    }

    public void setReportEnabled(boolean enabled) {
        reportEnabled = enabled;
    }

    /**
     * Read from SharedPrefs, so the count survives restarts. It returns 0 until setCpaMsgNum has
     * stored a value.
     */
    public int getCpaMsgNum() {
        return SharedPrefs.getInstance().getInt("cpa_msg_num", 0);
    }

    public void setCpaMsgNum(int cpaMsgNum) {
        SharedPrefs.getInstance().put("cpa_msg_num", cpaMsgNum);
    }

    public void onAdsToggle(boolean enabled) {
    }

    /**
     * Cleans up in order: exit listeners, ad toggle, ad cache, ad manager, then analytics. It
     * calls System.exit(0) last, which ends the process, so the method never returns normally.
     */
    public void exitApp() {
        ExitManager.getInstance().onExit();
        getInstance().onAdsToggle(false);
        AdCache.getInstance().clear();
        AdManager.getInstance().release();
        MobclickAgent.onKillProcess(app);
        System.exit(0);
    }

    /**
     * Routing depends on the stored customer-service type. Type "2" opens the service id through
     * the app whose package is checked, or opens a web page if that app is missing. Type "3" opens
     * WzMeiQNavigationActivity with the source as an extra. Any other type opens a URL from
     * ServiceUrlManager after remapping the source code. With no stored server, the raw source is
     * used.
     */
    public void openCustomerService(Context context, int source) {
        CustomerServerBean item = UserStore.getInstance().getCustomerServer();
        if (item != null) {
            if ("2".equals(item.getService_type())) {
                String qqkey = item.getService_id();
                if (PackageUtil.isAppInstalled(context.getApplicationContext(), "com.tencent.mobileqq", true)) {
                    String url = "" + qqkey;
                    // The RuntimeException catch also covers ActivityNotFoundException, so a
                    // failed launch shows a toast instead of crashing.
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse(url)));
                    }catch (RuntimeException e) {
                        e.printStackTrace();
                        ToastUtil.showLong("");
                    }
                } else {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://q.url.cn/SERVICE_ID?_type=wpa&qidian=true"));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        ToastUtil.show("");
                    }
                }
            } else if ("3".equals(item.getService_type())) {
                ActivityLauncher.startActivity(WzMeiQNavigationActivity.class.getCanonicalName(), new String[]{"source", "" + source});
            } else {
                int type = source;
                // Sources 10, 11, 12, 14 and 16 map to URL type 5, and sources 8, 9 and 15 map to
                // type 2. Every other source is used unchanged; for example, source 11 opens
                // getUrl(5) and source 3 opens getUrl(3).
                if (10 == source || 11 == source || 12 == source || 14 == source || 16 == source) {
                    type = 5;
                } else if (8 == source || 9 == source || 15 == source) {
                    type = 2;
                }

                ActivityLauncher.openUrl(ServiceUrlManager.getInstance().getUrl(type));
            }
        } else {
            ActivityLauncher.openUrl(ServiceUrlManager.getInstance().getUrl(source));
        }
    }

    /**
     * With an empty or null key it falls back to the stored service: type "3" opens the navigation
     * activity, anything else opens the URL for the raw source. There is no type "2" branch and no
     * source remapping here. A non-empty key is opened directly, or the web page is opened if the
     * checked app is missing.
     */
    public void openQqChat(Context context, int source, String qqkey ) {
        if (TextUtils.isEmpty(qqkey) || qqkey.length() <= 0) {

            CustomerServerBean item = UserStore.getInstance().getCustomerServer();
            if (item != null && "3".equals(item.getService_type())) {
                ActivityLauncher.startActivity(WzMeiQNavigationActivity.class.getCanonicalName(), new String[]{"source", "" + source});
            } else {
                ActivityLauncher.openUrl(ServiceUrlManager.getInstance().getUrl(source));
            }

        } else {
            if (PackageUtil.isAppInstalled(context.getApplicationContext(), "com.tencent.mobileqq", true)) {
                String url = "" + qqkey;
                try {
                    Intent intent=new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url));
                    // Unlike the matching branch in openCustomerService, this intent carries
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    ToastUtil.showLong("");
                }
            } else {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://q.url.cn/SERVICE_ID?_type=wpa&qidian=true"));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.show("");
                }
            }
        }
    }


    /**
     * A null popup counts as already shown, which lets callers skip it without a separate null
     * check.
     */
    public boolean isPopupShown(UserPopupWindow popup) {
        if (popup == null)
            return true;
        // The map field is public and may be set to null from outside, so it is recreated before
        // use.
        if (popupWindows == null) {
            popupWindows = new HashMap<>();
        }
        return popupWindows.get(popup.getId()) != null;
    }

    /**
     * Marking the same id again just overwrites the entry, so duplicates are harmless.
     */
    public void markPopupShown(String popupId) {
        if (popupWindows == null) {
            popupWindows = new HashMap<>();
        }
        popupWindows.put(popupId, "");
    }


    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }
}
