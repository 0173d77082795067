/*
 * Drives the sample MainActivity, ChooseVideoActivity and FeedBackVidoeActivity under Robolectric
 * and checks their effects through shadows: started intents, broadcasts, toasts and dialogs. open
 * and click drain the main looper after setup or a click, so posted work finishes before any
 * assertion. Volume actions are read from the newest broadcast's "action" extra. For the
 * local-video grid, a ContentProvider is registered under the MediaStore authority and
 * WallpaperRepository's static videoCache is cleared by reflection, so the grid reads the one
 * video that provider serves.
 */
package com.velteno.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.tabs.TabLayout;
import com.velteno.sample.activity.ChooseVideoActivity;
import com.velteno.sample.activity.FeedBackVidoeActivity;
import com.velteno.sample.activity.MainActivity;
import com.velteno.sample.view.feedback.AnimationButton;
import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.services.CameraWallpaperService;
import com.zennelor.videowallpaper.services.VideoWallpaper;
import com.zennelor.videowallpaper.util.WallpaperRepository;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/** The sample screens: the old home screen's tabs and buttons, the local-video grid, feedback. */
@RunWith(RobolectricTestRunner.class)
public class SampleScreensTest {
    static StubServer server = new StubServer();
    /**
     * Action of the intent that a permission request starts; seeing it as the next started
     * activity is how the tests know a request was made.
     */
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.shutdown();
    }

    private static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /**
     * Runs every task already due on the main looper, such as handlers posted by setup or by a
     * click.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Looks only at the newest broadcast, checks its action, and returns the "action" int extra,
     * or 0 if that extra is absent.
     */
    private static int lastVolumeAction() {
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.example.videowallpager", last.getAction());
        return last.getIntExtra("action", 0);
    }

    /** The device's media store as the grid reads it: one small video. */
    public static class MediaStoreWithOneVideo extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test sets the path
         * before any query.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // One row: the file path, "clip.mp4", duration 1000 and size 11, which is the byte
            // length of the "video bytes" text written by the test. Any other URI gets the same
            // columns with no rows.
            MatrixCursor rows = new MatrixCursor(new String[]{"_data", "_display_name", "duration", "_size"});
            if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) rows.addRow(new Object[]{path, "clip.mp4", 1000, 11});
            return rows;
        }

        /**
         * onCreate returns true so the provider counts as loaded; the write operations do nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void homeShowsBothTabsAndItsButtonsDoTheirJobs() {
        // With both permissions granted, the tabs load at once and the camera button goes straight
        // to the wallpaper chooser.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity activity = open(MainActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tl_title);
        assertEquals(2, tabs.getTabCount());
        // The second tab's label is the hd_pic_wallpaper string.
        assertEquals(activity.getString(R.string.hd_pic_wallpaper), tabs.getTabAt(1).getText().toString());

        click(activity, R.id.fab_local_video);
        assertEquals(ChooseVideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.fab_mute);
        // Mute broadcasts action 257 and unmute 258, each read from the newest broadcast.
        assertEquals(257, lastVolumeAction());
        click(activity, R.id.fab_unmute);
        assertEquals(258, lastVolumeAction());
        click(activity, R.id.fab_camera);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The camera button asks the system live-wallpaper chooser to preview
        // CameraWallpaperService, named in the component extra.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        ComponentName component = chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(CameraWallpaperService.class.getName(), component.getClassName());
        click(activity, R.id.fab_share);
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void tabsWaitForStorageAndACameraDenialSaysCamera() {
        // With both permissions denied, the home screen shows no tabs and starts a permission
        // request.
        shadowOf(app()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity waiting = open(MainActivity.class);
        TabLayout waitingTabs = waiting.findViewById(R.id.tl_title);
        assertEquals(0, waitingTabs.getTabCount());
        assertEquals(REQUEST_PERMISSIONS, shadowOf(waiting).getNextStartedActivity().getAction());
        // Simulates granting storage for request code 1 on the same activity, after which both
        // tabs appear.
        waiting.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(2, waitingTabs.getTabCount());

        // Storage is now granted, so in this half only the camera needs a request.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity activity = open(MainActivity.class);
        click(activity, R.id.fab_camera);
        assertEquals(REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // A camera denial on request code 100 shows the photo_is_den toast. The request intent was
        // already taken from the queue, so the null that follows means nothing else was started.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.photo_is_den), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void localVideoBecomesTheWallpaperAndTheSoundChoiceReachesIt() throws Exception {
        // the device's media store, with one video in it; the media list is cached per process, so start afresh
        File video = new File(app().getFilesDir(), "clip.mp4");
        // Creates a real file at the path the provider reports, 11 bytes long to match its size
        // column.
        Files.write(video.toPath(), "video bytes".getBytes());
        MediaStoreWithOneVideo.path = video.getPath();
        // Registers the provider under MediaStore.AUTHORITY, so queries for the external video URI
        // reach it.
        Robolectric.setupContentProvider(MediaStoreWithOneVideo.class, MediaStore.AUTHORITY);
        Field cache = WallpaperRepository.class.getDeclaredField("videoCache");
        cache.setAccessible(true);
        // Setting a static field takes a null target; clearing it makes the grid query the media
        // store again.
        cache.set(null, null);

        ChooseVideoActivity activity = open(ChooseVideoActivity.class);
        RecyclerView grid = activity.findViewById(R.id.rv_acv);
        assertEquals(1, grid.getAdapter().getItemCount());
        // Tapping the item's tv_local_item view starts the live-wallpaper chooser for
        // VideoWallpaper.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_local_item).performClick();
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        ComponentName component = chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(VideoWallpaper.class.getName(), component.getClassName());

        // back from the system chooser with this app's wallpaper set: the dialog asks about sound
        shadowOf(app()).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
        WallpaperManager.getInstance(app()).setWallpaperComponent(component);
        // Returns RESULT_OK for the chooser intent to the activity, which then opens the sound
        // dialog.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The negative button leads to the same action 257 that the mute button sends.
        assertEquals(257, lastVolumeAction());
    }

    @Test
    public void feedbackButtonOpensAMailToTheAppAfterItsAnimation() {
        FeedBackVidoeActivity activity = open(FeedBackVidoeActivity.class);
        AnimationButton button = activity.findViewById(R.id.fl_feedback);
        // Before any click the button shows the feed_back string.
        assertEquals(activity.getString(R.string.feed_back), button.getText().toString());

        button.performClick();
        // The click starts the animation, and nothing is started until it ends.
        assertTrue(button.isRunning());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Advancing the looper three seconds lets the animation finish. The started intent then
        // carries the mail intent under EXTRA_INTENT, as Intent.createChooser builds it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:user@mail.example", mail.getDataString());
        assertEquals("video_wallpaper", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Once the mail intent has gone out, the animation has stopped.
        assertFalse(button.isRunning());
    }
}
