/*
 * Follows ActivityRouter from a launcher screen through the first-run consent page and the splash
 * ad page to the requested target. A StubServer is shared by the class. Each step reads the intent
 * the previous screen started and builds the next screen from it with Robolectric, because nothing
 * is really launched. Whether route reaches the consent page or goes straight to the splash page
 * depends on consent given earlier in the same test.
 */
package com.norbelia.total.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.common.app.util.ActivityRouter;
import com.norbelia.total.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** The launcher's router: the first-run consent gate, then the splash ad page, then the target. */
@RunWith(RobolectricTestRunner.class)
public class ConsentRouterTest {
    /**
     * Started once for the class, and static so the class-level setup and teardown can reach it.
     */
    static StubServer server = new StubServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.shutdown();
    }

    /** What the router starts from a fresh launcher screen, which it closes. */
    private static Intent route(Class<?> target) {
        // DevelepActivity is both the screen the router starts from and, in these tests, the
        // target.
        Activity launcher = Robolectric.buildActivity(DevelepActivity.class).setup().get();
        // Companion is the Kotlin companion object of ActivityRouter, reached from Java by that
        // name.
        ActivityRouter.Companion.open(launcher, target);
        // The router closes the screen it was opened from.
        assertTrue(launcher.isFinishing());
        return shadowOf(launcher).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void consentGateBlocksUntilAccepted() {
        Intent gate = route(DevelepActivity.class);
        assertEquals(PolicyAgreementActivity.class.getName(), screen(gate));
        PolicyAgreementActivity policy = Robolectric.buildActivity(PolicyAgreementActivity.class, gate).setup().get();

        // Back is swallowed, so the page stays open until the user chooses.
        policy.onBackPressed();
        assertFalse(policy.isFinishing());
        policy.findViewById(R.id.textView2).performClick();   // decline
        assertTrue(policy.isFinishing());
        // Declining closes the page without starting anything.
        assertNull(shadowOf(policy).getNextStartedActivity());

        // Declining records no consent, so the next launch meets the gate again.
        assertEquals(PolicyAgreementActivity.class.getName(), screen(route(DevelepActivity.class)));
    }

    @Test
    public void acceptedConsentLeadsThroughTheSplashToTheTarget() {
        PolicyAgreementActivity policy = Robolectric.buildActivity(PolicyAgreementActivity.class,
                route(DevelepActivity.class)).setup().get();
        policy.findViewById(R.id.roundLabel).performClick();   // agree
        assertTrue(policy.isFinishing());
        // Agreeing starts the splash page, not the target directly.
        Intent splash = shadowOf(policy).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), screen(splash));

        // no ad: the splash page goes straight on
        SplashAdActivity ad = Robolectric.buildActivity(SplashAdActivity.class, splash).setup().get();
        assertTrue(ad.isFinishing());
        // The target reached is the class given to route, here the launcher screen itself.
        assertEquals(DevelepActivity.class.getName(), screen(shadowOf(ad).getNextStartedActivity()));

        // later starts skip the consent page
        assertEquals(SplashAdActivity.class.getName(), screen(route(DevelepActivity.class)));
    }

    @Test
    public void consentPageTakesTheTargetOfANewIntent() {
        // The controller is kept so that newIntent can deliver a second intent to the page that is
        // already open.
        ActivityController<PolicyAgreementActivity> controller =
                Robolectric.buildActivity(PolicyAgreementActivity.class, route(DevelepActivity.class)).setup();
        // The target class travels as a Serializable extra under mainActivity, which works because
        // Class implements Serializable.
        controller.newIntent(new Intent().putExtra("mainActivity", AboutActivity.class));
        controller.get().findViewById(R.id.roundLabel).performClick();

        Intent splash = shadowOf(controller.get()).getNextStartedActivity();
        // The splash intent carries the newer target, AboutActivity, not the DevelepActivity the
        // page first received.
        assertEquals(AboutActivity.class, splash.getSerializableExtra("mainActivity"));
    }
}
