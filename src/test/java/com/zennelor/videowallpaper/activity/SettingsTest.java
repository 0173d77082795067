/*
 * Opens the material settings screen and fires each preference's click handler directly on the
 * fragment held in the screen's container. It then checks which activity each click starts and the
 * extras it carries. The terms item is followed one step further by building the text screen from
 * that very intent. This confirms that the extras the text screen reads produce its toolbar title
 * and body.
 */
package com.zennelor.videowallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceFragment;

import com.norbelia.total.activity.AGContactActivity;
import com.norbelia.total.activity.AboutActivity;
import com.norbelia.total.activity.WebViewAcitivity;
import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.fragment.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings screen: each preference opens its target with the extras the target reads. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Calling onPreferenceClick directly bypasses the preference view. The one intent the click
     * started is then read and removed from the activity's queue.
     */
    private static Intent click(MetarialSettingActivity activity, SettingsFragment fragment, String key) {
        fragment.onPreferenceClick(fragment.findPreference(key));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachItemOpensItsTarget() {
        MetarialSettingActivity activity = Robolectric.buildActivity(MetarialSettingActivity.class).setup().get();
        SettingsFragment fragment = (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.fl_mysetting_activity);

        assertEquals(AboutActivity.class.getName(), click(activity, fragment, "about").getComponent().getClassName());
        assertEquals(AGContactActivity.class.getName(), click(activity, fragment, "contact_us").getComponent().getClassName());

        Intent help = click(activity, fragment, "common_problem");
        assertEquals(WebViewAcitivity.class.getName(), help.getComponent().getClassName());
        // The help item passes its page address as the url extra.
        assertEquals("https://help.example/web/#/27?page_id=185", help.getStringExtra("url"));

        Intent auth = click(activity, fragment, "auth");
        assertEquals(ShowTextActivity.class.getName(), auth.getComponent().getClassName());
        ShowTextActivity text = Robolectric.buildActivity(ShowTextActivity.class, auth).setup().get();
        assertEquals(activity.getString(R.string.version_des), text.mToolbar.getTitle().toString());
        assertEquals(activity.getString(R.string.garuantee_file), text.mTvAstContent.getText().toString());
    }
}
