/*
 * Checks that starting the application binds the app context and hands each ad and analytics SDK
 * its settings, by reading the static fields that the SDK stubs record into. The Umeng channel is
 * polled rather than read once, so the test still passes if it is set some time after start-up.
 */
package com.brarara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brarara.splash.manager.AppManager;
import com.qq.e.comm.managers.GDTADManager;
import com.umeng.commonsdk.UMConfigure;

import core.app.AppContext;
import core.app.ad.sdk.ByteAdSdk;
import core.app.framework.Bootstrap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: Robolectric creates WZApplication from the manifest, and its onCreate runs startSdks. */
@RunWith(RobolectricTestRunner.class)
public class WZApplicationTest {

    @Test
    public void startRunsTheSdks() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof WZApplication);
        // AppContext must hold the very Application that Robolectric created, not just some
        // Application.
        assertEquals(RuntimeEnvironment.getApplication(), AppContext.getApplication());
        assertTrue(Bootstrap.started);
        assertNotNull(ByteAdSdk.appId);
        assertNotNull(GDTADManager.appId);
        // Polls at most 50 times at 100 ms each, so for about five seconds, and stops as soon as
        // the channel is set; a channel still null after that fails the next assertion.
        for (int i = 0; i < 50 && UMConfigure.channel == null; i++) Thread.sleep(100);
        assertEquals("default", UMConfigure.channel);
        System.out.println("WZApplication started: Bootstrap=" + Bootstrap.started + ", ByteAdSdk appId='" + ByteAdSdk.appId
                + "', GDT appId='" + GDTADManager.appId + "', Umeng channel=" + UMConfigure.channel
                + ", data dir=" + AppManager.getInstance().getDataDir());
    }
}
