/*
 * Checks several standalone screens under Robolectric: UpdateActivity, NewBrowserActivity,
 * VideoPlayActivity, GameActivity and DialogPermissionRequest. The stub server only serves the
 * update APK. openUpdate starts the update screen with an HTML change note. An update is offered
 * through BDAutoUpdateSDK.offerUpdate, and the After hook withdraws the offer so that no test sees
 * another test's update. waitFor polls a condition while idling the main looper.
 */
package com.zennelor.videowallpaper.other;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.activity.GameActivity;
import com.zennelor.videowallpaper.activity.NewBrowserActivity;
import com.zennelor.videowallpaper.activity.UpdateActivity;
import com.zennelor.videowallpaper.activity.VideoPlayActivity;
import com.zennelor.videowallpaper.dialog.DialogPermissionRequest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import cn.jzvd.JzvdStd;
import stubserver.StubServer;

/** The update screen, the in-app browser, the full-screen player, the game centre and the permission dialog. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    static StubServer server = new StubServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.shutdown();
    }

    @After
    public void noUpdate() {
        BDAutoUpdateSDK.offerUpdate(null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 250 sleeps of 20 ms, about five seconds, each followed by a main-looper idle;
        // the closing assert fails the test on timeout.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static UpdateActivity openUpdate() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), UpdateActivity.class)
                .putExtra("change", "<b>2.0</b>: faster wallpapers");
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        // Idling runs any work the screen posted during setup before its views are read.
        idle();
        return activity;
    }

    @Test
    public void updateScreenDownloadsTheOfferedUpdateWithProgressThenInstalls() throws Exception {
        // 40,000 zero bytes are enough for the progress bar to move and for a byte-for-byte
        // comparison of the installed file.
        byte[] apk = new byte[40_000];
        server.oss.putObject("media", "app-2.0.apk", apk);
        // The offer points at the APK just stored on the stub server, under the same base URL
        // property the other tests use.
        BDAutoUpdateSDK.offerUpdate(new AppUpdateInfo("2.0", System.getProperty("videowallpaper.server") + "oss/media/app-2.0.apk", "faster"));
        UpdateActivity activity = openUpdate();
        assertEquals("2.0: faster wallpapers", ((TextView) activity.findViewById(R.id.txt_minor_tip)).getText().toString());

        Button action = activity.findViewById(R.id.btn_action_1);
        action.performClick();
        ProgressBar progress = activity.findViewById(R.id.processBar);
        // The screen finishing marks the end of the download. The bar is checked afterwards, so it
        // must show its final 100 and still be visible, and the button must read
        // bdp_update_process.
        waitFor(activity::isFinishing);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(100, progress.getProgress());
        assertEquals(activity.getString(R.string.bdp_update_process), action.getText().toString());

        // The install intent is read from the application's shadow, not the activity's, since it
        // is expected among the application's started activities.
        Intent install = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The intent's data path must point at the downloaded file, whose bytes must equal the
        // stored APK.
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void withoutAnUpdateTheButtonDoesNothing() {
        UpdateActivity activity = openUpdate();
        // performClick returns false when the view has no click listener, so without an offer the
        // button has none and the screen stays open.
        assertFalse(activity.findViewById(R.id.btn_action_1).performClick());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void browserLoadsItsIntentsPageOnFirstLaunch() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), NewBrowserActivity.class)
                .putExtra("title", "Help").putExtra("url", "https://help.example/page.html");
        NewBrowserActivity activity = Robolectric.buildActivity(NewBrowserActivity.class, intent).setup().get();

        // The title extra shows in tv_right_text, and the url extra is the last URL the WebView's
        // shadow saw loaded on first launch.
        assertEquals("Help", ((TextView) activity.findViewById(R.id.tv_right_text)).getText().toString());
        assertEquals("https://help.example/page.html", shadowOf((WebView) activity.findViewById(R.id.wv_nba)).getLastLoadedUrl());
    }

    @Test
    public void playerPlaysItsIntentsFileOrClosesWithoutOne() throws Exception {
        File video = new File(ApplicationProvider.<android.app.Application>getApplicationContext().getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[1024]);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), VideoPlayActivity.class)
                .putExtra("file_adress", video.getPath()).putExtra("file_title", "Clip");
        // The controller is kept so that the first player screen can be destroyed before the
        // second one is built.
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        JzvdStd player = controller.get().findViewById(R.id.jz_video);
        // The file_adress extra becomes the player's current URL, and file_title becomes the text
        // of its title view.
        assertEquals(video.getPath(), player.jzDataSource.getCurrentUrl().toString());
        assertEquals("Clip", player.titleTextView.getText().toString());
        controller.destroy();

        VideoPlayActivity empty = Robolectric.buildActivity(VideoPlayActivity.class).setup().get();
        // Built with no intent extras at all, the screen finishes itself during setup.
        assertTrue(empty.isFinishing());
    }

    @Test
    public void gameCentreShowsItsFourEntriesWithTheBundledArt() {
        GameActivity games = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Each of the four entry image views must hold a drawable after setup.
        for (int id : new int[]{R.id.challenge, R.id.integral, R.id.lucky, R.id.more_game}) {
            assertNotNull(((ImageView) games.findViewById(id)).getDrawable());
        }
    }

    @Test
    public void permissionDialogShowsItsMessageWithItsButtonsInTheBundledFont() {
        GameActivity host = Robolectric.buildActivity(GameActivity.class).setup().get();
        DialogPermissionRequest dialog = new DialogPermissionRequest(host) { };
        dialog.show();
        // Idling lets the dialog finish showing before its views are looked up.
        idle();

        TextView message = dialog.findViewById(R.id.k1);
        TextView allow = dialog.findViewById(R.id.l1);
        assertTrue(dialog.isShowing());
        assertEquals(host.getString(R.string.permission_request_message), message.getText().toString());
        assertSame(allow.getTypeface(), ((TextView) dialog.findViewById(R.id.m1)).getTypeface());
        // The two button views, allow and the one beside it, share one typeface, while the message
        // view uses a different one.
        assertNotSame(message.getTypeface(), allow.getTypeface());
    }
}
