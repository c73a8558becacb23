/*
 * Drives AdTaskManager.installOrOpenApp from the set-up activity against SdkCase's local task
 * server, then checks what is visible afterwards: toasts, cached task info, started intents, the
 * downloaded file, progress messages and the status reports the server recorded. Each ad is a
 * short relaxed JSON fragment, so a test sets only the fields its branch reads.
 */
package ad.sdk.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import com.mdad.sdk.mduisdk.DownloadProgressManager;
import com.mdad.sdk.mduisdk.TipActivity2;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import adserver.AdTaskServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** AdTaskManager.installOrOpenApp through AdClickHandler.handleAdClick. */
public class AdClickTest extends SdkCase {

    /**
     * The tests show type 0 caching the ad's duration and type 1 caching its signDuration.
     */
    void click(String json, int type) {
        AdTaskManager.getInstance(act).installOrOpenApp(act, ad(json), type);
    }

    @Test
    public void downloadsWithProgressAndReports() throws Exception {
        List<Integer> got = new CopyOnWriteArrayList<>();
        DownloadProgressManager.getInstance(app).addHandler(new Handler(Looper.getMainLooper(), m -> got.add(m.what)));
        click("id:'101',adId:'101',packageName:'com.example.taskapp1',appName:'Task1',duration:30,signDuration:9,activities:'a.A,a.B',url:'http://"
                + ServerConfig.hostName + "/download/com.example.taskapp1'", 0);
        assertEquals("开始下载Task1，请稍候", ShadowToast.getTextOfLatestToast());
        assertEquals(30, AppInfoCache.getAppInfo().duration);
        assertEquals(Arrays.asList("a.A", "a.B"), AppInfoCache.getAppInfo().activities);
        // The started intent and the status "2" report for ad 101 arrive asynchronously, so both
        // are awaited together.
        until(() -> shadowOf(app).peekNextStartedActivity() != null && reported("2", "101"));
        // The file lands in the public Downloads folder named after the package, its length must
        // match what the server sends, and the started intent's data is this file.
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "com.example.taskapp1.apk");
        assertEquals(AdTaskServer.DOWNLOAD_SIZE, apk.length());
        assertEquals(Uri.fromFile(apk), shadowOf(app).getNextStartedActivity().getData());
        until(() -> got.contains(100));
        // The first progress value is below 100, so progress came in steps and not only at
        // completion.
        assertTrue(got.get(0) < 100);
    }

    /**
     * An installed package is opened: with linkType DEEPLINK the url becomes the data of a
     * browsable intent. With type 1 and openMode "1" the url is opened directly, signDuration 9
     * replaces duration 30 in the cache, and a status "2" report follows.
     */
    @Test
    public void installedAppOpensAndOpenModeOpensUrl() throws Exception {
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.example.taskapp2";
        shadowOf(app.getPackageManager()).installPackage(pi);
        click("packageName:'com.example.taskapp2',linkType:'DEEPLINK',url:'taskapp2://open?x=1'", 0);
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals("taskapp2://open?x=1", i.getDataString());
        assertTrue(i.hasCategory(Intent.CATEGORY_BROWSABLE));

        click("id:'102',adId:'102',packageName:'com.example.taskapp2',status:1,openMode:'1',url:'http://x.example/t',duration:30,signDuration:9", 1);
        assertEquals("http://x.example/t", shadowOf(act).getNextStartedActivity().getDataString());
        assertEquals(9, AppInfoCache.getAppInfo().duration);
        until(() -> reported("2", "102"));
    }

    /**
     * Storage permissions are requested one at a time: each pass denies one, expects a request for
     * exactly that one, then grants it back so the next pass isolates the other.
     */
    @Test
    public void asksForStorageAndUsageAccess() throws Exception {
        String[] p = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        String item = "adId:'101',packageName:'com.example.taskapp1',url:'http://x.example/t'";
        for (String s : p) {
            shadowOf(app).denyPermissions(s);
            click(item, 0);
            assertArrayEquals(new String[] {s}, shadowOf(act).getLastRequestedPermission().requestedPermissions);
            shadowOf(app).grantPermissions(s);
        }
        // Drops intents left by earlier clicks, so the next read sees only what the usage-access
        // path starts.
        shadowOf(act).clearNextStartedActivities();

        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new android.content.pm.ActivityInfo();
        ri.activityInfo.packageName = "com.android.settings";
        ri.activityInfo.name = "Usage";
        // A resolvable usage-access settings screen plus MODE_IGNORED for GET_USAGE_STATS sets up
        // an app that lacks usage access while a settings screen exists to grant it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), ri);
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        click(item, 0);
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals(TipActivity2.class.getName(), i.getComponent().getClassName());
        TipActivity2 tip = Robolectric.buildActivity(TipActivity2.class, i).setup().get();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        TextView button = guide.findViewById(R.id.tv_download);
        assertEquals("去开启", button.getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
        button.performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(tip).getNextStartedActivity().getAction());
        guide.dismiss();
        // Idling the main looper lets work queued by the dismissal run before the tip activity is
        // checked for finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tip.isFinishing());
    }
}
