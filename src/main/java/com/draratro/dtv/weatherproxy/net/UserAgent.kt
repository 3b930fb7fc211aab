/*
 * Builds a user-agent string once and caches it for the rest of the process, so later calls return
 * the first result whatever context they pass.
 */
package com.draratro.dtv.weatherproxy.net

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import com.draratro.dtv.weatherproxy.util.PackageUtil

object UserAgent {
    private const val TAG = "UserAgent"

    private var userAgent: String? = null

    /**
     * For package com.example.app, version 1.2, release 11, model X and build ID ABC, the result
     * is "com.example.app/1.2 (Linux; U; Android 11; X Build/ABC)". Each part whose source value
     * is empty is skipped.
     */
    fun getDefaultUserAgent(context: Context): String {
        if (userAgent == null) {
            val sb = StringBuilder()
                .append(context.packageName)
                .append("/")
                .append(getVersionName(context))
                .append(" (Linux; U;")

            if (Build.VERSION.RELEASE.isNotEmpty()) {
                sb.append(" Android ${Build.VERSION.RELEASE};")
            }

            // The model is added only on release builds, where the codename is "REL".
            if ("REL" == Build.VERSION.CODENAME && Build.MODEL.isNotEmpty()) {
                sb.append(" ${Build.MODEL}")
            }

            if (Build.ID.isNotEmpty()) {
                sb.append(" Build/${Build.ID}")
            }

            sb.append(")")
            userAgent = sb.toString()
        }
        return userAgent!!
    }

    /**
     * Returns an empty version on lookup failure, which yields a string starting with
     * "com.example.app/ (Linux; U;".
     */
    private fun getVersionName(context: Context): String =
        try {
            PackageUtil.getPackageInfo(context, context.packageName).versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            Log.w(TAG, "package name is not found. e: $e")
            ""
        }
}
