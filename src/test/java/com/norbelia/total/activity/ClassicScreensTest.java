/*
 * Exercises the SDK's classic view-based screens against a StubServer started once for the class.
 * Its app list and received feedback are cleared before each test, so no test sees another's data.
 * Screens are built with Robolectric, and anything that waits on the server goes through waitFor.
 * The tests cover sending feedback and the form's local checks, the other-apps list with its
 * refresh, and the About screen's links to the policy, help and feedback pages. They also check
 * that the user-agreement page has the app name filled in.
 */
package com.norbelia.total.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelia.total.R;
import com.norbelia.total.config.AppConfig;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import ads.core.sdk.manager.AdManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The SDK's classic screens: feedback, other apps, about with its policy and agreement pages. */
@RunWith(RobolectricTestRunner.class)
public class ClassicScreensTest {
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
        // Clearing rather than restarting keeps one server running for the whole class.
        server.apps.clear();
        server.feedback.clear();
    }

    /**
     * Polls for up to five seconds of wall time. Each turn advances the looper 20 ms, so a task
     * posted 100 ms ahead runs after about five turns. Thread.sleep gives background threads time
     * to deliver server replies. The last assert fails the test if the condition never became
     * true.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));   // the clock moves on too
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Found by position: the last child of the form, which is laid out as the content frame's
     * first child. Reordering the form's layout would break this lookup.
     */
    private static View submitButton(FeedBackActivity activity) {
        ViewGroup form = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return form.getChildAt(form.getChildCount() - 1);
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        // setup() takes the activity through create, start and resume, so its views are ready to
        // fill in.
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.g)).setText("The video stops after a call");
        ((EditText) activity.findViewById(R.id.f)).setText("me@example.com");
        submitButton(activity).performClick();

        // The send runs asynchronously, so the test waits until the server has stored the request.
        waitFor(() -> !server.feedback.isEmpty());
        // Each entry is one received request, with the form fields keyed by parameter name.
        Map<String, String> sent = server.feedback.get(0);
        assertEquals("The video stops after a call", sent.get("content"));
        assertEquals("me@example.com", sent.get("contact"));
        // The package name is added by the form itself, not typed in by the user.
        assertEquals(activity.getPackageName(), sent.get("package_name"));
        // the thank-you dialog closes the form
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // After clicking the dialog's positive button, idle runs whatever the click queued, and
        // only then is isFinishing checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackChecksStopBeforeSending() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        View submit = submitButton(activity);
        EditText content = activity.findViewById(R.id.g);

        // Whitespace-only text is refused with a toast.
        content.setText("   ");
        submit.performClick();
        assertEquals(activity.getString(R.string.k), ShadowToast.getTextOfLatestToast());

        // new char[1000] starts as 1000 '\0' characters, and replace turns them into 1000 'a's.
        // The form refuses this text with a different toast.
        content.setText(new String(new char[1000]).replace('\0', 'a'));
        submit.performClick();
        assertEquals(activity.getString(R.string.l), ShadowToast.getTextOfLatestToast());

        // Neither refusal disables the button or reaches the server.
        assertTrue(submit.isEnabled());
        assertTrue(server.feedback.isEmpty());
    }

    @Test
    public void otherAppsListShowsTheServersApps() throws Exception {
        // Both entries are on the server before the screen starts, so its first load returns them.
        server.addApp("com.example.clock", "Clock");
        server.addApp("com.example.notes", "Notes");
        OtherAppActivity activity = Robolectric.buildActivity(OtherAppActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        waitFor(() -> list.getAdapter().getItemCount() == 3);   // header + two apps
        // The adapter can report three items before the RecyclerView has laid them out, so both
        // counts are awaited before child views are read.
        waitFor(() -> list.getChildCount() == 3);
        // Child 0 is the header, so the apps start at child 1 in the order they were added.
        assertEquals("Clock", ((TextView) list.getChildAt(1).findViewById(R.id.title_text)).getText().toString());
        assertEquals("Notes", ((TextView) list.getChildAt(2).findViewById(R.id.title_text)).getText().toString());
        // a loaded page ends the refresh
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        waitFor(() -> refresh.getState() == RefreshState.None);
        // a refresh that finds none leaves the header alone
        server.apps.clear();
        // autoRefresh starts the same load a user's pull would.
        refresh.autoRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    /** About, with the app's params from the server: its privacy policy and help pages. */
    @Test
    public void aboutOpensThePolicyPageWithItsToolbar() throws Exception {
        // Built but not set up, this activity only supplies the package name, so the server entry
        // matches this app.
        Map<String, Object> app = server.addApp(Robolectric.buildActivity(AboutActivity.class).get().getPackageName(), "Video Wallpaper");
        app.put("policy_url", "https://example.com/policy.html");
        app.put("help_url", "https://example.com/help.html");
        // refresh makes the SDK fetch the app params again. waitFor holds until AppConfig has the
        // new policy URL, so the About screen built next reads it.
        AdManager.companion.refresh();
        waitFor(() -> AppConfig.INSTANCE.getAdParams() != null
                && "https://example.com/policy.html".equals(AppConfig.INSTANCE.getAdParams().getPolicy_url()));

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Video Wallpaper", ((TextView) about.findViewById(R.id.textView3)).getText().toString());
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.textView2)).getText().toString());

        // settingItem4 opens the policy page. Its recorded intent is used to build a
        // WebViewAcitivity, since nothing is really launched.
        about.findViewById(R.id.settingItem4).performClick();
        WebViewAcitivity policy = Robolectric.buildActivity(WebViewAcitivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        Toolbar toolbar = policy.findViewById(R.id.h);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(policy.getString(R.string.privacy_policy_title), toolbar.getTitle().toString());
        // The shadow WebView records the requested URL rather than loading it.
        assertEquals("https://example.com/policy.html", shadowOf(policy.mWebView).getLastLoadedUrl());

        // the help page has no title, so no toolbar
        about.findViewById(R.id.settingItem3).performClick();
        WebViewAcitivity help = Robolectric.buildActivity(WebViewAcitivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, help.findViewById(R.id.h).getVisibility());
        assertEquals("https://example.com/help.html", shadowOf(help.mWebView).getLastLoadedUrl());

        // settingItem1 leads to the feedback form.
        about.findViewById(R.id.settingItem1).performClick();
        assertEquals(FeedBackActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userAgreementShowsItsText() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // PolicyUtils is a Kotlin object, so Java reaches it through INSTANCE.
        com.norbelia.total.utils.PolicyUtils.INSTANCE.showUserAgreement(about);
        Intent intent = shadowOf(about).getNextStartedActivity();
        // Built from the recorded intent, so the page receives the extras that showUserAgreement
        // put there.
        ShowTextActivity page = Robolectric.buildActivity(ShowTextActivity.class, intent).setup().get();

        assertEquals(page.getString(R.string.user_agreement_sub_text), page.toolbar.getTitle().toString());
        String text = page.contentText.getText().toString();
        assertTrue(text.contains("Video Wallpaper"));
        // The placeholder must have been replaced by the app name.
        assertFalse(text.contains("[app_name]"));
    }
}
