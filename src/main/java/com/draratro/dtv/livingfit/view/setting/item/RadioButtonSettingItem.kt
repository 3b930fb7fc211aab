/*
 * An open base class for boolean setting rows. Its model property is final, so subclasses cannot
 * override it.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.model.setting.ThemeOptionValueSettingModel

open class RadioButtonSettingItem(
    context: Context,
    final override val model: ThemeOptionValueSettingModel<Boolean>,
    title: String
) : ValueSettingItem<Boolean>(context, model, title)
