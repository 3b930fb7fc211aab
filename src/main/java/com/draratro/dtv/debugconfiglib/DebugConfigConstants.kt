package com.draratro.dtv.debugconfiglib

/**
 * Definition of Constants
 */
object DebugConfigConstants {

    // constants
    const val AUTHORITY = "com.draratro.dtv.livingfit.debugconfig"
    /**
     * ConfigType parses each URI built on this base with toUri(), so every path below shares this
     * one authority.
     */
    const val URI_BASE = "content://$AUTHORITY"

    // For Edit theme list
    const val PATH_EDIT_THEMES = "edit_themes"
    const val URI_EDIT_THEMES = "$URI_BASE/$PATH_EDIT_THEMES"
    const val KEY_THEME_ID = "theme_id"
    /**
     * ConfigType.EDIT_THEMES passes this name as its updateKey, paired with the value 20201201.
     */
    const val KET_THEME_VERSION = "theme_version"

    // For Edit theme preference list
    const val PATH_EDIT_THEME_PREFERENCE = "edit_theme_preference"
    const val URI_EDIT_THEME_PREFERENCE = "$URI_BASE/$PATH_EDIT_THEME_PREFERENCE"
    const val KEY_THEME_PREFERENCE_ID = "theme_preference_id"

    // For feature introduction
    const val KEY_FEATURE_INTRO_COMPLETED = "feature_intro_completed"

    // For delete intro card display flag
    const val PATH_DELETED_NOTIFICATIONS = "deleted_notifications"
    const val URI_DELETED_NOTIFICATIONS = "$URI_BASE/$PATH_DELETED_NOTIFICATIONS"
    const val KEY_NOTIFICATION_ID = "notification_id"

    // For theme title.
    const val KEY_THEME_NAME = "theme_name"

    // For What's New Settings or force set
    const val KEY_FEATURE_INTRO = "feature_intro"
    const val KEY_WHATS_NEW = "whats_new"
    const val KEY_FEATURE_INTRO_LATEST = "feature_intro_latest"
    const val KEY_WHATS_NEW_LATEST = "whats_new_latest"
    const val KEY_DISPLAY_TYPE = "display_type"

    // For Playlist Filtering settings
    const val KEY_PLAYLIST_FILTERING = "playlist_filtering"

    // For Force ImageView Render
    const val KEY_FORCE_IMAGE_VIEW_RENDERING = "force_image_view_rendering"
}
