/*
 * Feeds a fixed list of FeatureIntroPage items to a RecyclerView-based pager; each new holder
 * wraps a fresh FeatureIntroItemView, and binding hands that view its page and index.
 */
package com.draratro.dtv.livingfit.view.introduction

import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.draratro.dtv.livingfit.model.introduction.FeatureIntroPage

internal class FeatureIntroPagerAdapter(private val items: List<FeatureIntroPage>) :
    RecyclerView.Adapter<FeatureIntroPagerAdapter.ViewHolder>() {

    companion object {
        private const val TAG = "FeatureIntroPagerAdapter"
    }

    internal class ViewHolder(v: View) : RecyclerView.ViewHolder(v)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val featureIntroItemView = FeatureIntroItemView(parent.context)
        return ViewHolder(featureIntroItemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // An index outside the list is logged and left unbound, so the holder keeps what it showed
        // before; the as? cast skips binding when the view is not a FeatureIntroItemView.
        if (position < 0 || position >= items.size) {
            Log.e(TAG, "position is out of bounds: $position")
            return
        }
        (holder.itemView as? FeatureIntroItemView)?.bind(items[position], position)
    }
}
