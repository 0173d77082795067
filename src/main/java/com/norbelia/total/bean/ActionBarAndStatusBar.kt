/*
 * Each mode is an object, so there is exactly one instance of each and screens choose a mode by
 * referring to it. Because the class is sealed, the set is closed to this file, which lets a when
 * over a mode cover every case without an else branch. None of the modes carries data.
 */
package com.norbelia.total.bean

/**
 * The bar mode a screen asks for (AGBaseActivity.getActionBarAndStatusBar): it picks the theme,
 * whether the system bars show and how insets are applied.
 */
sealed class ActionBarAndStatusBar {
    /** No bars at all; content draws under where they were. */
    object FullScreen : ActionBarAndStatusBar()

    /** The default: no action bar, status bar shown. */
    object NoActionBar : ActionBarAndStatusBar()

    object WhiteActionBar : ActionBarAndStatusBar()

    /** The main screen's action bar (menu items go there). */
    object ActionMainBar : ActionBarAndStatusBar()

    object AppWhiteNoActionBar : ActionBarAndStatusBar()

    object AGAppBar : ActionBarAndStatusBar()

    /** Only the status bar: no action bar, the screen brings its own toolbar. */
    object JustStatusBar : ActionBarAndStatusBar()

    /** Keeps the manifest's theme. */
    object None : ActionBarAndStatusBar()
}
