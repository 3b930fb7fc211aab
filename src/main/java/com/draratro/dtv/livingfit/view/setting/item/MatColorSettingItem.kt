/*
 * A mat colour picker that is hidden on OLED models and opens an orphan list of MatColor values,
 * each shown through its string resource. Its availability follows the mat show toggle: it can be
 * used only while that toggle is available and switched on.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.setting.MatColor
import com.draratro.dtv.livingfit.model.setting.ThemeOptionSettingMatColorModel

class MatColorSettingItem(
    private val context: Context,
    isOLEDModel: Boolean,
    private val matShowSettingItem: MatShowSettingItem,
    model: ThemeOptionSettingMatColorModel,
) : SelectableSettingItem<MatColor>(context, model, context.getString(R.string.theme_option_setting_mat_color)) {

    init {
        isVisible = !isOLEDModel
    }

    override fun valueToString(value: MatColor): String {
        return context.getString(value.stringId)
    }

    override fun onClick() {
        actionListener?.onSelectOrphanList(this)
    }

    override fun beforeAttachToList() {
        super.beforeAttachToList()
        // Both listeners recompute availability. For example, turning the mat off, or the mat row
        // becoming unavailable, makes this row unavailable. The last call sets the starting state.
        matShowSettingItem.model.valueChangedListeners += { updateAvailability() }
        matShowSettingItem.availabilityChangedListeners += { updateAvailability() }
        updateAvailability()
    }

    private fun updateAvailability() {
        isAvailable = matShowSettingItem.isAvailable && matShowSettingItem.model.value
    }
}
