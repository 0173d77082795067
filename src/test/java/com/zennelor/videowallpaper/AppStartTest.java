/*
 * Checks what startup leaves behind for MyApplication, which Robolectric creates from the
 * manifest. MyApplication.instance and the TotalSdk context are the application itself. A
 * background step installs a CrashHandler as the default uncaught-exception handler. XUpdate and
 * RetrofitManager are configured to reach the StubServer. The crash test follows the chain from
 * the crash-file writer to the remote reporter, which posts to the server's log list and then
 * hands the crash on. The last test checks that a saved call-show switch restarts
 * CallListenerService.
 */
package com.zennelor.videowallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.norbelia.total.TotalSdk;
import com.norbelia.total.api.error.CrashHandler;
import com.norbelia.total.api.service.ApiService;
import com.norbelia.total.net.RetrofitManager;
import com.norbelia.total.net.xupdate.OkHttpUpdateService;
import com.norbelia.total.utils.SpUtils;
import com.xuexiang.xupdate.XUpdate;
import com.zennelor.videowallpaper.common.MyApplication;
import com.zennelor.videowallpaper.services.CallListenerService;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** MyApplication from the manifest, and what TotalSdk.init sets up. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    static StubServer server = new StubServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void initSetsUpTheSdk() throws Exception {
        MyApplication app = ApplicationProvider.getApplicationContext();
        // assertSame checks identity, so the stored references are the very application object.
        assertSame(app, MyApplication.instance);
        assertSame(app, TotalSdk.Companion.getContext());
        // the background part of init installs the crash handler
        long deadline = System.currentTimeMillis() + 5000;
        while (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        // the update service and the passport stack, pointed at this machine's server
        assertTrue(XUpdate.get().getIUpdateHttpService() instanceof OkHttpUpdateService);
        // A response code of 0 is accepted and 2 is not.
        assertTrue(RetrofitManager.isCodeAccepted(0));
        assertFalse(RetrofitManager.isCodeAccepted(2));
        // An app registered on the server first gives the list exactly one entry, named Other.
        // blockingFirst waits for the Observable's first emission.
        server.addApp("com.example.other", "Other");
        assertEquals("Other", RetrofitManager.getService(ApiService.class)
                .getOtherAppsList("android", app.getPackageName(), "1").blockingFirst().getData().get(0).getName());
    }

    @Test
    public void aCrashIsWrittenThenReportedToTheServer() throws Exception {
        // Fetching the context makes sure the application exists before the handler is polled for.
        ApplicationProvider.getApplicationContext();
        long deadline = System.currentTimeMillis() + 5000;
        while (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // the crash-file writer chains to the remote reporter (hander/CrashHandler), which posts log/add
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        deadline = System.currentTimeMillis() + 5000;
        // The report is posted asynchronously, so this polls the server's log list for up to 5 s.
        while (server.sdk.logs.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(1, server.sdk.logs.size());
        // error_content holds the exception text, and "IllegalStateException: boom" is a substring
        // of it.
        assertTrue(String.valueOf(server.sdk.logs.get(0).get("error_content")).contains("IllegalStateException: boom"));

        // the remote reporter then hands the crash on to the handler before it, which ends the process
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        // The recorder is the default handler when the reporter is built and called, so it stands
        // as the handler before it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        try {
            IllegalStateException crash = new IllegalStateException("again");
            new com.norbelia.total.hander.CrashHandler(ApplicationProvider.getApplicationContext())
                    .uncaughtException(Thread.currentThread(), crash);
            // List equality uses Throwable.equals, which is identity, so the very same exception
            // object must arrive.
            assertEquals(List.of(crash), handedOn);
        } finally {
            // Restores the CrashHandler so later tests in the same process still find it
            // installed.
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
    }

    @Test
    public void startRestoresTheCallShowSwitch() {
        MyApplication app = ApplicationProvider.getApplicationContext();
        // With the switch saved as true, a second onCreate starts CallListenerService, and the
        // shadow records that start.
        SpUtils.putBoolean("switch_call_show", true);
        app.onCreate();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CallListenerService.class.getName(), started.getComponent().getClassName());
    }
}
