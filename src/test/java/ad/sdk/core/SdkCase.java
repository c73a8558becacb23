package ad.sdk.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.google.gson.Gson;
import com.mdad.sdk.mduisdk.AppDownloader;
import com.mdad.sdk.mduisdk.AppInfo;
import com.mdad.sdk.mduisdk.DownloadProgressManager;
import com.mdad.sdk.mduisdk.PrefsHelper;
import com.mdad.sdk.mduisdk.ResourceManager;
import com.mdad.sdk.mduisdk.common.AdInfo;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import adserver.AdTaskServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Shared set-up: the ad-task stand-in server, a signed-in SDK user, storage granted, one activity. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkCase {
    AdTaskServer server;
    Application app;
    Activity act;

    @Before
    public void setUp() throws Exception {
        // Clears each class's private static instance by reflection, so no singleton keeps the
        // previous test's context or server.
        for (Class<?> c : new Class<?>[] {AppDownloader.class, ResourceManager.class, DownloadProgressManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        AdTaskManager.instance = null;
        AppInfoCache.appInfo = new AppInfo();
        server = new AdTaskServer(0, "stubs/adserver/tasks.txt", ServerConfig.signKey);
        ServerConfig.hostName = "127.0.0.1:" + server.getPort();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        act = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback is null, so completion is detected by waiting for the saved token instead.
        AdTaskManager.getInstance(act).initUser(act, "app1", "u1", "k", null);
        until(() -> !PrefsHelper.getInstance(app).getString("token").isEmpty());
        Thread.sleep(500); // AppUtils.isFastClick
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void until(BooleanSupplier c) throws InterruptedException {
        // At most 1000 rounds of 20 ms, about 20 seconds, each idling the main looper so posted
        // callbacks run; the final assert fails the test if the condition never held.
        for (int i = 0; i < 1000 && !c.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(c.getAsBoolean());
    }

    boolean reported(String status, String id) {
        for (Map<String, String> r : server.reports) {
            if (status.equals(r.get("status")) && id.equals(r.get("applinkid"))) return true;
        }
        return false;
    }

    static AdInfo.AdData ad(String json) {
        // Wrapping the fragment in braces, together with Gson's lenient parsing, allows unquoted
        // names and single-quoted values, e.g. ad("id:'101'") sets id to 101.
        return new Gson().fromJson("{" + json + "}", AdInfo.AdData.class);
    }
}
