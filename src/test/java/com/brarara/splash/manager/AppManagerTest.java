/*
 * Drives AppManager's SDK start-up, storage, customer-service, popup, event and exit paths under
 * Robolectric. Outcomes are checked through the SDK stubs' recorded fields, the Robolectric log
 * and the activities that get started. setUp resets the static singleton so that each test gets a
 * new AppManager for the test Application. The stubs keep static state across tests, so a test
 * clears the fields it reads before it calls in.
 */
package com.brarara.splash.manager;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.brarara.WZApplication;
import com.brarara.splash.activity.WzMeiQNavigationActivity;
import com.brarara.user.bean.UserPopupWindow;
import com.bytedance.embedapplog.GameReportHelper;
import com.google.gson.Gson;
import com.qq.e.comm.managers.GDTADManager;

import core.app.ad.sdk.ByteAdSdk;
import core.app.util.SharedPrefs;

import java.io.File;
import java.security.Permission;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {
    /**
     * Base customer-service link: an expected link is this plus the source number after any
     * remapping, for example URL + 5 for source 10 under type 1.
     */
    private static final String URL = "https://kf.brarara.example/service?source=";
    private static final String WEB = "http://q.url.cn/SERVICE_ID?_type=wpa&qidian=true";
    /**
     * What next() gives for an explicit start of the Meiqia navigation activity carrying source 4:
     * the class name, a space, then the source extra.
     */
    private static final String MEIQ = WzMeiQNavigationActivity.class.getName() + " 4";
    private Application app;
    private AppManager m;
    private final SharedPrefs prefs = SharedPrefs.getInstance();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppManager.app = app;
        // app is set first and instance is cleared, so getInstance builds a new manager that sees
        // the test Application and not a manager left from an earlier test.
        AppManager.instance = null;
        m = AppManager.getInstance();
    }

    @Test
    public void startSdksGivesEachSdkItsPart() {
        // ad_type picks the ad SDKs: 1 starts ByteDance only, 3 starts GDT only, and 2 starts
        // both, as the two assertions show by whether each appId got set.
        for (String type : new String[] {"1", "3", "2"}) {
            prefs.putString("ad_type", type);
            // Cleared on each round so that a value left by the previous type cannot pass the
            // check.
            ByteAdSdk.appId = GDTADManager.appId = null;
            m.initAdSdks();
            assertEquals(type, !type.equals("3"), ByteAdSdk.appId != null);
            assertEquals(type, !type.equals("1"), GDTADManager.appId != null);
        }
        // Clears the log and the stubs' recorded fields, so only this startSdks call can satisfy
        // the checks below.
        ShadowLog.clear();
        d.f.b.a.b_2.args = null;
        d.l.a.a.b_2.context = null;
        d.l.a.a.b_2.enabled = null;
        d.i.a.a.a.a_2.config = null;
        m.startSdks();
        boolean meiqia = false;
        // The Meiqia part is seen only through an "init success" line logged under the AppManager
        // tag; any one such line is enough.
        for (LogItem l : ShadowLog.getLogsForTag("AppManager")) meiqia |= l.msg.equals("init success");
        assertTrue(meiqia);
        // The stub records its arguments in call order (context, two strings, channel, debug), so
        // index 0 is the context and index 3 is the channel.
        assertEquals(app, d.f.b.a.b_2.args.get(0));
        assertEquals("default", d.f.b.a.b_2.args.get(3));
        assertEquals(app, d.l.a.a.b_2.context);
        assertTrue(d.l.a.a.b_2.enabled);
        assertEquals(URL, d.i.a.a.a.a_2.config.getString("SERVICE_URL"));
    }

    @Test
    public void dataDirFollowsTheStorage() {
        // With storage mounted, the data dir is a brarara folder under the external files dir,
        // with a trailing separator, and it must exist on disk after getDataDir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String ext = new File(app.getExternalFilesDir(null), "brarara").getAbsolutePath() + File.separator;
        assertEquals(ext, m.getDataDir());
        assertTrue(new File(ext).isDirectory());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // AppManager learns of the change only from this broadcast. Idling the main looper
        // delivers the broadcast before the static dataDir is read, and dataDir then points to the
        // internal files dir.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///sdcard")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getFilesDir().getAbsolutePath() + File.separator, AppManager.dataDir);
    }

    private void service(String type) {
        // Sets the customer_server JSON that AppManager reads: null stores no config, and any
        // other value gives that service_type with a fixed mqqwpa link.
        prefs.putString("customer_server", type == null ? null
                : "{\"service_type\":\"" + type + "\",\"service_id\":\"mqqwpa://k\"}");
    }

    private String next() {
        Intent i = shadowOf(app).getNextStartedActivity();
        // An intent with data is a link and gives its URI; otherwise it is an explicit activity
        // start and gives the class name and its source extra. Each start is handed out once, so
        // every call must follow exactly one open.
        return i.getData() != null ? i.getDataString()
                : i.getComponent().getClassName() + " " + i.getStringExtra("source");
    }

    @Test
    public void customerServiceOpensByType() {
        Activity c = Robolectric.buildActivity(Activity.class).setup().get();
        // With no config, both entry points open URL plus the source unchanged.
        service(null);
        m.openCustomerService(c, 10);
        assertEquals(URL + 10, next());
        m.openQqChat(c, 10, "");
        assertEquals(URL + 10, next());
        service("1");
        // Under type 1, openCustomerService remaps some sources: 10 becomes 5, 8 becomes 2, and 7
        // stays 7.
        int[][] sources = {{10, 5}, {8, 2}, {7, 7}};
        for (int[] s : sources) {
            m.openCustomerService(c, s[0]);
            assertEquals(URL + s[1], next());
        }
        // openQqChat keeps source 10 even under type 1.
        m.openQqChat(c, 10, null);
        assertEquals(URL + 10, next());
        service("3");
        m.openCustomerService(c, 4);
        assertEquals(MEIQ, next());
        m.openQqChat(c, 4, "");
        assertEquals(MEIQ, next());
        // With type 2 and QQ not installed, both entry points fall back to the web page and ignore
        // both mqqwpa links.
        service("2");
        m.openCustomerService(c, 4);
        assertEquals(WEB, next());
        m.openQqChat(c, 4, "mqqwpa://q");
        assertEquals(WEB, next());
        // Once com.tencent.mobileqq is installed, openCustomerService opens the configured link,
        // while openQqChat uses the link it was given.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        m.openCustomerService(c, 4);
        assertEquals("mqqwpa://k", next());
        m.openQqChat(c, 4, "mqqwpa://q");
        assertEquals("mqqwpa://q", next());
    }

    @Test
    public void popupsCpaAndRegisterEvents() {
        UserPopupWindow w = new Gson().fromJson("{\"id\":\"p1\"}", UserPopupWindow.class);
        // A null popup counts as shown; a real popup counts as shown only after its id is marked.
        assertTrue(m.isPopupShown(null));
        assertFalse(m.isPopupShown(w));
        m.markPopupShown("p1");
        assertTrue(m.isPopupShown(w));
        List<String> calls = GameReportHelper.calls;
        calls.clear();
        m.reportRegisterEvents();
        assertTrue(calls.isEmpty());
        // Events are reported only while this static flag is set, so it is reset in finally to
        // keep it from leaking into later tests.
        WZApplication.IS_TOUFANG_AD = true;
        try {
            m.reportRegisterEvents();
        } finally {
            WZApplication.IS_TOUFANG_AD = false;
        }
        // Expected order: a successful register event by wechat, then a successful login event by
        // login.
        assertEquals(asList("register wechat true", "login login true"), calls);
    }

    @Test
    public void exitFinishesOpenActivities() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        int[] status = {-1};
        SecurityManager old = System.getSecurityManager();
        // Allows every permission but refuses System.exit and records its status, so the exit in
        // exitApp ends in a SecurityException and does not stop the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int s) {
                status[0] = s;
                throw new SecurityException("exit refused");
            }
        });
        try {
            m.exitApp();
            // Reached only if exitApp returns without calling System.exit.
            fail("exit not reached");
        } catch (SecurityException e) {
            assertEquals(0, status[0]);
        } finally {
            System.setSecurityManager(old);
        }
        // Checked after the refused exit, so the activity must have been finished before exit was
        // called.
        assertTrue(a.isFinishing());
    }
}
