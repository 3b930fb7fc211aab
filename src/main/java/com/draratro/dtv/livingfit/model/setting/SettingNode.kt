/*
 * Describes the settings tree as a flat list of nodes, each giving its SettingType, the ParentType
 * group it belongs to and whether it opens further items. The only lookup is get(), which scans
 * the fixed set in insertion order and returns the node for one type. The root is the single node
 * with null type and null parent.
 */
package com.draratro.dtv.livingfit.model.setting

data class SettingNode (val type: SettingType?, val parentType: ParentType?, val hasChildren: Boolean) {
    companion object {
        /**
         * setOf keeps insertion order, and data class equality merges exact duplicates. A type
         * listed twice with different fields stays in the set twice, but get returns only the
         * first of them. Parents are ParentType values, not SettingType ones, so each node names
         * its group by a separate enum.
         */
        private val settingStructure = setOf(
            SettingNode(null, null, hasChildren = true),
            SettingNode(SettingType.SELECT_ALBUM, ParentType.ROOT, hasChildren = false),
            SettingNode(SettingType.GOOGLE_PHOTOS_SIGN_OUT, ParentType.ROOT, hasChildren = false),

              SettingNode(SettingType.SOUND, ParentType.ROOT, hasChildren = true),
                SettingNode(SettingType.VOLUME_MUSIC, ParentType.SOUND, hasChildren = false),
                SettingNode(SettingType.VOLUME_SOUND, ParentType.SOUND, hasChildren = false),
                SettingNode(SettingType.PLAY_SOUND_ON_SCREEN_SAVER, ParentType.SOUND, hasChildren = false),

              SettingNode(SettingType.DISPLAY, ParentType.ROOT, hasChildren = true),
                SettingNode(SettingType.BRIGHTNESS, ParentType.DISPLAY, hasChildren = false),

                SettingNode(SettingType.ITEM_DISPLAY, ParentType.DISPLAY, hasChildren = true),
                  SettingNode(SettingType.CLOCK_VISIBILITY, ParentType.ITEM_DISPLAY, hasChildren = false),
                  SettingNode(SettingType.WEATHER_VISIBILITY, ParentType.ITEM_DISPLAY, hasChildren = false),
                  SettingNode(SettingType.BGM_INFO_VISIBILITY, ParentType.ITEM_DISPLAY, hasChildren = false),
                  SettingNode(SettingType.CLOCK_POSITION, ParentType.ITEM_DISPLAY, hasChildren = false),
                  SettingNode(SettingType.WEATHER_LOCATION, ParentType.ITEM_DISPLAY, hasChildren = false),
                  SettingNode(SettingType.PHOTOS_INFO_VISIBILITY, ParentType.ITEM_DISPLAY, hasChildren = false),

                SettingNode(SettingType.SLIDESHOW, ParentType.ROOT, hasChildren = true),
                  SettingNode(SettingType.SLIDESHOW_INTERVAL, ParentType.SLIDESHOW, hasChildren = true),
                  SettingNode(SettingType.MAT_VISIBILITY, ParentType.SLIDESHOW, hasChildren = false),
                  SettingNode(SettingType.MAT_COLOR, ParentType.SLIDESHOW, hasChildren = false),

              SettingNode(SettingType.STARTUP, ParentType.ROOT, hasChildren = true),
                SettingNode(SettingType.STARTUP_THEME_SETTINGS, ParentType.STARTUP, hasChildren = true),
                  SettingNode(SettingType.STARTUP_THEME_MORNING, ParentType.STARTUP_THEME, hasChildren = true),
                  SettingNode(SettingType.STARTUP_THEME_NOON, ParentType.STARTUP_THEME, hasChildren = true),
                  SettingNode(SettingType.STARTUP_THEME_EVENING, ParentType.STARTUP_THEME, hasChildren = true),
                  SettingNode(SettingType.STARTUP_THEME_NIGHT, ParentType.STARTUP_THEME, hasChildren = true),
                SettingNode(SettingType.TIMER_SETTINGS, ParentType.STARTUP, hasChildren = false),
                SettingNode(SettingType.SCREEN_SAVER, ParentType.STARTUP, hasChildren = false),

                SettingNode(SettingType.SCREEN_SAVER_SETTINGS, ParentType.STARTUP, hasChildren = true),
                  SettingNode(SettingType.SCREEN_SAVER_SETTINGS_ENABLED, ParentType.SCREEN_SAVER, hasChildren = false),
                  SettingNode(SettingType.SCREEN_SAVER_SETTINGS_PLAY_SOUND, ParentType.SCREEN_SAVER, hasChildren = false),

              SettingNode(SettingType.ABOUT, ParentType.ROOT, hasChildren = true),
                SettingNode(SettingType.OPEN_SOURCE_LICENSES, ParentType.ABOUT, hasChildren = false),
                SettingNode(SettingType.PRIVACY_POLICY, ParentType.ABOUT, hasChildren = false)
        )

        /**
         * Passing null returns the root node. For example, BRIGHTNESS gives parent DISPLAY with no
         * children. A type absent from the set throws IllegalArgumentException rather than
         * returning null, so callers need not handle a missing node.
         */
        fun get(type: SettingType?): SettingNode {
            return settingStructure.firstOrNull { it.type == type } ?: throw IllegalArgumentException("invalid setting type")
        }
    }
}
