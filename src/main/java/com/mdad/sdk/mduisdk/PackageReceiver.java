/*
 * Receiver that matches newly installed or replaced packages against the app held by AppInfoCache
 * and, on a match, queues a SubmitToServerRunnable report through EventReporter with type
 * AppConfigKeys.typeThree.
 */
package com.mdad.sdk.mduisdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ad.sdk.core.AppConfigKeys;
import ad.sdk.core.AppInfoCache;
import ad.sdk.core.EventReporter;
import ad.sdk.core.SubmitToServerRunnable;

/** Reports to the server when the current task app gets installed. */
public class PackageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A PACKAGE_ADDED carrying EXTRA_REPLACING is one half of an update; skipping it lets the
        // update be reported once, through PACKAGE_REPLACED, rather than twice.
        boolean added = Intent.ACTION_PACKAGE_ADDED.equals(action) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        if ((!added && !Intent.ACTION_PACKAGE_REPLACED.equals(action)) || intent.getData() == null) {
            return;
        }
        String pkg = intent.getData().getSchemeSpecificPart();
        AppInfo appInfo = AppInfoCache.getAppInfo();
        if (appInfo != null && pkg != null && pkg.equals(appInfo.getPackageName())) {
            LogUtils.info("mdsdk", "installed: " + pkg);
            EventReporter.execute(new SubmitToServerRunnable(context, appInfo.getId(), AppConfigKeys.typeThree, "", pkg));
        }
    }
}
