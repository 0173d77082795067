/*
 * Exercises call show end to end under Robolectric: the set-up screen's switches, which weigh the
 * overlay and phone permissions and start or stop CallListenerService, then the listener and
 * PhoneCallService, which open PhoneCallActivity for a ringing number. Tests pass state to the app
 * through shadows (settings, TelecomManager, TelephonyManager, ActivityManager) and through
 * SpUtils keys that choose a picture or a video and its path. The Contacts provider lets the call
 * screen put a name to the number. openCallScreen takes the intent the app last started and builds
 * the activity from it, so a call screen must be launched before it is called. The stub server is
 * started once for the class and shared by every test.
 */
package com.zennelor.videowallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telecom.Call;
import android.telecom.InCallAdapter;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.norbelia.total.utils.SpUtils;
import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.services.CallListenerService;
import com.zennelor.videowallpaper.services.PhoneCallService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.CallDetailsBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.jzvd.JzvdStd;
import stubserver.StubServer;

/** Call show: the set-up screen's switches, the call listener, the in-call service and the call screen. */
@RunWith(RobolectricTestRunner.class)
public class CallShowTest {
    static StubServer server = new StubServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.shutdown();
    }

    /** The contacts provider holding one contact, Alice, whose phones are "555 1234" and "555 0000". */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * The contacts URI answers one row of id and name whatever columns are asked for; any
         * other URI answers the two phones only when the selection is exactly "contact_id=1", and
         * otherwise an empty cursor. MatrixCursor.addRow rejects a row whose length differs from
         * the projection, so the app must ask for two columns on the first query and one on the
         * second.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) cursor.addRow(new Object[]{1L, "Alice"});
            else if ("contact_id=1".equals(selection)) {
                cursor.addRow(new Object[]{"555 1234"});
                cursor.addRow(new Object[]{"555 0000"});
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Robolectric's image decoder lacks SDK 35's file-descriptor entry (ImageView.setImageURI of a file): it reads the file as a stream. */
    @Implements(value = ImageDecoder.class, isInAndroidSdk = false)
    public static class FileImageDecoder extends ShadowImageDecoder {
        /**
         * Only the file-descriptor entry is replaced; length and preferAnimation are ignored, and
         * the file is read through the shadow's input-stream decoder with an 8192-byte buffer.
         */
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source source) {
            return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[8192], source);
        }
    }

    private static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /**
     * The app compares this package with its own name to tell whether it is the default dialer.
     */
    private static void setDefaultDialer(String pkg) {
        shadowOf((TelecomManager) app().getSystemService(Context.TELECOM_SERVICE)).setDefaultDialerPackage(pkg);
    }

    private static PhoneCallActivity openCallScreen(String number) {
        // This consumes the next queued start; if nothing was started it is null and the following
        // line fails with a NullPointerException instead of an assertion.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(PhoneCallActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(number, intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
        PhoneCallActivity activity = Robolectric.buildActivity(PhoneCallActivity.class, intent).setup().get();
        // The stored phone is "555 1234" while the call carries "5551234", so this holds only if
        // the app's lookup treats the two as one number; the label is the name, a space, then the
        // number.
        assertEquals("Alice " + number, ((TextView) activity.findViewById(R.id.call_number_textview)).getText().toString());
        return activity;
    }

    @Test
    public void overlaySwitchStartsAndStopsTheListenerOnlyWithThePermission() {
        // Without the overlay permission the click must show a dialog, leave the switch off and
        // start no service.
        ShadowSettings.setCanDrawOverlays(false);
        CheckCallShowActivity activity = Robolectric.buildActivity(CheckCallShowActivity.class).setup().get();
        Switch overlay = activity.findViewById(R.id.switch_overlay);
        overlay.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(overlay.isChecked());
        assertNull(shadowOf(app()).getNextStartedService());

        // with the overlay allowed, the phone permissions are asked for; refused, call show stays off
        ShadowSettings.setCanDrawOverlays(true);
        overlay.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The phone permissions must be asked for together and in this order.
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG), Arrays.asList(request.requestedPermissions));
        // One of the two denied is enough to refuse: a no-permission toast, the switch stays off
        // and nothing is started.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.no_permission), ShadowToast.getTextOfLatestToast());
        assertFalse(overlay.isChecked());
        assertNull(shadowOf(app()).getNextStartedService());

        // The permissions are granted on the shadow too, so any checkSelfPermission the activity
        // makes agrees with the result array below.
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(overlay.isChecked());
        assertEquals(CallListenerService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertTrue(SpUtils.getBoolean("switch_call_show", false));
        while (shadowOf(app()).getNextStoppedService() != null) ;
        overlay.performClick();
        assertEquals(CallListenerService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertFalse(SpUtils.getBoolean("switch_call_show", true));
    }

    @Test
    public void switchesShowTheRealStateWithoutPoppingADialog() {
        // Every condition the screen checks is set true before it opens: overlays allowed, this
        // app as default dialer, contacts readable, the listener reported as running and the
        // stored flag on.
        ShadowSettings.setCanDrawOverlays(true);
        setDefaultDialer(app().getPackageName());
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app(), CallListenerService.class);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        SpUtils.putBoolean("switch_call_show", true);

        CheckCallShowActivity activity = Robolectric.buildActivity(CheckCallShowActivity.class).setup().get();
        for (int id : new int[]{R.id.switch_default_dialer, R.id.switch_overlay, R.id.switch_contacts}) {
            assertTrue(((Switch) activity.findViewById(id)).isChecked());
        }
        // Reading the real state on setup must not go through the click paths that pop dialogs.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    @Config(shadows = FileImageDecoder.class)
    public void ringingOpensTheCallScreenOverThePictureAndIdleClosesIt() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        File picture = new File(app().getCacheDir(), "call.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 3 by 2 bitmap, so the width of 3 checked later proves the shown drawable came from
            // this file.
            Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SpUtils.putString("call_pic_video", "image");
        SpUtils.putString("call_pic_path", picture.getPath());
        // Only created: its start command runs later, after the permissions are granted.
        ServiceController<CallListenerService> service = Robolectric.buildService(CallListenerService.class).create();
        TelephonyManager telephony = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        // without the phone permission nothing listens
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
        assertNull(shadowOf(app()).getNextStartedActivity());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        // granted after the service started: the next start listens
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
        // Flags 0 and start id 1; this start must now register the listener because the permission
        // exists.
        service.startCommand(0, 1);

        // as the default dialer the in-call service shows the call, so the listener leaves it
        setDefaultDialer(app().getPackageName());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
        assertNull(shadowOf(app()).getNextStartedActivity());
        // Any other package as default dialer makes the listener open the call screen itself.
        setDefaultDialer("com.android.dialer");
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");

        PhoneCallActivity activity = openCallScreen("5551234");
        assertEquals(activity.getString(R.string.phone_state_incoming), ((TextView) activity.findViewById(R.id.call_state_textview)).getText().toString());
        ImageView image = activity.findViewById(R.id.img_show);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(3, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        // Returning to idle must finish the screen at once, with no looper idling.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void inCallServiceCallIsAnsweredAndHungUpOverTheVideo() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        File video = new File(app().getCacheDir(), "call.mp4");
        assertTrue(video.createNewFile());
        SpUtils.putString("call_pic_video", "video");
        // With "video" chosen, the call screen must play this path; an empty file is enough
        // because only the data source URL is checked.
        SpUtils.putString("call_video_wallpaper_path", video.getPath());
        // a ringing call whose Telecom adapter records what the app asks of it
        List<String> sent = new ArrayList<>();
        // The hidden Telecom binder interface is loaded by name; the proxy records each method it
        // receives and returns null.
        Class<?> binder = Class.forName("com.android.internal.telecom.IInCallAdapter");
        Object adapter = Proxy.newProxyInstance(binder.getClassLoader(), new Class<?>[]{binder}, (p, method, args) -> {
            sent.add(method.getName());
            return null;
        });
        Call call = Shadow.newInstanceOf(Call.class);
        // The real InCallAdapter is built reflectively around the proxy, so the call's answer and
        // disconnect requests end in the recorded list.
        shadowOf(call).setInCallAdapter(ReflectionHelpers.callConstructor(InCallAdapter.class, ReflectionHelpers.ClassParameter.from(binder, adapter)));
        shadowOf(call).setState(Call.STATE_RINGING);
        // The number reaches the app only through this tel handle.
        shadowOf(call).setDetails(CallDetailsBuilder.newBuilder().setHandle(Uri.fromParts("tel", "5551234", null)).build());
        PhoneCallService service = Robolectric.buildService(PhoneCallService.class).create().get();
        // Adds the call directly rather than by binding the service through Telecom.
        service.onCallAdded(call);

        PhoneCallActivity activity = openCallScreen("5551234");
        JzvdStd player = activity.findViewById(R.id.video_player2);
        assertEquals(video.getPath(), player.jzDataSource.getCurrentUrl());
        activity.findViewById(R.id.answer_button).performClick();
        activity.findViewById(R.id.hangup_button).performClick();
        // Exactly these two requests in this order; any other request sent to the adapter would
        // break the equality.
        assertEquals(List.of("answerCall", "disconnectCall"), sent);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.call_time_textview).getVisibility());

        service.onCallRemoved(call);
        // Runs posted main-thread work first, so a finish posted after the removal is seen as well
        // as one done inline.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
