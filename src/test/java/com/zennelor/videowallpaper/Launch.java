package com.zennelor.videowallpaper;

import androidx.test.core.app.ApplicationProvider;

import com.norbelia.total.TotalSdk;
import com.norbelia.total.api.env.EnvConfig;
import com.norbelia.total.utils.SpUtils;
import com.xuexiang.xupdate.XUpdate;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The README's start command (mvn -B test -Dtest=Launch): the stand-in server comes up, Robolectric
 * starts the Application from the manifest, and this prints what the start did.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    static StubServer server = new StubServer();

    @BeforeClass
    public static void startServer() throws Exception {
        System.out.println("stand-in server: " + server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.shutdown();
    }

    @Test
    public void start() {
        System.out.println("application: " + ApplicationProvider.getApplicationContext().getClass().getName());
        System.out.println("SDK context: " + TotalSdk.Companion.getContext().getPackageName());
        System.out.println("passport base URL: " + EnvConfig.getBaseUrl());
        System.out.println("update service: " + XUpdate.get().getIUpdateHttpService().getClass().getName());
        System.out.println("call show: " + SpUtils.getBoolean("switch_call_show", false));
    }
}
