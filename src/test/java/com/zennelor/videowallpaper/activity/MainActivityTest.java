/*
 * Drives the home screen under Robolectric against one StubServer that every test in the class
 * shares. The server starts before the first test and shuts down after the last. Each test builds
 * a fresh activity through open() and reaches the drawer and its header through drawer() and
 * headerName(). It then reads the intents the activity started or the dialogs it showed. Login
 * state and the wallpaper flag go into the default MMKV store before the activity is built,
 * because the screen reads them while it is created.
 */
package com.zennelor.videowallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ads.sdk.core.AdParamsStore;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.mob.MobProvider;
import com.norbelia.total.activity.PolicyAgreementActivity;
import com.norbelia.total.activity.SplashAdActivity;
import com.tencent.mmkv.MMKV;
import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.activity.login.LoginActivity;
import com.zennelor.videowallpaper.services.CameraWallpaperService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/** The home screen: its drawer items, the header in both login states, logout, close wallpaper, exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static StubServer server = new StubServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.shutdown();
    }

    /**
     * setup() runs the activity through create, start, resume and visible. Idling the main looper
     * afterwards runs whatever those callbacks posted, so the drawer and header are settled when
     * the test reads them.
     */
    private static MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Menu drawer(MainActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.navigation)).getMenu();
    }

    private static TextView headerName(MainActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.navigation)).getHeaderView(0).findViewById(R.id.name_view);
    }

    /**
     * Gives background work up to 200 rounds of 20 ms, about four seconds, and runs the main
     * looper after each sleep so posted replies land. It returns quietly when time runs out, so a
     * timeout shows up as the failing assertion that follows the call.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void launcherReachesHomeThroughTheConsentGateOnce() {
        // The first launch has no recorded consent, so the splash screen goes to the policy
        // screen. Clicking its agree label starts the ad screen, which in turn starts the home
        // screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent gate = shadowOf(splash).getNextStartedActivity();
        assertEquals(PolicyAgreementActivity.class.getName(), gate.getComponent().getClassName());
        PolicyAgreementActivity policy = Robolectric.buildActivity(PolicyAgreementActivity.class, gate).setup().get();
        policy.findViewById(com.norbelia.total.R.id.roundLabel).performClick();
        SplashAdActivity ad = Robolectric.buildActivity(SplashAdActivity.class, shadowOf(policy).getNextStartedActivity()).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());

        // A second launch in the same test skips the policy screen and goes straight to the ad
        // screen, which shows the consent was kept.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(SplashAdActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity activity = open();
        // HashMap order is arbitrary, and that is fine because each started intent is read and
        // removed right after its own item is selected. Reading them later would pair intents with
        // the wrong items.
        Map<Integer, Class<?>> targets = new HashMap<>();
        targets.put(R.id.colorworld, ColorsActivity.class);
        targets.put(R.id.setting, MetarialSettingActivity.class);
        targets.put(R.id.local, LocalActivity.class);
        targets.put(R.id.info, InfoActivity.class);
        targets.put(R.id.callshow, CheckCallShowActivity.class);
        for (Map.Entry<Integer, Class<?>> target : targets.entrySet()) {
            activity.onNavigationItemSelected(drawer(activity).findItem(target.getKey()));
            assertEquals(target.getValue().getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        activity.onNavigationItemSelected(drawer(activity).findItem(R.id.share));
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void cameraWallpaperOpensTheChooserOnlyWithThePermission() {
        MainActivity activity = open();
        // With the camera permission denied, the camera wallpaper item asks for it first, and
        // Robolectric records that request as a started intent with the permission-request action.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).denyPermissions(Manifest.permission.CAMERA);
        activity.onNavigationItemSelected(drawer(activity).findItem(R.id.vidioworld));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        // Robolectric never answers the request by itself, so the result callback is driven by
        // hand with code 100. A denial must start nothing.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once the permission is granted, the same item goes straight to the live-wallpaper
        // picker, naming the camera wallpaper service as the component.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        activity.onNavigationItemSelected(drawer(activity).findItem(R.id.vidioworld));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", chooser.getAction());
        ComponentName component = chooser.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT");
        assertEquals(CameraWallpaperService.class.getName(), component.getClassName());
    }

    @Test
    public void headerShowsTheStoredUserFromTheServerAndLogoutClearsIt() throws Exception {
        // The server record gets a nick name, a user id matching the one stored locally, and an
        // empty icon. The stored name and id are what make the activity treat the user as logged
        // in.
        Map<String, String> form = new HashMap<>();
        form.put("username", "alice123");
        form.put("password", "secret1");
        form.put("nick_name", "Alice");
        server.app.users.put("alice123", new HashMap<>(form));
        server.app.users.get("alice123").put("userId", "7");
        server.app.users.get("alice123").put("icon", "");
        MMKV.defaultMMKV().putString("username", "alice123");
        MMKV.defaultMMKV().putString("userId", "7");

        MainActivity activity = open();
        // The nick name arrives from the server after creation, so the header is polled until it
        // shows it.
        waitFor(() -> headerName(activity).getText().toString().equals("Alice"));
        assertEquals("Alice", headerName(activity).getText().toString());
        assertTrue(drawer(activity).findItem(R.id.logout).isVisible());

        // Logging out resets the header to the login prompt and hides the logout item. After that,
        // a header click starts the login screen.
        activity.onNavigationItemSelected(drawer(activity).findItem(R.id.logout));
        assertEquals(activity.getString(R.string.click_login), headerName(activity).getText().toString());
        assertFalse(drawer(activity).findItem(R.id.logout).isVisible());
        headerName(activity).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closeWallpaperIsOfferedOnlyWhileOneIsSetAndClearsIt() {
        MainActivity withoutVideo = open();
        assertFalse(drawer(withoutVideo).findItem(R.id.closeWallpaper).isVisible());

        // The flag is read when the activity is created, so it is stored before a second activity
        // is built.
        MMKV.defaultMMKV().putBoolean("set_video", true);
        MainActivity activity = open();
        assertTrue(drawer(activity).findItem(R.id.closeWallpaper).isVisible());
        activity.onNavigationItemSelected(drawer(activity).findItem(R.id.closeWallpaper));
        // Reading with a default of true shows the flag was written as false, not just removed.
        assertFalse(MMKV.defaultMMKV().getBoolean("set_video", true));
        assertFalse(drawer(activity).findItem(R.id.closeWallpaper).isVisible());
    }

    @Test
    public void backOpensTheExitSheetWhoseExitFinishes() {
        MainActivity activity = open();
        // Back opens the exit sheet rather than finishing, and only the sheet's confirm button
        // finishes the activity.
        activity.onBackPressed();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.ag_exit_confirm).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void infoItemShowsTheAppAndTheExitSheetSharesTheServersApp() throws Exception {
        Robolectric.setupContentProvider(MobProvider.class, "com.zennelor.videowallpaper.com.mob.MobProvider");
        MainActivity activity = open();
        // The record is changed after addApp returns, and the test relies on the server serving
        // that same map, so the description is part of the params the sheet loads.
        Map<String, Object> app = server.addApp(activity.getPackageName(), "Video Wallpaper");
        app.put("app_desc", "Videos as wallpaper");
        activity.onBackPressed(); // the sheet refreshes the app's params from the server
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        // The share button reads the loaded params, so it is clicked only once the store holds
        // them.
        waitFor(() -> AdParamsStore.INSTANCE.getParams() != null);
        sheet.findViewById(R.id.ag_exit_share).performClick();
        Intent chooser = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Video Wallpaper", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text is the app description, a newline, then the share page address ending in
        // the server's id for this app.
        assertEquals("Videos as wallpaper\nhttps://www.vendor.example/appshare.php?id=" + app.get("id"), send.getStringExtra(Intent.EXTRA_TEXT));

        // The info dialog's message is the version line, a blank line, then the same description
        // the sheet loaded.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_info));
        ShadowAlertDialog info = shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals(activity.getString(R.string.app_name), info.getTitle().toString());
        assertEquals("Version 1.0\n\nVideos as wallpaper", info.getMessage().toString());
    }
}
