/*
 * Covers the two live wallpapers: VideoWallpaper, reached from LocalActivity through
 * WallpaperActions.chooseVideoWallpaper, and CameraWallpaperService with its CameraEngine. The
 * video test follows one path. The app asks the system's live-wallpaper chooser for VideoWallpaper
 * and records set_video in MMKV, and engines created as the system would create them then play the
 * file. A mute chosen after the chooser returns reaches both the running engine and one created
 * later, until unmute restores the volume. The camera test drives one engine's visibility and
 * surface directly and checks the Camera it previews into.
 */
package com.zennelor.videowallpaper.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.tencent.mmkv.MMKV;
import com.zennelor.videowallpaper.activity.LocalActivity;
import com.zennelor.videowallpaper.util.WallpaperActions;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The video and camera live wallpapers: what the app hands the system and what their engines do. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperServicesTest {
    static StubServer server = new StubServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.shutdown();
    }

    /** The local screen sets a video as wallpaper; the engine the system then creates plays it. */
    @Test
    public void aLocalVideoSetAsWallpaperIsPlayedByTheEngineAndTheMuteChoiceReachesIt() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File video = new File(app.getFilesDir(), "clip.mp4");
        assertTrue(video.createNewFile());
        // The file is empty, so the shadow player is given media info for this exact path: a 1000
        // ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Every created player is recorded: index 0 belongs to the first engine and index 1 to the
        // one created later.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        Activity activity = Robolectric.buildActivity(LocalActivity.class).setup().get();
        WallpaperActions.chooseVideoWallpaper(video, "clip", activity);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.intent.getAction());
        ComponentName component = chooser.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        // The chooser is started for a result, with VideoWallpaper's component in the
        // live-wallpaper extra.
        assertEquals(VideoWallpaper.class.getName(), component.getClassName());
        // set_video in the default MMKV is true once the video has been chosen.
        assertTrue(MMKV.defaultMMKV().getBoolean("set_video", false));

        // The system binds the chosen service and shows its engine.
        WallpaperService.Engine engine = Robolectric.setupService(VideoWallpaper.class).onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        // The system calls onCreate and then onSurfaceCreated; once the surface exists, the player
        // holds the file and is started.
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        ShadowMediaPlayer player = shadowOf(players.get(0));
        assertEquals(DataSource.toDataSource(video.getAbsolutePath()), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        engine.onVisibilityChanged(false);
        // Hiding the engine pauses its player rather than releasing it.
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());

        // Back from the chooser with the app's wallpaper set, "mute" in the dialog silences the engine.
        shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
        WallpaperManager.getInstance(app).setWallpaperComponent(component);
        // Delivering RESULT_OK for the chooser intent brings up the dialog whose positive button
        // is pressed next.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A left volume of 0 on the first player shows the mute reached an engine that was already
        // playing.
        assertEquals(0f, player.getLeftVolume(), 0f);
        // an engine created later (a new process) starts muted too
        WallpaperService.Engine later = Robolectric.setupService(VideoWallpaper.class).onCreateEngine();
        later.onCreate(later.getSurfaceHolder());
        later.onSurfaceCreated(later.getSurfaceHolder());
        assertEquals(0f, shadowOf(players.get(1)).getLeftVolume(), 0f);
        later.onSurfaceDestroyed(later.getSurfaceHolder());
        // The later engine is torn down in the system's order, first the surface and then the
        // engine, before unmute is tested.
        later.onDestroy();
        VideoWallpaper.unmute(app);
        shadowOf(Looper.getMainLooper()).idle();
        // After unmute and an idle, the first engine's player is back at volume 1.
        assertEquals(1f, player.getLeftVolume(), 0f);

        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        engine.onDestroy();
        // Destroying the surface and then the engine releases the player, leaving it in the END
        // state.
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void theCameraEnginePreviewsWhileVisibleAndReleasesTheCameraWhenHiddenOrDestroyed() {
        // The created engine is cast to CameraEngine so the test can reach its camera field.
        CameraWallpaperService.CameraEngine engine = (CameraWallpaperService.CameraEngine)
                Robolectric.setupService(CameraWallpaperService.class).onCreateEngine();
        engine.onVisibilityChanged(true);
        Camera camera = engine.camera;
        assertTrue(shadowOf(camera).isPreviewing());
        // While visible, the engine holds a Camera that previews into the engine's own surface
        // holder.
        assertEquals(engine.getSurfaceHolder(), shadowOf(camera).getPreviewDisplay());
        engine.onVisibilityChanged(false);
        assertTrue(shadowOf(camera).isReleased());
        // Hiding releases the camera and clears the field, so the next show opens a new Camera.
        assertNull(engine.camera);

        engine.onVisibilityChanged(true);
        Camera again = engine.camera;
        assertTrue(shadowOf(again).isPreviewing());
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        // Destroying the surface while the engine is visible also releases the camera.
        assertTrue(shadowOf(again).isReleased());
    }
}
