package com.draratro.dtv.livingfit.theme

import com.draratro.dtv.livingfit.view.setting.item.SettingItem

/**
 * Holds the setting items that a player offers as notices.
 */
data class PlayerSettings(
    val notices: List<SettingItem>
)
