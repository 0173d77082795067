/*
 * Exercises the wave-line wallpaper from end to end under Robolectric: the theme list activity,
 * its repository, the editor activity and a running WaveLinesWallpaperService engine. openList
 * waits until the list shows its five themes, and row waits until a view holder is bound at a
 * position. engineTheme reads the renderer's current theme out of the engine by reflection. The
 * first test edits one theme and follows the saved result through the repository, a freshly opened
 * list and the engine after it is hidden and shown again. The second test deletes one row and then
 * empties the list. The third opens the editor for a theme stored with no colours.
 */
package com.zennelor.videowallpaper.newer

import android.content.Intent
import android.service.wallpaper.WallpaperService
import androidx.recyclerview.widget.RecyclerView
import com.zennelor.videowallpaper.R
import com.zennelor.videowallpaper.activity.WaveThemeEditorActivity
import com.zennelor.videowallpaper.activity.WaveWallpaperActivity
import com.zennelor.videowallpaper.adapter.WaveThemeAdapter
import com.zennelor.videowallpaper.bean.WaveTheme
import com.zennelor.videowallpaper.renderer.WaveLinesRenderer
import com.zennelor.videowallpaper.services.WaveLinesWallpaperService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** The wave-line wallpaper: its theme list, the theme editor and the engine that draws the applied theme. */
@RunWith(RobolectricTestRunner::class)
class WaveThemesTest {

    private fun openList(): WaveWallpaperActivity {
        val list = Robolectric.buildActivity(WaveWallpaperActivity::class.java).setup().get()
        // A first start seeds the five preset themes.
        waitFor("the presets") { list.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount == 5 }
        return list
    }

    private fun row(list: WaveWallpaperActivity, position: Int): WaveThemeAdapter.Holder {
        val recycler = list.findViewById<RecyclerView>(R.id.recyclerView)
        // A holder exists only once the RecyclerView has bound that row, so the lookup is retried
        // until it is non-null before the cast.
        waitFor("row $position") { recycler.findViewHolderForAdapterPosition(position) != null }
        return recycler.findViewHolderForAdapterPosition(position) as WaveThemeAdapter.Holder
    }

    private fun engineTheme(engine: WallpaperService.Engine): WaveTheme {
        // The renderer sits in a private field called renderer; isAccessible must be set to read
        // it, and getDeclaredField throws NoSuchFieldException if no such field exists.
        val field = engine.javaClass.getDeclaredField("renderer").apply { isAccessible = true }
        return (field.get(engine) as WaveLinesRenderer).current
    }

    @Test
    fun aThemeSavedInTheEditorIsStoredListedAndDrawnByTheRunningWallpaper() {
        // The engine is created and made visible before any editing, so later it must pick up the
        // change while already running.
        val engine = Robolectric.setupService(WaveLinesWallpaperService::class.java).onCreateEngine()
        engine.onCreate(engine.surfaceHolder)
        engine.onVisibilityChanged(true)

        val list = openList()
        // The theme is chosen by the name held in a string resource, and the test expects its row
        // at position 2.
        val ocean = runBlocking { list.repository.loadAllThemes() }.first { it.name == list.getString(R.string.D) }
        row(list, 2).edit.performClick()
        val edit = shadowOf(list).nextStartedActivity
        // The edit button passes the theme's id as theme_id; -1 is returned only when the extra is
        // absent, so the comparison fails in that case.
        assertEquals(ocean.id, edit.getLongExtra("theme_id", -1))

        val editor = Robolectric.buildActivity(WaveThemeEditorActivity::class.java, edit).setup().get()
        val lines = editor.findViewById<android.widget.SeekBar>(R.id.linesSeekBar)
        // The stored theme loads asynchronously, so the test waits until the seek bar shows its
        // line count before changing it; changing it earlier could let the load overwrite the new
        // value.
        waitFor("the theme in the editor") { lines.progress == ocean.theme.lines }
        lines.progress = 7
        // The listener is called by hand with fromUser true, the way a user's drag reports a
        // change.
        shadowOf(lines).onSeekBarChangeListener.onProgressChanged(lines, 7, true)
        editor.findViewById<android.view.View>(R.id.shuffleCheckBox).performClick()
        editor.findViewById<android.view.View>(R.id.saveButton).performClick()
        waitFor("the editor to close") { editor.isFinishing }

        val saved = runBlocking { list.repository.getThemeWithId(ocean.id) }!!
        assertEquals(7, saved.theme.lines)
        assertTrue(saved.theme.shuffle)
        // The colours are compared as lists because IntArray equality is by identity; the edit
        // must leave the colours as they were.
        assertEquals(ocean.theme.colors.toList(), saved.theme.colors.toList())

        // Back on the list the saved theme is shown; back on the home screen the wallpaper draws it.
        Robolectric.buildActivity(WaveWallpaperActivity::class.java).setup().get().let { again ->
            waitFor("the list") { again.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount == 5 }
            // A newly built list activity reads the stored themes again, and row 2 still carries
            // the edited theme's name.
            assertEquals(ocean.name, row(again, 2).name.text.toString())
        }
        engine.onVisibilityChanged(false)
        // The hide-then-show pair is the trigger the engine gets; the wait then compares the
        // renderer's current theme with the saved one by equals.
        engine.onVisibilityChanged(true)
        waitFor("the wallpaper to draw the saved theme") { engineTheme(engine) == saved.theme }
    }

    @Test
    fun deleteRemovesOneThemeAndClearRemovesTheRest() {
        val list = openList()
        // The first theme the repository returns is taken to be the one shown in row 0, which is
        // the row deleted next.
        val first = runBlocking { list.repository.loadAllThemes() }.first()
        row(list, 0).delete.performClick()
        // After the delete button, tapping the text of string resource E removes the row; the
        // adapter drops from five to four and the repository returns null for the id.
        clickText(list, list.getString(R.string.E))
        waitFor("the row to go") { list.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount == 4 }
        assertEquals(null, runBlocking { list.repository.getThemeWithId(first.id) })

        afterTapInterval()
        shadowOf(list).clickMenuItem(R.id.g)
        clickText(list, list.getString(R.string.E))
        // The second sequence of taps removes every remaining theme from both the adapter and the
        // repository.
        waitFor("the list to empty") { list.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount == 0 }
        assertEquals(0, runBlocking { list.repository.loadAllThemes() }.size)
    }

    /** A theme without colours opens with the editor's fallback colours (they were cleared at once). */
    @Test
    fun aThemeWithoutColoursOpensWithTheFallbackColours() {
        val list = openList()
        // saveTheme returns the new theme's id, which is handed to the editor directly as theme_id
        // instead of going through the list's edit button.
        val id = runBlocking { list.repository.saveTheme(WaveTheme.createDefaultTheme().copy(colors = IntArray(0)), "empty") }
        val editor = Robolectric.buildActivity(WaveThemeEditorActivity::class.java,
            Intent(list, WaveThemeEditorActivity::class.java).putExtra("theme_id", id)).setup().get()
        val colors = editor.findViewById<RecyclerView>(R.id.colorList)
        // The stored colour array has zero entries, yet the editor's colour list must reach three.
        waitFor("the colours") { colors.adapter!!.itemCount == 3 }
    }

    companion object {
        /**
         * One server serves every test in the class, started before the first and shut down after
         * the last.
         */
        private val server = StubServer()

        @BeforeClass @JvmStatic fun startServer() {
            server.start()
        }

        @AfterClass @JvmStatic fun stopServer() {
            server.shutdown()
        }
    }
}
