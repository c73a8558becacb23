package ad.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.provider.Settings;

import adserver.AdTaskServer;

import com.mdad.sdk.mduisdk.PrefsHelper;
import com.mdad.sdk.mduisdk.common.AdData;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The ad-task SDK's jobs against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AdTaskManagerServerTest {
    /**
     * Keeps the real signing key so refusals can swap in a bad one and tearDown can restore it for
     * later tests.
     */
    private final String key = ServerConfig.signKey;
    private final BlockingQueue<String> got = new LinkedBlockingQueue<String>();
    private final TaskCallback cb = new TaskCallback() {
        public void onSuccess(String r) { got.add("ok:" + r); }
        public void onFailure(String r) { got.add("fail:" + r); }
    };
    private AdTaskServer server;
    private Context ctx;
    private AdTaskManager m;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, and the hostName built from it is what
        // UrlBuilder uses for every request.
        server = new AdTaskServer(0, "stubs/adserver/tasks.txt", key);
        ServerConfig.hostName = "127.0.0.1:" + server.getPort();
        ctx = RuntimeEnvironment.getApplication();
        // Clearing the singleton makes getInstance build a new manager for this test's context and
        // server.
        AdTaskManager.instance = null;
        m = AdTaskManager.getInstance(ctx);
    }

    @After
    public void tearDown() {
        server.stop();
        ServerConfig.signKey = key;
    }

    private String next() throws Exception {
        // Waits up to ten seconds, so a missing callback fails the test instead of hanging it.
        String r = got.poll(10, TimeUnit.SECONDS);
        assertNotNull("no callback", r);
        return r;
    }

    private PrefsHelper prefs() {
        return PrefsHelper.getInstance(ctx);
    }

    private void report(String id) {
        EventReporter.execute(new SubmitToServerRunnable(ctx, id, "3", cb, 0, "list", "com.example.taskapp2"));
    }

    /**
     * initUser saves the three ids and passes the server-issued token both to the callback and to
     * the saved "token"; with the server stopped, the same call fails.
     */
    @Test
    public void initUserSavesIdsAndToken() throws Exception {
        m.initUser(ctx, "app1", "u1", "k1", cb);
        String r = next();
        assertEquals("app1 u1 k1", prefs().getString(AppConfigKeys.appIdKey) + " "
                + prefs().getString(AppConfigKeys.userIdKey) + " " + prefs().getString(AppConfigKeys.appKeyKey));
        String token = server.tokens.get("app1/u1");
        assertEquals("ok:" + token, r);
        assertEquals(token, prefs().getString("token"));
        server.stop();
        m.initUser(ctx, "app1", "u1", "k1", cb);
        assertTrue(next().startsWith("fail:"));
    }

    /**
     * With ids already saved and an ANDROID_ID set, just creating a fresh manager makes it fetch
     * on its own the token the server issued for app1/u1.
     */
    @Test
    public void oaidInitStoresServerToken() throws Exception {
        prefs().putString(AppConfigKeys.appIdKey, "app1");
        prefs().putString(AppConfigKeys.userIdKey, "u1");
        prefs().putString(AppConfigKeys.appKeyKey, "k1");
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
        AdTaskManager.instance = null;
        AdTaskManager.getInstance(ctx);
        SdkCase.until(() -> server.tokens.containsKey("app1/u1") && !prefs().getString("token").isEmpty());
        assertEquals(server.tokens.get("app1/u1"), prefs().getString("token"));
    }

    @Test
    public void startTaskFillsAdMapForMiniProgram() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        m.startTask(a, new AdTask("t1"), 0);
        // Polls for up to ten seconds, idling the main looper each round, until both stub tasks
        // are in adDataMap.
        for (long end = System.currentTimeMillis() + 10000; m.adDataMap.size() < 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        AdData ad = m.adDataMap.get("102");
        assertEquals("wx0000000000000002 gh_000000000002", ad.getAppId() + " " + ad.getMiniProgramId());
        assertEquals("gh_000000000001", m.adDataMap.get("101").getMiniProgramId());
        // Installs a package named com.tencent.mm with one signature before openWeChat; the
        // outcome is checked only through an "mdsdk" log line naming the mini-program id.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[] {new Signature("00")};
        shadowOf(ctx.getPackageManager()).installPackage(wx);
        m.openWeChat(a, ad);
        boolean ran = false;
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("mdsdk")) {
            ran |= i.msg.contains("miniProgramId gh_000000000002");
        }
        assertTrue(ran);
    }

    /**
     * Ad 101 yields code 1 and ad 201 code 0 from the server's task data; a stopped server yields
     * a failure.
     */
    @Test
    public void fetchTaskStateGivesPlacesCode() throws Exception {
        m.fetchTaskState(ctx, cb, "101", "com.example.taskapp1", "");
        assertEquals("ok:1", next());
        m.fetchTaskState(ctx, cb, "201", "com.example.taskapp3", "");
        assertEquals("ok:0", next());
        server.stop();
        m.fetchTaskState(ctx, cb, "101", "com.example.taskapp1", "");
        assertTrue(next().startsWith("fail:"));
    }

    @Test
    public void reportsReachServer() throws Exception {
        m.initUser(ctx, "app1", "u1", "k1", cb);
        next();
        // This report has no callback, so the one result next returns belongs to report("102");
        // the server still records both, this status "2" one first.
        EventReporter.execute(new SubmitToServerRunnable(ctx, "101", "2", "list", "com.example.taskapp1"));
        report("102");
        assertEquals("ok:{\"code\":1,\"msg\":\"ok\"}", next());
        Map<String, String> r = server.reports.get(0);
        assertEquals("app1 u1 101 2 com.example.taskapp1", r.get("appid") + " " + r.get("cuid") + " "
                + r.get("applinkid") + " " + r.get("status") + " " + r.get("package"));
        assertEquals("102 3", server.reports.get(1).get("applinkid") + " " + server.reports.get(1).get("status"));
    }

    /**
     * A wrong signing key is refused with 400 and a bad token with 403, and the server stores
     * neither; an initUser with an empty user id fails and leaves the saved token as it was.
     */
    @Test
    public void refusals() throws Exception {
        m.initUser(ctx, "app1", "u1", "k1", cb);
        next();
        ServerConfig.signKey = "wrong";
        report("101");
        assertEquals("fail:400", next());
        ServerConfig.signKey = key;
        prefs().putString("token", "bogus");
        report("101");
        assertEquals("fail:403", next());
        assertTrue(server.reports.isEmpty());
        m.initUser(ctx, "app1", "", "k1", cb);
        assertTrue(next().startsWith("fail:"));
        assertEquals("bogus", prefs().getString("token"));
    }
}
