/*
 * A base Leanback presenter that binds SettingItem objects to ThemeOptionSettingListItemBaseView
 * rows and unbinds them; subclasses only create the view.
 */
package com.draratro.dtv.livingfit.view.setting

import android.util.Log

import androidx.leanback.widget.Presenter

import com.draratro.dtv.livingfit.view.setting.item.SettingItem

abstract class ThemeOptionSettingPresenter : Presenter() {

    companion object {
        private const val TAG = "ThemeOptionSettingPresenter"
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        // Other item types are logged and skipped, and the view keeps whatever it showed before.
        if (item !is SettingItem) {
            Log.e(TAG, "unsupported object is passed on onBindViewHandler" + item)
            return
        }
        (viewHolder.view as? ThemeOptionSettingListItemBaseView)?.bind(item)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        (viewHolder.view as? ThemeOptionSettingListItemBaseView)?.unbind()
    }
}
