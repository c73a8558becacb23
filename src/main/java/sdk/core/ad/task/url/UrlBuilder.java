/*
 * Builds the ad-task server's request URLs: url prefixes a path with plain http and the current
 * ServerConfig.hostName, user adds the saved appid and cuid, and each endpoint appends its own
 * encoded parameters. hostName is read on every call, so changing it redirects all later requests.
 */
package sdk.core.ad.task.url;

import android.content.Context;

import com.mdad.sdk.mduisdk.PrefsHelper;

import java.net.URLEncoder;

import ad.sdk.core.AppConfigKeys;
import ad.sdk.core.ServerConfig;

/** The SDK's server URLs, all on ServerConfig.hostName. */
public class UrlBuilder {

    private static String url(String path) {
        return "http://" + ServerConfig.hostName + path;
    }

    private static String enc(String s) {
        // A null argument becomes an empty value instead of the text null; the one-argument
        // URLEncoder.encode turns spaces into plus signs.
        return s == null ? "" : URLEncoder.encode(s);
    }

    /** appid and cuid as saved by AdTaskManager.initUser. */
    private static String user(Context context) {
        PrefsHelper prefs = PrefsHelper.getInstance(context);
        return "appid=" + enc(prefs.getString(AppConfigKeys.appIdKey)) + "&cuid=" + enc(prefs.getString(AppConfigKeys.userIdKey));
    }

    public static String getInitUrl(Context context) {
        return url("/sdk/init?" + user(context) + "&appkey=" + enc(PrefsHelper.getInstance(context).getString(AppConfigKeys.appKeyKey)));
    }

    public static String getAdListUrl(Context context, String taskId, int isSignTask, int page) {
        // The two int parameters go in unencoded; e.g. taskId "t1", 0 and 2 end the URL with
        // taskid=t1&signtask=0&page=2.
        return url("/sdk/adlist?" + user(context) + "&taskid=" + enc(taskId) + "&signtask=" + isSignTask + "&page=" + page);
    }

    public static String getTaskStateUrl(Context context, String adId, String extra, String packageName) {
        return url("/sdk/taskstate?" + user(context) + "&adid=" + enc(adId) + "&package=" + enc(packageName) + "&extra=" + enc(extra));
    }

    public static String getReportUrl() {
        return url("/sdk/report?callback=0");
    }

    public static String getReportUrlWithCallback() {
        return url("/sdk/report?callback=1");
    }
}
