/*
 * Puts D-pad focus back in the same grid column when a layout pass ends with no child focused.
 * Each focus search records the position of the focused child, and each vertical scroll records
 * its delta. After layout, restoreFocus looks through the visible children for one in the recorded
 * column.
 */
package com.draratro.dtv.livingfit.theme.googlephotos.view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AlbumGridLayoutManager(
        context: Context,
        spanCount: Int
) : GridLayoutManager(context, spanCount) {

    private var lastFocus = -1
    private var lastVerticalScrollDelta = 0

    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        lastFocus = getPosition(focused)
        return super.onInterceptFocusSearch(focused, direction)
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        if (focusedChild == null && itemCount > 0)
            restoreFocus()
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        lastVerticalScrollDelta = dy
        return super.scrollVerticallyBy(dy, recycler, state)
    }

    private fun restoreFocus() {
        // -1 means no focus search has happened yet, so there is no column to restore.
        if (lastFocus == -1)
            return
        // The column is position modulo span count: with 4 spans, position 9 is in column 1.
        val spanIndex = lastFocus % spanCount
        // A negative delta means the last scroll went up, so the search starts from the top child;
        // otherwise it starts from the bottom child.
        val indices = if (lastVerticalScrollDelta < 0) 0 until childCount
        else (0 until childCount).reversed()
        for (index in indices) {
            val view = getChildAt(index) ?: continue
            val position = getPosition(view)
            if (position % spanCount == spanIndex) {
                view.requestFocus()
                // Storing the new position means a later restore uses this item's column.
                lastFocus = position
                break
            }
        }
    }
}
