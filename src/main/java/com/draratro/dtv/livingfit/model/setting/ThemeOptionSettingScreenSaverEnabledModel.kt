/*
 * Reports through SettingsUtil.isSetAsScreensaver, as a Boolean setting of type
 * SCREEN_SAVER_SETTINGS_ENABLED, and changes through SettingsUtil.setAsScreensaver. Unlike the
 * preference-backed settings, its state is reached through the captured Context rather than
 * ThemeOptionPreference.
 */
package com.draratro.dtv.livingfit.model.setting

import android.content.Context
import com.draratro.dtv.livingfit.util.LogUploadUtil
import com.draratro.dtv.livingfit.util.SettingsUtil
import kotlin.reflect.KProperty

class ThemeOptionSettingScreenSaverEnabledModel(
    context: Context,
    logUploadUtil: LogUploadUtil
) : ThemeOptionValueSettingModel<Boolean>(
    SettingType.SCREEN_SAVER_SETTINGS_ENABLED,
    logUploadUtil,

    object : Delegate<Boolean> {
        /**
         * thisRef is ignored and SettingsUtil is queried on every read, so nothing is cached.
         */
        override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean =
            SettingsUtil.isSetAsScreensaver(context)

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
            // Both the write and the notification are skipped when the requested value already
            // matches the current state.
            if (value == getValue(thisRef, property)) return
            SettingsUtil.setAsScreensaver(context, value)
            // Any ThemeOptionValueSettingModel receiver is notified, not just this class.
            if (thisRef is ThemeOptionValueSettingModel<*>) {
                thisRef.notifyChange()
            }
        }
    }
)
