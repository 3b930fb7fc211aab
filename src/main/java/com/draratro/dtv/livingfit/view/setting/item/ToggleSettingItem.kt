/*
 * Specialises ValueSettingItem to a Boolean model without adding behaviour; the weather toggle
 * extends it.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.model.setting.ThemeOptionValueSettingModel

open class ToggleSettingItem(
    context: Context,
    model: ThemeOptionValueSettingModel<Boolean>,
    title: String
) : ValueSettingItem<Boolean>(context, model, title)
