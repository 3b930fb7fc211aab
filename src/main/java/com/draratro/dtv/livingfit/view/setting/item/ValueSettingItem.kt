/*
 * Ties a settings row to a typed option model, taking the row's setting type from that model.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.model.setting.ThemeOptionValueSettingModel

open class ValueSettingItem<T>(
    context: Context,
    open val model: ThemeOptionValueSettingModel<T>,
    title: String
) : SettingItem(context, model.type, title)
