package com.draratro.dtv.livingfit.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.provider.Settings
import com.draratro.dtv.weatherproxy.util.PackageUtil as WeatherProxyPackageUtil

@Suppress("DEPRECATION")
object PackageUtil {
    private const val TIMER_PACKAGE_NAME = "com.draratro.dtv.timers"
    private const val WRITE_SECURE_SETTINGS = "android.permission.WRITE_SECURE_SETTINGS"

    /** Throws if the package is not installed. */
    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfo(context: Context, packageName: String, flags: Int = 0): PackageInfo =
        WeatherProxyPackageUtil.getPackageInfo(context, packageName, flags)

    @JvmStatic
    fun resolveContentProvider(context: Context, authority: String, flags: Int): ProviderInfo? =
        context.packageManager.resolveContentProvider(authority, flags)

    /** The system screen saver settings, or null when no activity handles them. */
    @JvmStatic
    fun retrieveScreenSaverIntent(context: Context): Intent? =
        Intent(Settings.ACTION_DREAM_SETTINGS).takeIf { it.resolveActivity(context.packageManager) != null }

    /** The launch intent of the timer settings app, or null when it is not installed. */
    @JvmStatic
    fun retrieveTimerIntent(context: Context): Intent? =
        context.packageManager.getLaunchIntentForPackage(TIMER_PACKAGE_NAME)

    @JvmStatic
    fun hasWriteSecureSettingsPermission(context: Context): Boolean =
        context.checkSelfPermission(WRITE_SECURE_SETTINGS) == PackageManager.PERMISSION_GRANTED
}
