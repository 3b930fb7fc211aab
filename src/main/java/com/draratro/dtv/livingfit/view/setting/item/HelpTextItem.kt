/*
 * A row that shows the given help text as its title, under the HELP_TEXT setting type.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.model.setting.SettingType

class HelpTextItem(
    context: Context,
    helpText: String
) : SettingItem(context, SettingType.HELP_TEXT, helpText)
