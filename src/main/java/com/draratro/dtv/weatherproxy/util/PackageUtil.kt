/*
 * Gives callers one getPackageInfo signature across API levels. On API 33 and later the int flags
 * are wrapped in PackageInfoFlags; on earlier levels the deprecated int overload is used, which
 * the suppression covers.
 */
package com.draratro.dtv.weatherproxy.util

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

@Suppress("DEPRECATION")
object PackageUtil {
    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfo(context: Context, packageName: String, flags: Int = 0): PackageInfo =
        if (Build.VERSION.SDK_INT >= 33) {
            context.packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
        } else {
            context.packageManager.getPackageInfo(packageName, flags)
        }
}
