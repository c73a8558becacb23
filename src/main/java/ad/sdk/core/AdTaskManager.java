/*
 * Holds the SDK's process-wide state behind a lazily created singleton and is the entry point for
 * ad tasks. The constructor does all setup once. It tries to get and store an OAID on Android 10
 * and later, creates the click handler and the model, and initializes toasts on the main thread.
 * It then registers a package receiver and starts X5 WebView setup. initUser saves the app id,
 * user id and key to preferences before asking the model to initialize, and the OAID callback
 * reads those keys back. installOrOpenApp turns a task item into a cached AppInfo and then hands
 * it to the click handler. fetchTaskState reduces a server reply to its code.
 */
package ad.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.mdad.sdk.mduisdk.AppInfo;
import com.mdad.sdk.mduisdk.AppUtils;
import com.mdad.sdk.mduisdk.DeviceUtils;
import com.mdad.sdk.mduisdk.LogUtils;
import com.mdad.sdk.mduisdk.NetUtils;
import com.mdad.sdk.mduisdk.OaidHelper;
import com.mdad.sdk.mduisdk.PackageReceiver;
import com.mdad.sdk.mduisdk.PackageUtils;
import com.mdad.sdk.mduisdk.PrefsHelper;
import com.mdad.sdk.mduisdk.ResourceManager;
import com.mdad.sdk.mduisdk.TipActivity2;
import com.mdad.sdk.mduisdk.ToastUtils;
import com.mdad.sdk.mduisdk.common.AdData;
import com.mdad.sdk.mduisdk.common.AdInfo;
import com.mdad.sdk.mduisdk.fragment.CommonTaskFragment;
import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.core.ad.task.config.AdConfig;
import sdk.core.ad.task.url.UrlBuilder;

public class AdTaskManager {

	/**
	 * Volatile so the double-checked locking in getInstance never hands out a partly built
	 * instance to another thread.
	 */
	public volatile static  AdTaskManager instance= null;
	public  Context appContext;

	/**
	 * Returned as is by getAdDataMap, so callers share and change this same HashMap, which has no
	 * synchronization of its own.
	 */
	public final Map<String, AdData> adDataMap = new HashMap<String, AdData>();
	public static boolean testMode = false ;
	public static boolean debugMode = false ;
	public static String sdkVersion = "3.1.0.14";

	public ResultCallback listener = null ;
	public boolean enabled = false;
	public AdConfig adHelper;
	public PackageReceiver packageReceiver;
	public AdModel adModel;
	public AdClickHandler taskLauncher ;
    /**
     * Static and written from the X5 init callback, so it reads false until that callback reports
     * success.
     */
    public static boolean viewInitFinished = false;
	public InfoListener infoListener = null;
	public TaskStatusListener stateListener;
	public TaskListener taskListener = null;


	/**
	 * Only the application context is kept, so the singleton does not hold on to the Activity it
	 * may be built from.
	 */
	public AdTaskManager(Context context){
	    appContext = context.getApplicationContext();
		LogUtils.context = appContext;
		// The OAID lookup runs only while none is saved, so once one is stored later constructions
		// skip it.
		if(TextUtils.isEmpty(PrefsHelper.getInstance(appContext).getString(AppConfigKeys.oaidKey))) {
            try {

                    //初始化oaid
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                        JLibrary.InitEntry(context.getApplicationContext());

                        OaidHelper helper = new OaidHelper();
                        // The callback logs its thread name because it may arrive off the calling
                        // thread, after the constructor has returned.
                        helper.getDeviceIds(context, new OaidHelper.IdsListener() {
                            @Override
                            public void onIdsAvailable(boolean isSupport, String oaid) {
                                LogUtils.debug("", "support: " + isSupport + " OnIdsAvailed: " + oaid + "   thread:" + Thread.currentThread().getName());
                                // Only a supported, non-empty OAID is saved; initUser then runs
                                // again with the saved credentials so the model is initialized
                                // once the OAID is present.
                                if (isSupport && !TextUtils.isEmpty(oaid)) {
                                    PrefsHelper prefs = PrefsHelper.getInstance(appContext);
                                    prefs.putString(AppConfigKeys.oaidKey, oaid);
                                    if (appContext != null) {
                                        initUser(appContext, prefs.getString(AppConfigKeys.appIdKey),
                                                prefs.getString(AppConfigKeys.userIdKey),
                                                prefs.getString(AppConfigKeys.appKeyKey), null);
                                    }
                                }
                            }
                        });
                    } else {
                        LogUtils.log("", "系统版本<10 ,不初始化获取oaid:" + Build.VERSION.SDK_INT);
                    }

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("", "getDeviceIds Exception:" + e.getMessage());
            }
        }
		taskLauncher = new AdClickHandler(appContext);
		adModel = new AdModel();
		// Posting to the main looper makes ToastUtils.init run on the UI thread, whatever thread
		// builds the manager.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				ToastUtils.init(appContext);
			}
		});

        registerPackageReceiver();

		QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
			@Override
			public void onViewInitFinished(boolean finished) {
				// x5內核初始化完成的回调
				Log.e("", " onViewInitFinished is "+finished);
                // Records the X5 result for other code to check through the static field.
                viewInitFinished = finished;
			}

			@Override
			public void onCoreInitFinished() {
                Log.e("", " onCoreInitFinished ");
			}
		};
		QbSdk.initX5Environment(context.getApplicationContext(), cb);

		//Android 10 及以上且TBS版本较低时，强制使用系统WebView
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			// On Android 10 and later, a TBS version below 45114 makes QbSdk use the system
			// WebView instead of X5.
			if(QbSdk.getTbsVersion(context) < 45114){
				QbSdk.forceSysWebView();
			}
		}

		DeviceUtils.initDeviceInfo() ;

	}

	/**
	 * The context matters only on the first call; later calls return the existing instance and
	 * ignore the argument.
	 */
	public static AdTaskManager getInstance(Context context) {
		if (instance == null) {
			synchronized (AdTaskManager.class) {
				if (instance == null) {
					instance = new AdTaskManager(context);
				}
			}
		}
		return instance;
	}

	public Map<String, AdData> getAdDataMap() {
		return adDataMap;
	}

	/**
	 * 打开微信小程序
	 *
	 * @param activity
	 * @param adData
	 */
	public void openWeChat(Activity activity, AdData adData) {
		// Launches the mini program only when the WeChat package is installed and adData is
		// non-null; otherwise a toast is shown.
		boolean isInstalld = AppUtils.isAppInstalled(activity, "com.tencent.mm");
		if (isInstalld) {
			if (adData != null) {
				taskLauncher.launchMiniProgram(adData);
				return;
			}
		}
		ToastUtils.show(activity, "");
	}

	/**
	 * 安装或打开任务应用
	 *
	 * @param activity
	 * @param bannerAppObject
	 * @param type
	 */
	public void installOrOpenApp(Activity activity, AdInfo.AppItem bannerAppObject, int type) {

		try {
            // On API 21+ devices that support usage stats but have not granted it, the tip screen
            // opens and nothing else happens, so the user must start the task again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && PackageUtils.supportsUsageStats(activity) && !PackageUtils.hasUsageStatsPermission(activity)) {
                TipActivity2.start(activity, false);
                return;
            }

			if (!NetUtils.isNetworkAvailable(activity)) {
				ToastUtils.show(activity, "");
				return;
			}

			AppInfo app = new AppInfo();
			app.setPackageName(bannerAppObject.getPackageName());
			app.setId(bannerAppObject.getId());
			// A type of 1 selects the sign duration; for example signDuration 30 and duration 60
			// give 30 for type 1 and 60 for any other type.
			int duration = type == 1 ? bannerAppObject.getSignDuration() : bannerAppObject.getDuration();
			app.setFirstOpen(true);
			app.setDuration(duration);
			if (!TextUtils.isEmpty(bannerAppObject.getActivities())) {
				// A plain comma split with no trimming, so "a, b" yields "a" and " b".
				String[] activitys = bannerAppObject.getActivities().split(",");
				ArrayList<String> list = new ArrayList<String>();
				for (int x = 0; x < activitys.length; x++) {
					list.add(activitys[x]);
				}
				app.setActivities(list);
			}

			app.setIsSignTask(type);
			app.setFrom(bannerAppObject.getFrom());
			app.setType(bannerAppObject.getType());
			app.setName(bannerAppObject.getName());
			app.setGuide_img(bannerAppObject.getGuideImg());
			app.setButtonName(bannerAppObject.getButtonName());
			String desc = bannerAppObject.getDesc() ;
            // Falls back to the intro when desc is empty; the prefixed text is shown to the user,
            // while the raw text is kept separately.
            if(TextUtils.isEmpty(desc)) {
                desc = bannerAppObject.getIntro() ;
            }
            app.setDesc("当前体验的任务为：[" + bannerAppObject.getName() + "] " + desc);
            app.setRawDesc(desc);
			app.setPrice(bannerAppObject.getPrice());
			app.setuPrice(bannerAppObject.getUPrice() + "");
			app.setExdw(bannerAppObject.getExdw()) ;
			app.setPriceAll(bannerAppObject.getPriceAll());
			// Cached before handleAdClick so the launch flow can find this AppInfo; any exception
			// in these steps is caught below and shown as a toast.
			AppInfoCache.cacheAppInfo(activity, app);

            taskLauncher.handleAdClick(activity, bannerAppObject);
		} catch (Exception e) {
 			LogUtils.debug("", "openOrDownLoadApps install Exception:"+e.getMessage());
			ToastUtils.show(appContext, "任务不支持当前设备:"+e.getMessage());
		}
	}

	/**
	 * 开始任务
	 *
	 * @param activity
	 * @param element
	 * @param isSignTask
	 */
	public void startTask(Activity activity, AdTask element, int isSignTask) {
		// A null task is ignored; otherwise the model loads the ad list, with -1 passed as the
		// last argument.
		if (element == null)
			return;
		adModel.loadAdList(activity, element, isSignTask, -1);

	}

	/**
	 * 获取任务状态
	 */
	public void fetchTaskState(final Context context,
                                      final TaskCallback callback, String adId, String packageName,
                                      String extra) {
		String url = UrlBuilder.getTaskStateUrl(context, adId, extra, packageName);
		NetUtils.get(url, new TaskCallback() {

			@Override
			public void onSuccess(String result) {
				Log.e("", "getAdTaskState:" + result);
				if (result != null) {
					try {
						JSONObject jsr = new JSONObject(result);
						// A missing code becomes -1, and the code is passed on as text, e.g.
						// {"code":0} gives "0". A reply that is not a JSON object goes to
						// onFailure with the parse message, and a null reply gives "empty
						// response".
						int code = jsr.optInt("code",-1);
						if (callback != null) {
							callback.onSuccess(code+"");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						if (callback != null) {
							callback.onFailure(e.getMessage());
						}
					}
				} else if (callback != null) {
					callback.onFailure("empty response");
				}
			}

			@Override
			public void onFailure(String error) {
				if (callback != null) {
					callback.onFailure(error);
				}
			}
		});
	}

	/**
	 * 保存应用与用户信息并初始化
	 *
	 * @param context
	 * @param appId
	 * @param userId
	 * @param appKey
	 */
	public void initUser(Context context, String appId, String userId,
                         String appKey, TaskCallback callback) {
		// The three values are written before initSdk runs, so they are already stored when the
		// model initializes; the callback may be null, as in the OAID path.
		PrefsHelper.getInstance(context).putString(AppConfigKeys.appIdKey, appId);
		PrefsHelper.getInstance(context).putString(AppConfigKeys.userIdKey, userId);
		PrefsHelper.getInstance(context).putString(AppConfigKeys.appKeyKey, appKey);
		adModel.initSdk(context, callback);
	}

	public ResultCallback getCallback() {
		return listener;
	}

	public TaskStatusListener getStateListener() {
		return stateListener;
	}

	public void setStateListener(TaskStatusListener listener) {
		this.stateListener = listener;
	}

	public AdConfig getAdHelper() {
		return adHelper;
	}

	public void setTaskListener(TaskListener listener) {
		this.taskListener = listener;
	}

	public TaskListener getTaskListener() {
		return taskListener;
	}

	public void setInfoListener(InfoListener listener) {
		this.infoListener = listener;
	}

	public InfoListener getInfoListener() {
		return infoListener;
	}

    /**
     * Despite the method name, the value is stored under the WeChat app id key.
     */
    public void saveFlag(String flag){
        PrefsHelper.getInstance(appContext).putString(AppConfigKeys.wechatAppIdKey,flag);
    }

    public void saveSwitch(boolean isOpen){
        PrefsHelper.getInstance(appContext).putBoolean(AppConfigKeys.fullScreenThemeKey,isOpen);
    }

    /**
     * 注册应用安装卸载的监听
     */
	public final void registerPackageReceiver() {
        // The null check keeps this instance from registering its receiver twice.
        if (packageReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // Package broadcasts carry package: URIs, so without this scheme the filter would
            // match none of them.
            filter.addDataScheme("package");
            packageReceiver = new PackageReceiver();
            appContext.registerReceiver(packageReceiver, filter);
        }
    }

    /**
     * Releases only the ResourceManager, and only when a context exists.
     */
    public void cleanUp() {
        if (appContext != null) {
			ResourceManager.getInstance(appContext).release();
        }
    }

    /**
     * Creates a new CommonTaskFragment with argument 2 on each call.
     */
    public Fragment createTaskFragment() {
		return CommonTaskFragment.newInstance(2);
	}

}
