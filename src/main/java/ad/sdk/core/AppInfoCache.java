/*
 * Keeps one process-wide AppInfo that any caller can read. When an AppInfo is cached, its
 * top-package time and activity list are first restored from a TaskCacheBean stored in preferences
 * for that app and the current user.
 */
package ad.sdk.core;

import android.content.Context;
import android.util.Log;

import com.mdad.sdk.mduisdk.AppInfo;
import com.mdad.sdk.mduisdk.PrefsHelper;
import ad.sdk.core.bean.TaskCacheBean;

public class AppInfoCache {
    public static AppInfo appInfo = new AppInfo();

    public static AppInfo getAppInfo() {
        return appInfo;
    }

    public static void cacheAppInfo(Context context, AppInfo appInfo) {
        try {
            if (appInfo != null) {
                Log.e("mdsdk", "appInfo0000:" + appInfo);
                String currentUserId = PrefsHelper.getInstance(context).getString(AppConfigKeys.userIdKey);
                Log.e("mdsdk", "appInfo.getId()+cuid:" + appInfo.getId()+currentUserId);
                // The key is the app id joined directly to the user id, so id "42" and user "u7"
                // read key "42u7".
                TaskCacheBean taskCacheBean = PrefsHelper.getInstance(context).getObject(appInfo.getId() + currentUserId, TaskCacheBean.class);
                if (taskCacheBean != null) {
                    Log.e("mdsdk", "taskCacheBean.getDuration():" + taskCacheBean.getDuration());
                    appInfo.setTopPkgTime((int) taskCacheBean.getDuration());
                    appInfo.setActivities(taskCacheBean.getActivities());
                } else {
                    Log.e("mdsdk", "taskCacheBean == null");
                }
            }

            Log.e("mdsdk", "appInfo:" + appInfo);
            // The field is replaced even when the argument is null, so getAppInfo can then return
            // null.
            AppInfoCache.appInfo = appInfo;
        } catch (Exception e) {
            Log.e("mdsdk", " Exception:" + e.getMessage());
            e.printStackTrace();
        }
    }

}
