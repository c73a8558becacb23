/*
 * Checks the SDK's dialogs and AdTaskManager's side duties on top of SdkCase's signed-in set-up.
 * Listener calls are appended as letters to a StringBuilder, so the order of confirm, cancel,
 * button and dismiss shows up in one string, and effects on the server are awaited as reports.
 */
package ad.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.mdad.sdk.mduisdk.AppInfo;
import com.mdad.sdk.mduisdk.DownloadProgressManager;
import com.mdad.sdk.mduisdk.PrefsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** AdDialog, GuideDialog, AppInfoCache and AdTaskManager's receiver, cleanUp and settings. */
public class DialogsTest extends SdkCase {

    /**
     * Clicking cancel works even before show. Once the dialog is shown, the cancel view is gone,
     * confirming dismisses it and reports typeTen with an empty id, and back press counts as a
     * cancel again.
     */
    @Test
    public void adDialogReportsAndReachesListener() throws Exception {
        StringBuilder log = new StringBuilder();
        AdDialog d = new AdDialog(act, "T", "D", new AdDialog.AdDialogListener() {
            public void onConfirm() { log.append("c"); }
            public void onCancel() { log.append("x"); }
        });
        d.cancelText.performClick();
        assertEquals("x", log.toString());
        d.show();
        assertTrue(d.dialog.isShowing());
        assertEquals("T|D|知道啦", d.titleText.getText() + "|" + d.describeText.getText() + "|" + d.downloadText.getText());
        assertEquals(View.GONE, d.cancelText.getVisibility());
        d.downloadText.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(d.dialog.isShowing());
        assertEquals("xc", log.toString());
        until(() -> reported(AppConfigKeys.typeTen, ""));
        d.dialog.show();
        d.dialog.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("xcx", log.toString());
    }

    @Test
    public void guideAnimatesUntilDismissed() throws Exception {
        StringBuilder log = new StringBuilder();
        GuideDialog g = new GuideDialog(act, new DialogListener() {
            public void onButtonClick() { log.append("b"); }
            public void onDialogDismiss() { log.append("d"); }
        });
        g.showGuide();
        assertTrue(g.dialog.isShowing());
        assertEquals("去开启", g.downloadButton.getText().toString());
        g.downloadButton.performClick();
        String one = "1、找到列表中的本应用名字";
        List<String> seen = new ArrayList<>();
        // Advances the main clock 100 ms at a time, at most 300 steps, collecting each title that
        // differs from the last one seen until three are seen, which shows the steps cycling from
        // one to two and back.
        for (int i = 0; i < 300 && seen.size() < 3; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            String t = g.titleText.getText().toString();
            if (!t.isEmpty() && (seen.isEmpty() || !t.equals(seen.get(seen.size() - 1)))) seen.add(t);
        }
        assertEquals(Arrays.asList(one, "2、点击右边开关开启权限", one), seen);
        // While shown, a message stays queued; dismissing removes it and calls onDialogDismiss.
        assertTrue(g.handler.hasMessages(0));
        g.dialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertFalse(g.handler.hasMessages(0));
        assertEquals("bd", log.toString());
        until(() -> reported(AppConfigKeys.guideShownKey, ""));
    }

    @Test
    public void cachedTaskRestoresDurationAndActivities() {
        // The cache key is the task id followed by SdkCase's user id u1; cacheAppInfo copies the
        // stored duration into topPkgTime and restores the activities.
        PrefsHelper.getInstance(app).putString("101u1", "{duration:45,activities:['a.C']}");
        AppInfo a = new AppInfo();
        a.setId("101");
        AppInfoCache.cacheAppInfo(app, a);
        assertSame(a, AppInfoCache.getAppInfo());
        assertEquals(45, a.topPkgTime);
        assertEquals(Arrays.asList("a.C"), a.activities);
    }

    /**
     * The package receiver reports typeThree for the cached task once its package is added;
     * cleanUp unregisters and clears the receiver and stops progress from reaching handlers added
     * earlier.
     */
    @Test
    public void receiverReportsInstallAndCleanUpReleases() throws Exception {
        AdTaskManager m = AdTaskManager.getInstance(app);
        AppInfoCache.appInfo = new AppInfo();
        AppInfoCache.appInfo.setId("101");
        AppInfoCache.appInfo.setPackageName("com.example.taskapp1");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.taskapp1")));
        until(() -> reported(AppConfigKeys.typeThree, "101"));

        StringBuilder got = new StringBuilder();
        // append returns the builder, so the lambda always returns true and marks each message
        // handled.
        DownloadProgressManager.getInstance(app).addHandler(new Handler(Looper.getMainLooper(), msg -> got.append(msg.what) != null));
        BroadcastReceiver r = m.packageReceiver;
        m.cleanUp();
        assertNull(m.packageReceiver);
        assertFalse(shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.getBroadcastReceiver() == r));
        DownloadProgressManager.getInstance(app).send("p", 5);
        ShadowLooper.idleMainLooper();
        assertEquals("", got.toString());

        // saveFlag and saveSwitch write into the "mdsdk" preferences file under the WeChat app id
        // and full-screen theme keys.
        assertEquals(2, m.createTaskFragment().getArguments().getInt("type"));
        m.saveFlag("wx1");
        m.saveSwitch(true);
        SharedPreferences p = app.getSharedPreferences("mdsdk", 0);
        assertEquals("wx1", p.getString(AppConfigKeys.wechatAppIdKey, null));
        assertTrue(p.getBoolean(AppConfigKeys.fullScreenThemeKey, false));
    }
}
