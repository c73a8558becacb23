/*
 * Activity that exists only to host GuideDialog: start launches it, onCreate shows the dialog, and
 * the dialog's dismissal finishes the activity.
 */
package com.mdad.sdk.mduisdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import ad.sdk.core.DialogListener;
import ad.sdk.core.GuideDialog;

/** Shows the usage-access guide; its button opens the system's usage-access settings. */
public class TipActivity2 extends Activity {

    public static void start(Activity activity, boolean flag) {
        activity.startActivity(new Intent(activity, TipActivity2.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new GuideDialog(this, new DialogListener() {
            public void onButtonClick() {
                // Devices without a usage-access screen throw ActivityNotFoundException here;
                // catching and logging it keeps the button click from crashing the app.
                try {
                    startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    LogUtils.debug("TipActivity2", "no usage access settings: " + e.getMessage());
                }
            }

            public void onDialogDismiss() {
                // Finishing on dismiss keeps this otherwise empty activity from being left on
                // screen once the dialog is gone.
                finish();
            }
        }).showGuide();
    }
}
