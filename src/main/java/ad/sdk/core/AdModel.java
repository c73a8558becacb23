/*
 * Talks to the SDK's server through NetUtils.get. initSdk fetches the init URL, and on a reply
 * with code 1 and a non-empty token it stores that token in PrefsHelper before handing it on.
 * loadAdList fetches one page of a task's ads, turns the JSON data array into AdData objects with
 * Gson, and puts them into AdTaskManager's adDataMap on the UI thread. Both methods send every bad
 * reply through their own onFailure, so parse errors, a code other than 1 and an empty token all
 * end in the same log path.
 */
package ad.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mdad.sdk.mduisdk.LogUtils;
import com.mdad.sdk.mduisdk.NetUtils;
import com.mdad.sdk.mduisdk.PrefsHelper;
import com.mdad.sdk.mduisdk.common.AdData;

import org.json.JSONObject;

import sdk.core.ad.task.url.UrlBuilder;

/** The SDK's init and ad-list requests. */
public class AdModel {

    /** Init for the ids initUser saved; keeps the server's token under "token" and passes it to callback. */
    public void initSdk(final Context context, final TaskCallback callback) {
        NetUtils.get(UrlBuilder.getInitUrl(context), new TaskCallback() {
            @Override
            public void onSuccess(String result) {
                String token = null;
                try {
                    JSONObject json = new JSONObject(result);
                    // Any code other than 1, or a missing code read as -1, leaves token null, so a
                    // reply such as {"code":0} is handled as a failure below.
                    if (json.optInt("code", -1) == 1) {
                        token = json.optString("token");
                    }
                } catch (Exception e) {
                    LogUtils.log("AdModel", "initSdk: " + e.getMessage());
                }
                if (TextUtils.isEmpty(token)) {
                    // This calls the anonymous callback's own onFailure, so the failure is logged
                    // once and then forwarded, with the raw reply as the error text.
                    onFailure(result);
                    return;
                }
                // The token is saved before the caller hears of success, so code run from
                // callback.onSuccess can already read it from PrefsHelper.
                PrefsHelper.getInstance(context).putString("token", token);
                // callback may be null; the token is still stored in that case.
                if (callback != null) {
                    callback.onSuccess(token);
                }
            }

            @Override
            public void onFailure(String error) {
                LogUtils.log("AdModel", "initSdk failed: " + error);
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    /** Loads the task's ads into AdTaskManager.adDataMap (by id), on the UI thread. */
    public void loadAdList(final Activity activity, AdTask task, int isSignTask, int page) {
        NetUtils.get(UrlBuilder.getAdListUrl(activity, task.id, isSignTask, page), new TaskCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // loadAdList takes no callback, so a reply without code 1 is passed whole to
                    // onFailure and ends there as a log line.
                    if (json.optInt("code", -1) != 1) {
                        onFailure(result);
                        return;
                    }
                    // getJSONArray throws when data is missing or is not an array, and the catch
                    // turns that into onFailure; ads is final so the Runnable can read it.
                    final AdData[] ads = new Gson().fromJson(json.getJSONArray("data").toString(), AdData[].class);
                    // The puts are posted to the UI thread rather than done inside this callback;
                    // an AdData whose id is already in the map replaces the old entry.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (AdData ad : ads) {
                                AdTaskManager.getInstance(activity).adDataMap.put(ad.getId(), ad);
                            }
                        }
                    });
                } catch (Exception e) {
                    onFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(String error) {
                LogUtils.log("AdModel", "loadAdList failed: " + error);
            }
        });
    }
}
