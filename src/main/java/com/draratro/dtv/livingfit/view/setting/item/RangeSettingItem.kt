/*
 * An integer setting row that opens an orphan slider when clicked and shows the model's current
 * value as its subtitle, formatted with the slider value string.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.setting.ThemeOptionRangeSettingModel

open class RangeSettingItem(
    private val context: Context,
    override val model: ThemeOptionRangeSettingModel,
    title: String
) : ValueSettingItem<Int>(context, model, title) {

    override fun beforeAttachToList() {
        // The listener is registered before the first update so the subtitle keeps up with later
        // changes. For example, a value of 40 is formatted into the slider text as "40".
        model.valueChangedListeners += { updateSubtitle() }
        updateSubtitle()
    }

    override fun onClick() {
        actionListener?.onSelectOrphanSlider(this)
    }

    private fun updateSubtitle() {
        subTitle = context.getString(R.string.slider_value_text, model.value.toInt().toString())
    }
}
