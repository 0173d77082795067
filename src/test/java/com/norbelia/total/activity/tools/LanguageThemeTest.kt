/*
 * Checks that the language and theme screens apply a choice to the open screen at once, and that
 * the saved choice carries over to the next screen. Between the two steps the test resets the
 * process-wide state, so only the saved value can explain the result. The default locale and the
 * night mode are global to the test process, so each test restores them afterwards.
 */
package com.norbelia.total.activity.tools

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import com.norbelia.total.activity.AGCurrencyActivity
import com.norbelia.total.activity.AGLanguageComposeActivity
import com.norbelia.total.activity.AGThemeComposeActivity
import com.norbelia.total.utils.LanguageUtils
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

/** The language and theme screens: a choice is applied to the open screen and kept for the next ones. */
@RunWith(RobolectricTestRunner::class)
class LanguageThemeTest {
    /**
     * Captured when the test instance is built, before the test changes the default.
     */
    private val systemLocale = Locale.getDefault()
    @get:Rule val screens = ScreensRule()

    @After fun restoreProcessState() {
        Locale.setDefault(systemLocale)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test fun aChosenLanguageIsAppliedAndKept() {
        val screen = screens.open(AGLanguageComposeActivity::class.java)
        val viewModel = screen.get().viewModel
        // The screen's tap on "français", then OK on its question.
        viewModel.setLanguage(screen.get(), viewModel.filteredLanguages.value!!.single { it.langIsoCode == "fr" })
        // Lets the screen show its confirmation dialog before OK is pressed.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Task by task: the screen recreates twice (the bus's event and the view model's own call),
        // which one idle() pass can't take under Robolectric (a traversal barrier goes missing).
        while (!shadowOf(Looper.getMainLooper()).isIdle) shadowOf(Looper.getMainLooper()).runOneTask()

        // The screen came back in French, and so does the next SDK screen.
        assertEquals("fr", screen.get().resources.configuration.locales[0].language)
        // Resetting the default first means the next screen's French can only come from the saved
        // choice.
        Locale.setDefault(systemLocale)
        val next = screens.open(AGCurrencyActivity::class.java)
        assertEquals("fr", next.get().resources.configuration.locales[0].language)
        // Exactly one language is marked selected in the saved list, and it is French.
        assertEquals(listOf("fr"), LanguageUtils.loadLanguages(next.get()).filter { it.isSelect }.map { it.langIsoCode })
    }

    @Test fun aChosenThemeIsAppliedAndKeptAndItsWarningShowsOnce() {
        val screen = screens.open(AGThemeComposeActivity::class.java)
        pressOk()
        // OK on the first-visit warning stores false under theme_warn; true is returned only while
        // the key is absent.
        assertFalse(MMKV.defaultMMKV().getBoolean("theme_warn", true))

        screen.get().getThemeViewModel().setTheme(AppCompatDelegate.MODE_NIGHT_YES)
        // Idling lets the screen recreate in night mode before its configuration is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Configuration.UI_MODE_NIGHT_YES, screen.get().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)

        // A new process starts in the system's mode; the next SDK screen puts the saved one back.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        // Kept so the next screen's latest dialog can be compared by identity.
        val warning = ShadowDialog.getLatestDialog()
        val next = screens.open(AGThemeComposeActivity::class.java)
        assertEquals(Configuration.UI_MODE_NIGHT_YES, next.get().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        assertSame(warning, ShadowDialog.getLatestDialog())   // no second warning
    }
}

/** Presses OK on the dialog showing now. */
internal fun pressOk() {
    // Idles before the click so the dialog is showing, and after it so the work the click posts
    // has run.
    shadowOf(Looper.getMainLooper()).idle()
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
