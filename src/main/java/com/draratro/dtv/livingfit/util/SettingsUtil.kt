package com.draratro.dtv.livingfit.util

import android.content.ComponentName
import android.content.Context
import android.media.AudioManager
import android.provider.Settings
import com.draratro.dtv.livingfit.MainDreamService

object SettingsUtil {
    private const val SCREENSAVER_COMPONENTS = "screensaver_components"
    private const val SCREENSAVER_ENABLED = "screensaver_enabled"

    private fun dreamComponent(context: Context) = ComponentName(context, MainDreamService::class.java)

    /** True when this app's dream service is the selected screen saver. */
    fun isSetAsScreensaver(context: Context): Boolean {
        val components = Settings.Secure.getString(context.contentResolver, SCREENSAVER_COMPONENTS) ?: return false
        val own = dreamComponent(context)
        return components.split(",").any { ComponentName.unflattenFromString(it) == own }
    }

    /** Needs WRITE_SECURE_SETTINGS. Disabling clears the selection when this app was selected. */
    fun setAsScreensaver(context: Context, enable: Boolean) {
        val resolver = context.contentResolver
        if (enable) {
            Settings.Secure.putString(resolver, SCREENSAVER_COMPONENTS, dreamComponent(context).flattenToString())
            Settings.Secure.putInt(resolver, SCREENSAVER_ENABLED, 1)
        } else if (isSetAsScreensaver(context)) {
            Settings.Secure.putString(resolver, SCREENSAVER_COMPONENTS, "")
        }
    }

    /** The current TV volume (music stream). */
    fun getTvVolume(context: Context): Int =
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).getStreamVolume(AudioManager.STREAM_MUSIC)
}
