/*
 * Exercises ColorsActivity's solid-colour wallpapers: a hex code typed into the add-colour dialog
 * is checked, set as the system wallpaper and kept in the colour grid, and the stripes menu item
 * sets a pattern. The result is read back from the WallpaperManager shadow's system bitmap, the
 * grid adapter's count and the latest toast.
 */
package com.zennelor.videowallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import androidx.test.core.app.ApplicationProvider;

import com.zennelor.videowallpaper.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Solid-colour wallpapers: a colour added by its hex code becomes the wallpaper; patterns too. */
@RunWith(RobolectricTestRunner.class)
public class ColorsActivityTest {
    static StubServer server = new StubServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.shutdown();
    }

    private static ColorsActivity open() {
        return Robolectric.buildActivity(ColorsActivity.class).setup().get();
    }

    private static int colourCount(ColorsActivity activity) {
        return ((GridView) activity.findViewById(R.id.colors_grid)).getAdapter().getCount();
    }

    private static Bitmap wallpaper() {
        return shadowOf(WallpaperManager.getInstance(ApplicationProvider.getApplicationContext())).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    /**
     * Opens the add dialog through the menu, types into its only view and confirms; idling the
     * main looper lets work the confirm posted run before the checks.
     */
    private static void addColour(ColorsActivity activity, String text) {
        shadowOf(activity).clickMenuItem(R.id.action_add_color);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anAddedColourBecomesTheWallpaperAndStaysInTheList() {
        ColorsActivity activity = open();
        int before = colourCount(activity);
        addColour(activity, "123456");
        // The text has no '#', yet the wallpaper's pixel equals "#123456", so the app accepts a
        // bare six-digit code.
        assertEquals(Color.parseColor("#123456"), wallpaper().getPixel(0, 0));
        assertEquals(activity.getString(R.string.toast_wallpaper_set_to_color), ShadowToast.getTextOfLatestToast());
        // A new instance counts one more, so the added colour is stored beyond the activity that
        // added it.
        assertEquals(before + 1, colourCount(open()));

        shadowOf(activity).clickMenuItem(R.id.action_stripes);
        // The first stripe takes the list's first colour, which is black.
        assertEquals(Color.BLACK, wallpaper().getPixel(0, 0)); // the first stripe: the first colour
        assertEquals(activity.getString(R.string.toast_wallpaper_set_to_stripes), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInvalidColourIsRefusedAndChangesNothing() {
        ColorsActivity activity = open();
        int before = colourCount(activity);
        // 'G' is not a hex digit, so the code is refused even though the length is right.
        addColour(activity, "#12345G");
        assertEquals(activity.getString(R.string.toast_invalid_color), ShadowToast.getTextOfLatestToast());
        // No wallpaper has been set in this test, so any set would leave a bitmap here.
        assertNull(wallpaper());
        assertEquals(before, colourCount(activity));
    }
}
