/*
 * Turns an ad click into an action: once storage permissions are granted and a background service
 * is running, it opens an installed app by deep link or launcher, or for other apps opens the ad
 * url or starts a download, reporting event type "2". launchMiniProgram resolves a task id through
 * AdTaskManager's map and asks the WeChat SDK to open that mini program. The constructor's context
 * serves permission checks, reports and downloads, while the Activity argument starts services and
 * activities.
 */
package ad.sdk.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.mdad.sdk.mduisdk.AppDownloader;
import com.mdad.sdk.mduisdk.AppGuideManager;
import com.mdad.sdk.mduisdk.AppInfo;
import com.mdad.sdk.mduisdk.AppUtils;
import com.mdad.sdk.mduisdk.LogUtils;
import com.mdad.sdk.mduisdk.ServiceUtil;
import com.mdad.sdk.mduisdk.ToastUtils;
import com.mdad.sdk.mduisdk.common.AdData;
import com.mdad.sdk.mduisdk.common.AdInfo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.net.URLDecoder;
import java.util.Map;

public final class AdClickHandler {

    /**
     * Passed as the third argument of ServiceUtil.isServiceRunning; it is static and mutable, so a
     * change affects every instance.
     */
    public static int maxRunningServices = 30;
    public Context context;

    public AdClickHandler(Context context) {
        this.context = context;
    }

    /**
     * 处理广告点击
     */
    public void handleAdClick(Activity activity, AdInfo.Item adInfo) {

        // From Android 6.0, a missing write permission, then a missing read permission, is
        // requested with code 1 and the call ends, so that click is dropped and must be repeated
        // after the user grants it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return;
            }
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return;
            }
        }
        // The same decodeValue1 name is used for the running check and for the class load; a
        // missing class is printed and the click still goes on.
        if (!ServiceUtil.isServiceRunning(activity, AppConfigKeys.decodeValue1(), maxRunningServices)) {
            try {
                Class<?> threadClass = getClass().getClassLoader().loadClass(AppConfigKeys.decodeValue1());
                Intent intentService = new Intent(activity, threadClass);
                activity.startService(intentService);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Set for every click that passes the permission checks, before either branch runs.
        SdkState.adClicked = true;

        // Only an installed app with status 0 is opened; otherwise the url or download branch
        // runs.
        if (AppUtils.isAppInstalled(activity, adInfo.getPackageName()) && adInfo.getStatus() == 0) {                                                                 //已安装则直接打开，否则打开链接或下载
            AppInfo appInfo = AppInfoCache.getAppInfo();
            if (appInfo != null && !TextUtils.isEmpty(appInfo.getPackageName())) {
                AppGuideManager.getInstance(context).setGuideInfo(appInfo.getName(), appInfo.getDesc(), appInfo.getGuide_img(), appInfo.getButtonName());
            }

            if ("DEEPLINK".equals(adInfo.getLinkType()) || "http".equals(adInfo.getLinkType())) {
                try {
                    Intent intent = Intent.parseUri(adInfo.getUrl(), Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing component and selector makes the parsed intent resolve only by its
                    // action, data and the browsable category; parse or start failures are logged
                    // and swallowed.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    LogUtils.debug("hyw", "DEEPLINK startActivity Exception:" + e.getMessage());
                    e.printStackTrace();
                }

            } else {
                AppUtils.launchApp(activity, adInfo.getPackageName());
            }

            LogUtils.info("mdsdk", "package: " + adInfo.getPackageName());

        } else {
            LogUtils.info("mdsdk", "上报单包信息，状态为尝试下载，app名为" + adInfo.getAppName());
            // Open mode "1" sends the user to the ad url instead of downloading; both paths
            // report, with the last argument 1 when the item has extra data and 0 otherwise.
            if ("1".equals(adInfo.getOpenMode())) {
                AppUtils.openUrl(activity, adInfo.getUrl());
                EventReporter.execute(new SubmitToServerRunnable(context, adInfo.getAdId(), AppConfigKeys.typeTwo, adInfo.getReportId(), adInfo.getPackageName(), !TextUtils.isEmpty(adInfo.getExtra()) ? 1 : 0));
            } else {
                File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

                // The public Downloads directory is created if absent; the result of mkdirs is not
                // checked.
                if (!path.exists() || !path.isDirectory()) {
                    path.mkdirs();
                }
                ToastUtils.show(activity, "开始下载" + adInfo.getAppName() + "，请稍候");
                EventReporter.execute(new SubmitToServerRunnable(context, adInfo.getAdId(), AppConfigKeys.typeTwo, adInfo.getReportId(), adInfo.getPackageName(), !TextUtils.isEmpty(adInfo.getExtra()) ? 1 : 0));
                AppDownloader.getInstance(context).download(adInfo.getUrl(), adInfo.getAppName(), adInfo.getPackageName());
            }
        }
    }

    public void launchMiniProgram(AdData taskBean) {
        // Only taskBean's id is used; every other value comes from the entry stored under that id,
        // and an unknown id returns without logging.
        Map<String,AdData> mAdDataMap = AdTaskManager.getInstance(context).getAdDataMap();
        if(taskBean != null && taskBean.getId() != null){
            AdData adData = mAdDataMap.get(taskBean.getId());
            if(adData == null){
                return;
            }
            String appId = adData.getAppId();
            String miniProgramId = adData.getMiniProgramId();
            String url = adData.getJumpurl();
            IWXAPI wxApi ;
            wxApi = WXAPIFactory.createWXAPI(context, appId);
            LogUtils.debug("mdsdk","appid " + appId + " miniProgramId " + miniProgramId + " url " + url);
            WXLaunchMiniProgram.Req launchMiniProgramReq = new WXLaunchMiniProgram.Req();
            launchMiniProgramReq.userName = miniProgramId; // 小程序原始ID
            // Concatenating with "" turns a null jump url into the text "null" instead of
            // throwing, before it is URL-decoded.
            launchMiniProgramReq.path = URLDecoder.decode("" + url); // 小程序页面路径
            launchMiniProgramReq.miniprogramType = adData.getJumptype();// 正式版为 0，测试版为 1，体验版为 2
            wxApi.sendReq(launchMiniProgramReq);
        }else{
            LogUtils.debug("mdsdk","openMiniProgram adData is null");
        }
    }
}
