/*
 * Feeds a leanback list only the visible setting items, recomputing that subset whenever any
 * item's visibility changes and reporting which rows were inserted or removed. Construction
 * registers a listener on every item, and release unregisters those listeners, so the items stop
 * calling back into this adapter.
 */
package com.draratro.dtv.livingfit.view.setting

import androidx.leanback.widget.ObjectAdapter
import com.draratro.dtv.livingfit.view.setting.item.SettingItem

/**
 * Adapter class for displaying list items.
 */
class ThemeOptionSettingListAdapter(private val settingItems: List<SettingItem>) :
    ObjectAdapter() {

    init {
        presenterSelector = ThemeOptionSettingListPresenterSelector()
        settingItems.forEach { item ->
            item.visibilityChangedListeners.add(::onVisibilityChanged)
        }
    }

    /**
     * Keeps the order of settingItems, so an index here is the row position the list shows.
     */
    var currentVisibleList: List<SettingItem> = settingItems.filter { it.isVisible }
        private set

    override fun size(): Int = currentVisibleList.size

    override fun get(position: Int): SettingItem = currentVisibleList[position]

    fun release() {
        settingItems.forEach { item ->
            item.visibilityChangedListeners.remove(::onVisibilityChanged)
        }
    }

    /**
     * Calls notifyItemRangeInserted/Removed and updates the instance variable.
     */
    private fun onVisibilityChanged(isVisible: Boolean) {
        val oldList = currentVisibleList
        currentVisibleList = settingItems.filter { it.isVisible }
        var position = 0
        // Example: visible [A, C] becomes [A, B, C]; walking the new list, B is missing from the
        // old one at position 1, so notifyItemRangeInserted(1, 1) is sent.
        if (isVisible) {
            currentVisibleList.forEach { item ->
                if (!oldList.contains(item)) {
                    notifyItemRangeInserted(position, 1)
                }
                position++
            }
        } else {
            oldList.forEach { item ->
                if (!currentVisibleList.contains(item)) {
                    notifyItemRangeRemoved(position, 1)
                }
                position++
            }
        }
    }
}
