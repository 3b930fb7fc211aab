package com.draratro.dtv.debugconfiglib

import android.net.Uri
import androidx.core.net.toUri

/**
 * DebugConfig enum for internal use.
 */
internal enum class ConfigType(
    val id: String,
    val uri: Uri,
    val updateKey: String?,
    val updateValue: Any?
) {

    /**
     * Change edit display image list.
     * Configurable item: List of display image.
     */
    EDIT_THEMES(DebugConfigConstants.KEY_THEME_ID, DebugConfigConstants.URI_EDIT_THEMES.toUri(), DebugConfigConstants.KET_THEME_VERSION, 20201201),

    /**
     * Delete notification display.
     * Configurable items: Notification ID.
     */
    DELETED_NOTIFICATIONS(DebugConfigConstants.KEY_NOTIFICATION_ID, DebugConfigConstants.URI_DELETED_NOTIFICATIONS.toUri(), null, null),

    /**
     * Change edit display setting list.
     * Configurable items: List of theme IDs for user preferred themes.
     */
    EDIT_THEME_PREFERENCE(DebugConfigConstants.KEY_THEME_PREFERENCE_ID, DebugConfigConstants.URI_EDIT_THEME_PREFERENCE.toUri(), null, null);

}
