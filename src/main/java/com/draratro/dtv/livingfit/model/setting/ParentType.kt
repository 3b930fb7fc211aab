/*
 * Names the groups that a SettingNode can sit under.
 */
package com.draratro.dtv.livingfit.model.setting

enum class ParentType {
    ROOT,
    SOUND,
    DISPLAY,
    ITEM_DISPLAY,
    SLIDESHOW,
    STARTUP,
    STARTUP_THEME,
    SCREEN_SAVER,
    ABOUT,
}
