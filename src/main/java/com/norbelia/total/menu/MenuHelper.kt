/*
 * Adds toolbar items to a Menu according to four flags. Callers match a selected item against the
 * public ids. Search is added first, then share, feedback and more. All use Menu.NONE as their
 * order, so they appear in that sequence.
 */
package com.norbelia.total.menu

import android.app.Activity
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.SearchView

/**
 * The SDK screens' toolbar menu: share, search (a SearchView with the given hint and listeners),
 * feedback and more, each only when asked for.
 */
object MenuHelper {
    /**
     * These ids are the itemId values the screens compare against in their own selection handling.
     */
    const val SEARCH = 1001
    const val SHARE = 1002
    const val FEEDBACK = 1003
    const val MORE = 1004

    fun initMenu(
        activity: Activity,
        menu: Menu,
        showShare: Boolean,
        showSearch: Boolean,
        showFeedback: Boolean,
        showMore: Boolean,
        searchHint: String,
        queryListener: SearchView.OnQueryTextListener,
        onClose: SearchView.OnCloseListener
    ) {
        if (showSearch) {
            val searchView = SearchView(activity).apply {
                queryHint = searchHint
                setOnQueryTextListener(queryListener)
                setOnCloseListener(onClose)
            }
            // ALWAYS shows search as a toolbar icon, and COLLAPSE_ACTION_VIEW expands it into the
            // SearchView. The hint doubles as the item's title.
            menu.add(Menu.NONE, SEARCH, Menu.NONE, searchHint)
                .setActionView(searchView)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        }
        if (showShare) menu.add(Menu.NONE, SHARE, Menu.NONE, com.norbelia.total.R.string.share)
        if (showFeedback) menu.add(Menu.NONE, FEEDBACK, Menu.NONE, com.norbelia.total.R.string.K1)
        if (showMore) menu.add(Menu.NONE, MORE, Menu.NONE, com.norbelia.total.R.string.more_function)
    }

    /** The toolbar's back arrow leaves the screen; the others are the screen's own. */
    fun handleOptionsItemSelected(item: MenuItem, activity: Activity): Boolean {
        if (item.itemId == android.R.id.home) {
            activity.onBackPressed()
            return true
        }
        // Any other item, including the four ids above, returns false so the calling screen can
        // handle it.
        return false
    }
}
