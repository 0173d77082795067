/*
 * Exercises account screens that need the stub server, borrowing the typing, clicking, opening and
 * waiting helpers from LoginActivityTest. The class runs its own StubServer for all its tests. The
 * user and video lists are emptied before each test, so one test's seeded records never reach
 * another. Register is checked against its local validation, the password reset against the
 * server's stored password, and the info screen against counts the server derives from the seeded
 * lists.
 */
package com.zennelor.videowallpaper.activity.login;

import static com.zennelor.videowallpaper.activity.login.LoginActivityTest.click;
import static com.zennelor.videowallpaper.activity.login.LoginActivityTest.logIn;
import static com.zennelor.videowallpaper.activity.login.LoginActivityTest.open;
import static com.zennelor.videowallpaper.activity.login.LoginActivityTest.type;
import static com.zennelor.videowallpaper.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.activity.InfoActivity;
import com.zennelor.videowallpaper.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/** The register form's own checks, the password reset and the info screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountFormsTest {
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
        server.app.videos.clear();
    }

    @Test
    public void registerChecksItsFieldsBeforeSending() {
        // Username and password are valid here, so the toast can only come from the missing email.
        // The second attempt fixes the email and breaks the username with a space.
        RegisterActivity register = open(RegisterActivity.class, null);
        type(register, R.id.edUsername, "erin123");
        type(register, R.id.edPassword, "secret1");
        click(register.findViewById(R.id.btNext));
        assertEquals(register.getString(R.string.rp_invalid_email), ShadowToast.getTextOfLatestToast());

        type(register, R.id.edEmail, "erin@example.com");
        type(register, R.id.edUsername, "erin 12");
        click(register.findViewById(R.id.btNext));
        assertEquals(register.getString(R.string.u_invalid), ShadowToast.getTextOfLatestToast());
        // No user was created, so neither invalid form reached the server.
        assertTrue(server.app.users.isEmpty());
    }

    @Test
    public void resetThenLogInWithTheNewPassword() throws Exception {
        server.app.users.put("frank12", new HashMap<>(Map.of("userId", "11", "username", "frank12",
                "email", "frank@example.com", "password", "oldpass1")));
        LoginActivity login = open(LoginActivity.class, null);
        click(login.findViewById(R.id.al_tv_forget_password));
        // The reset screen is built from the intent the forget-password link started, so it opens
        // with whatever that link passed.
        RetrievePasswordActivity reset = open(RetrievePasswordActivity.class, shadowOf(login).getNextStartedActivity());
        type(reset, R.id.edPhone, "frank12");
        type(reset, R.id.edArEmail, "frank@example.com");
        type(reset, R.id.edPassword, "newpass1");
        click(reset.findViewById(R.id.btNext));
        // The reset completes on the server before any login is tried. The old password must then
        // fail and the new one pass, both on the same login screen, which stays open after the
        // refusal.
        waitFor(() -> "password changed".equals(ShadowToast.getTextOfLatestToast()));

        logIn(login, "frank12", "oldpass1");
        waitFor(() -> "wrong username or password".equals(ShadowToast.getTextOfLatestToast()));
        logIn(login, "frank12", "newpass1");
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // A successful login stores the server's user id, 11 for the seeded record.
        assertEquals("11", MMKV.defaultMMKV().getString("userId", ""));
    }

    @Test
    public void infoShowsTheUserAndTheServersCounts() throws Exception {
        server.app.users.put("gina123", new HashMap<>(Map.of("userId", "12", "username", "gina123")));
        // Two of the three videos are marked v and one p. The screen should therefore show 2
        // videos, 1 picture, 3 in all, and 1 user for the single seeded record.
        server.app.videos.add(new HashMap<>(Map.of("id", "1", "v_p", "v")));
        server.app.videos.add(new HashMap<>(Map.of("id", "2", "v_p", "p")));
        server.app.videos.add(new HashMap<>(Map.of("id", "3", "v_p", "v")));
        MMKV.defaultMMKV().putString("username", "gina123").putString("userId", "12");

        InfoActivity info = open(InfoActivity.class, null);
        TextView users = info.findViewById(R.id.tv_ai_usercount);
        // The counts arrive from the server after the screen opens, so the test waits until the
        // user count has text before reading any field.
        waitFor(() -> users.getText().length() > 0);
        assertEquals(info.getString(R.string.username) + " : gina123", text(info, R.id.tv_ai_username));
        assertEquals(info.getString(R.string.user_id) + " : 12", text(info, R.id.tv_ai_userid));
        assertEquals(info.getString(R.string.video_count) + " : 2", text(info, R.id.tv_ai_video_count));
        assertEquals(info.getString(R.string.pic_count) + " : 1", text(info, R.id.tv_ai_pic_count));
        assertEquals(info.getString(R.string.all_count) + " : 3", text(info, R.id.tv_ai_allcount));
        assertEquals(info.getString(R.string.all_user_count) + " : 1", text(info, R.id.tv_ai_usercount));
    }

    private static String text(InfoActivity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }
}
