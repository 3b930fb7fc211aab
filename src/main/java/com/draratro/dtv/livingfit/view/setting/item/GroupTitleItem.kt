package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.model.setting.SettingType

/**
 * A heading row: the group name is used as the item's title.
 */
class GroupTitleItem(
    context: Context,
    title: String
) : SettingItem(context, SettingType.GROUP_TITLE, title)
