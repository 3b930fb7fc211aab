/*
 * Builds one ThemeGuideItemView per ThemeGuidePage and binds the page at each position. Binding
 * also writes the view's scroll and select callbacks back into the page object, so the page's
 * callbacks act on whichever view bound it most recently.
 */
package com.draratro.dtv.livingfit.theme.common.view

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draratro.dtv.livingfit.theme.common.model.ThemeGuidePage

/**
 * PagerAdapter for the theme guide. This adapter is used to display the theme guide.
 */
class ThemeGuidePagerAdapter(
    private val items: List<ThemeGuidePage>
) : RecyclerView.Adapter<ThemeGuidePagerAdapter.ViewHolder>() {
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        // Each holder gets a new item view that sets MATCH_PARENT layout params itself, so it
        // fills the pager page.
        return ViewHolder(ThemeGuideItemView(context))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // An out-of-range position is logged rather than indexing the list and throwing.
        if (position >= 0 && position < items.size) {
            val view = holder.itemView
            if (view is ThemeGuideItemView) {
                view.bind(items[position])
            }
        } else {
            Log.e(TAG, "position is out of bounds: $position")
        }
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v)

    companion object {
        private const val TAG = "ThemeGuidePagerAdapter"
    }
}
