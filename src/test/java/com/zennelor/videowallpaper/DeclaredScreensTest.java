/*
 * Reads the activities the package declares through PackageManager and builds each one through
 * setup with a single intent that carries every extra its starters use. Failures are collected
 * rather than thrown, so one run reports every screen that could not open in a single assertion
 * message.
 */
package com.zennelor.videowallpaper;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import com.norbelia.total.activity.goods.GoodsDetailActivity;
import com.norbelia.total.bean.Goods;
import com.zennelor.videowallpaper.activity.MainActivity;
import com.zennelor.videowallpaper.bean.Material;

import stubserver.StubServer;

/**
 * Every activity the manifest declares opens once without a crash, with the extras its starters
 * always send (the splash chain's next screen, the picked file).
 */
@RunWith(RobolectricTestRunner.class)
public class DeclaredScreensTest {
    static StubServer server = new StubServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.shutdown();
    }

    private static Intent withStarterExtras(Intent intent) throws java.io.IOException {
        // A real temp file is used so screens that read the picked path find a file there.
        java.io.File picked = java.io.File.createTempFile("picked", ".jpg");
        Material material = new Material();
        material.setFilePath(picked.getAbsolutePath());
        // The main activity is put under all three key spellings, two as a class and one as a
        // name, together with empty post_id and change values, so one intent suits every screen.
        return intent.putExtra("mainActivity", MainActivity.class)
                .putExtra("main_activity", MainActivity.class)
                .putExtra("main_activity_name", MainActivity.class.getName())
                .putExtra("post_id", "")
                .putExtra("path", material)
                .putExtra("start_type", "upload")
                .putExtra("type", "image")
                .putExtra("change", "");
    }

    @Test
    public void eachDeclaredActivityOpens() throws Exception {
        android.content.Context context = ApplicationProvider.getApplicationContext();
        ActivityInfo[] activities = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            try {
                // asSubclass throws for a declared class that is not an Activity, and that is
                // recorded as a failure like any other.
                Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
                Intent intent = withStarterExtras(new Intent(context, type));
                // GoodsDetailActivity additionally receives an empty Goods under "data".
                if (type == GoodsDetailActivity.class) intent.putExtra("data", new Goods());
                Robolectric.buildActivity(type, intent).setup();
            } catch (Throwable t) {
                failed.add(info.name + ": " + t);
            }
        }
        // The message lists each failure on its own line; an empty list passes.
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
