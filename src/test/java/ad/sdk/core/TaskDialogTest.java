/*
 * Drives TaskDialog and TaskDialog2 on top of SdkCase: bind and showTask fill the views from a
 * parsed ad, then the progress label follows the server's task state, download progress messages
 * and package-added broadcasts. Tests read labels as text and use until for the asynchronous
 * server answer.
 */
package ad.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.mdad.sdk.mduisdk.AppUtils;
import com.mdad.sdk.mduisdk.DownloadProgressManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** TaskDialog.bind and TaskDialog2.showTask against the stand-in server's task state. */
public class TaskDialogTest extends SdkCase {
    static final String T1 = "packageName:'com.example.taskapp1',";

    static String s(TextView v) {
        return v.getText().toString();
    }

    TaskDialog bind(String json, boolean b) {
        TaskDialog t = new TaskDialog(act);
        // Emptying the label first means a wait for a label set by the server cannot pass on text
        // left over from construction.
        t.progressText.setText("");
        t.bind(ad(json), b);
        return t;
    }

    void progress(int p) {
        // Sends a percentage for the test package and idles the main looper, so the dialog has
        // handled it before the assertions.
        DownloadProgressManager.getInstance(app).send("com.example.taskapp1", p);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void bindShowsTaskAndServerStateSetsLabel() throws Exception {
        // Prices lose their unit and gain a plus, e.g. "+1.50元" shows "+1.50" and "0.3元" shows
        // "+0.3", while exdw fills both unit labels.
        TaskDialog t = bind(T1 + "id:'101',appName:'Task1',price:'+1.50元',openPrice:'0.3元',exdw:'元',taskDesc:'玩3分钟'", false);
        assertTrue(t.isShowing());
        assertEquals("Task1|+1.50|+0.3|元|元|玩3分钟", s(t.appNameText) + "|" + s(t.installPriceText) + "|" + s(t.openPriceText) + "|"
                + s(t.installExdwText) + "|" + s(t.openExdwText) + "|" + s(t.taskDescText));
        until(() -> "立即下载".equals(s(t.progressText)));

        // For ad 201 the install row is hidden, and the server's state changes the label and
        // disables the button.
        TaskDialog full = bind("packageName:'com.example.taskapp3',id:'201',desc:'d'", false);
        assertEquals("d", s(full.taskDescText));
        assertEquals(View.GONE, full.installLayout.getVisibility());
        until(() -> "任务被抢完了".equals(s(full.progressText)) && !full.progressBar.isEnabled());

        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.example.taskapp1";
        shadowOf(app.getPackageManager()).installPackage(pi);
        // An installed package shows the open label at once, then the server's state fills the
        // bar; clicking caches the package and closes the dialog.
        TaskDialog inst = bind(T1 + "id:'101'", false);
        assertEquals("打开", s(inst.progressText));
        until(() -> "继续体验".equals(s(inst.progressText)));
        assertEquals(100, inst.progressBar.getProgress());
        inst.progressBar.performClick();
        assertEquals("com.example.taskapp1", AppInfoCache.getAppInfo().getPackageName());
        assertFalse(inst.isShowing());

        server.stop();
        TaskDialog err = bind(T1 + "id:'101'", false);
        until(() -> !s(err.progressText).isEmpty() && !err.progressBar.isEnabled());
    }

    @Test
    public void progressClickAndInstallBroadcast() throws Exception {
        TaskDialog t = bind(T1 + "id:'101',adId:'101'", false);
        until(() -> "立即下载".equals(s(t.progressText)));
        // The 20 after 40 is ignored, so progress never moves backwards; 100 switches to the open
        // label, and -1 to the failure label with an empty bar.
        progress(40);
        progress(20);
        assertEquals("下载应用中，进度 40 %", s(t.progressText));
        assertEquals(40, t.progressBar.getProgress());
        progress(100);
        assertEquals("打开", s(t.progressText));
        progress(-1);
        assertEquals("下载失败，请重试", s(t.progressText));
        assertEquals(0, t.progressBar.getProgress());

        // Clicking caches the package but leaves the dialog open until a package-added broadcast
        // for that same package arrives.
        t.progressBar.performClick();
        assertEquals("com.example.taskapp1", AppInfoCache.getAppInfo().getPackageName());
        assertTrue(t.isShowing());
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other")));
        ShadowLooper.idleMainLooper();
        assertTrue(t.isShowing());
        BroadcastReceiver r = t.installReceiver;
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.taskapp1")));
        ShadowLooper.idleMainLooper();
        assertFalse(t.isShowing());
        // Closing also unregisters the receiver and stops progress updates, so the later 30 leaves
        // the failure label in place.
        assertFalse(shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.getBroadcastReceiver() == r));
        progress(30);
        assertEquals("下载失败，请重试", s(t.progressText));

        // Binding again re-registers both listeners on the same dialog.
        t.bind(ad(T1 + "id:'101',adId:'101'"), false);
        until(() -> "立即下载".equals(s(t.progressText)));
        progress(30);
        assertEquals("下载应用中，进度 30 %", s(t.progressText));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.taskapp1")));
        ShadowLooper.idleMainLooper();
        assertFalse(t.isShowing());
    }

    /**
     * With the flag true the label depends on date: today allows download, caches the package at
     * once and shows price as the open price; date 2000-01-01 disables the button unless the type
     * is DEEPLINK, which shows open and price rather than signPrice.
     */
    @Test
    public void openVariantLabelsByDate() throws Exception {
        String today = "date:'" + AppUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd") + "'";
        TaskDialog t = bind(T1 + "price:'2元',isAutoDownload:1," + today, true);
        assertEquals("立即下载|+2", s(t.progressText) + "|" + s(t.openPriceText));
        assertEquals(View.GONE, t.installLayout.getVisibility());
        assertEquals("com.example.taskapp1", AppInfoCache.getAppInfo().getPackageName());

        TaskDialog later = bind(T1 + "date:'2000-01-01'", true);
        assertEquals("任务时间还没到喔", s(later.progressText));
        assertFalse(later.progressBar.isEnabled());

        TaskDialog link = bind(T1 + "price:'3元',signPrice:'1元',type:'DEEPLINK',date:'2000-01-01'", true);
        assertEquals("打开|+3", s(link.progressText) + "|" + s(link.openPriceText));
        assertTrue(link.progressBar.isEnabled());
    }

    @Test
    public void detailDialogUsesAdIdAndOpensWhenDone() throws Exception {
        // The dialog shows on construction; once cancelled it ignores progress, and showTask shows
        // it again and queries the server with adId 101 rather than id 999.
        TaskDialog2 t = new TaskDialog2(act);
        assertTrue(t.dialog.isShowing());
        t.progressText.setText("");
        t.dialog.cancel();
        ShadowLooper.idleMainLooper();
        progress(50);
        assertEquals("", s(t.progressText));
        t.showTask(ad(T1 + "id:'999',adId:'101'"), false);
        assertTrue(t.dialog.isShowing());
        until(() -> "立即下载".equals(s(t.progressText)));
        DownloadProgressManager.getInstance(app).send("com.example.taskapp1", 100);
        ShadowLooper.idleMainLooper();
        assertEquals("打开", s(t.progressText));
        t.progressBar.performClick();
        assertEquals("com.example.taskapp1", AppInfoCache.getAppInfo().getPackageName());
        assertFalse(t.dialog.isShowing());
    }
}
