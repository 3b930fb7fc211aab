/*
 * Base for rows that show a model value as their subtitle. valueToString formats the value, the
 * text is refreshed whenever the model reports a change, and a click opens the orphan list picker.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.model.setting.ThemeOptionSelectableSettingModel

abstract class SelectableSettingItem<T>(
    context: Context,
    override val model: ThemeOptionSelectableSettingModel<T>,
    title: String
) : ValueSettingItem<T>(context, model, title) {

    override fun beforeAttachToList() {
        // The listener is registered before the first refresh so later model changes also update
        // the subtitle, and each call adds one more listener.
        model.valueChangedListeners.add { updateSubtitle() }
        updateSubtitle()
    }

    override fun onClick() {
        actionListener?.onSelectOrphanList(this)
    }

    abstract fun valueToString(value: T): String

    private fun updateSubtitle() {
        subTitle = valueToString(model.value)
    }
}
