/*
 * Covers the login screen's account flows against a StubServer shared by the class and emptied of
 * users and bindings before each test. Its package-level helpers are also used by
 * AccountFormsTest. They type into the screen's XEditText fields, click and then run the main
 * looper, build activities from started intents, and poll for server replies with a hard failure
 * on timeout. A signed-in user is kept in the default MMKV store under username and userId, and
 * tests set both to empty strings when they need a fresh login screen. Third-party login is driven
 * by signing a platform user in through ShareSDK before its icon is clicked.
 */
package com.zennelor.videowallpaper.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.tencent.mmkv.MMKV;
import com.xw.repo.XEditText;
import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.activity.MainActivity;
import com.zennelor.videowallpaper.dialog.BindDialog;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The login screen: register then log in, a wrong password, and third-party login with its bind dialog. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    static StubServer server = new StubServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.shutdown();
    }

    @Before
    public void clearServer() {
        server.app.users.clear();
        server.app.bindings.clear();
    }

    /**
     * Polls up to 250 times, sleeping 20 ms and running the main looper each time, about five
     * seconds in all. It then fails with "timed out" if the condition still does not hold.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void type(Activity activity, int id, String text) {
        ((XEditText) activity.findViewById(id)).setTextEx(text);
    }

    /**
     * Idling after the click runs anything the click posted, such as started intents or toasts,
     * before the caller reads them.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pass null for a plain launch, or an intent taken from another screen's started intents so
     * its extras reach the new screen.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static LoginActivity openLogin() {
        return open(LoginActivity.class, null);
    }

    static void logIn(LoginActivity login, String username, String password) {
        type(login, R.id.ed_al_account, username);
        type(login, R.id.ed_al_password, password);
        click(login.findViewById(R.id.bt_al_login));
    }

    @Test
    public void registerThenLogIn() throws Exception {
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.tv_right));
        RegisterActivity register = open(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
        type(register, R.id.edEmail, "bob@example.com");
        type(register, R.id.edUsername, "bobby12");
        type(register, R.id.edPassword, "secret1");
        click(register.findViewById(R.id.btNext));
        // Registration is done when the register screen shows its login button. By then the server
        // holds the user and the local store its id, so registering also signs the user in.
        waitFor(() -> register.findViewById(R.id.btLogin).getVisibility() == View.VISIBLE);
        assertEquals("bob@example.com", server.app.users.get("bobby12").get("email"));
        assertEquals(server.app.users.get("bobby12").get("userId"), MMKV.defaultMMKV().getString("userId", ""));

        // The stored user goes on to the home screen at once.
        LoginActivity again = openLogin();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // With both values set to empty strings, the next login screen stays put and starts
        // nothing.
        MMKV.defaultMMKV().putString("username", "").putString("userId", "");
        LoginActivity fresh = openLogin();
        assertNull(shadowOf(fresh).getNextStartedActivity());
        logIn(fresh, "bobby12", "secret1");
        // A successful login starts the home screen, stores the name and id, and finishes the
        // login screen.
        waitFor(fresh::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(fresh).getNextStartedActivity().getComponent().getClassName());
        assertEquals("bobby12", MMKV.defaultMMKV().getString("username", ""));
        assertEquals(server.app.users.get("bobby12").get("userId"), MMKV.defaultMMKV().getString("userId", ""));
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        server.app.users.put("carol12", Map.of("userId", "5", "username", "carol12", "password", "secret1"));
        LoginActivity login = openLogin();
        logIn(login, "carol12", "secret2");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("wrong username or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals("", MMKV.defaultMMKV().getString("username", ""));
    }

    private static LoginActivity openWithStoragePermission() {
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return openLogin();
    }

    @Test
    public void thirdPartyLoginWithoutSigningInIsNotAuthorised() {
        LoginActivity login = openWithStoragePermission();
        // No platform user was signed in, so the click fails authorization with a toast and no
        // bind dialog.
        click(login.findViewById(R.id.iv_al_vx));
        assertEquals(login.getString(R.string.authorize_failed), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * A signed-in platform user with no binding on the server gets the bind dialog. The dialog
     * shows only after the server answers, hence the wait.
     */
    private static BindDialog signInUnbound(LoginActivity login) throws Exception {
        ShareSDK.signIn(QQ.NAME, "qq-42", "Tom|Cat12", "http://icons.example/tom.png");
        click(login.findViewById(R.id.iv_al_qq));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BindDialog);
        return (BindDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void anUnboundAccountIsBoundThroughTheRegisterScreenAndThenLogsIn() throws Exception {
        server.app.users.put("dave123", new java.util.HashMap<>(Map.of("userId", "9", "username", "dave123", "password", "secret1")));
        LoginActivity login = openWithStoragePermission();
        Dialog dialog = signInUnbound(login);
        // The dialog's l1 choice starts the register screen in bind mode and passes the platform
        // nickname along, with its '|' arriving as '_'.
        click(dialog.findViewById(R.id.l1));
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals("bind", bind.getStringExtra("bind_type"));
        assertEquals("Tom_Cat12", bind.getStringExtra("nick_name"));

        RegisterActivity register = open(RegisterActivity.class, bind);
        // In bind mode the email row is hidden. Entering an existing account's name and password
        // binds the platform id to that account under the key the test then polls for.
        assertEquals(View.GONE, register.findViewById(R.id.ll_ar_email).getVisibility());
        type(register, R.id.edUsername, "dave123");
        type(register, R.id.edPassword, "secret1");
        click(register.findViewById(R.id.btNext));
        waitFor(() -> server.app.bindings.containsKey("qq:qq-42"));
        assertEquals("dave123", server.app.bindings.get("qq:qq-42"));

        // With the session cleared, the same platform user now logs in directly as the bound
        // account, with no dialog.
        MMKV.defaultMMKV().putString("username", "").putString("userId", "");
        LoginActivity next = openLogin();
        ShareSDK.signIn(QQ.NAME, "qq-42", "Tom|Cat12", "http://icons.example/tom.png");
        click(next.findViewById(R.id.iv_al_qq));
        waitFor(next::isFinishing);
        assertEquals("dave123", MMKV.defaultMMKV().getString("username", ""));
        assertEquals("9", MMKV.defaultMMKV().getString("userId", ""));
    }

    @Test
    public void randomRegisterThroughTheBindDialogMakesABoundAccount() throws Exception {
        LoginActivity login = openWithStoragePermission();
        Dialog dialog = signInUnbound(login);
        // The random choice makes a new account that takes the platform nickname, binds it, logs
        // in and dismisses the dialog. The username is read back from the binding because the test
        // cannot know it in advance.
        click(dialog.findViewById(R.id.bind_dialog_random));
        waitFor(login::isFinishing);
        String username = server.app.bindings.get("qq:qq-42");
        assertEquals("Tom_Cat12", server.app.users.get(username).get("nick_name"));
        assertEquals(username, MMKV.defaultMMKV().getString("username", ""));
        assertEquals(server.app.users.get(username).get("userId"), MMKV.defaultMMKV().getString("userId", ""));
        assertFalse(dialog.isShowing());
    }
}
