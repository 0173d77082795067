/*
 * Flows RecyclerView items into rows. Each layout pass detaches every view, then measures and
 * places every item in adapter order. When the next item would pass the right padding edge,
 * placement moves down by the tallest height of the row just finished.
 */
package com.norbelia.total.layoutmanager

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Lays items out left to right, starting a new line when one would not fit (a chip flow). */
class AutoLineFeedLayoutManager : RecyclerView.LayoutManager() {
    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    /**
     * With auto-measure, RecyclerView sizes itself from this layout, so a wrap_content list grows
     * to the height of all its rows.
     */
    override fun isAutoMeasureEnabled() = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        val right = width - paddingRight
        for (i in 0 until itemCount) {
            val child = recycler.getViewForPosition(i)
            addView(child)
            measureChildWithMargins(child, 0, 0)
            val w = getDecoratedMeasuredWidth(child)
            val h = getDecoratedMeasuredHeight(child)
            // An item wraps only when its row already holds something. With right at 300 and items
            // 120 wide, they sit at x 0 and 120; the third (240 + 120 > 300) starts a new row at x
            // 0. An item wider than the row sits alone on its own row.
            if (x + w > right && x > paddingLeft) {
                x = paddingLeft
                y += lineHeight
                lineHeight = 0
            }
            layoutDecorated(child, x, y, x + w, y + h)
            x += w
            lineHeight = maxOf(lineHeight, h)
        }
    }
}
