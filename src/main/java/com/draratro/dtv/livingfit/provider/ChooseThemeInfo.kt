/*
 * Carries a chosen theme and where it was picked (screen, list type, attribute, and horizontal and
 * vertical position and count), and round-trips that context through a Uri. toThemeUri writes the
 * context as query parameters on the referrer base, then nests that whole Uri as one "referrer"
 * parameter on the theme's own Uri. parseThemeUri reverses both steps. The enums map the strings
 * used in the Uri to the matching LogUploadUtil types.
 */
package com.draratro.dtv.livingfit.provider

import android.net.Uri
import android.util.Log
import com.draratro.dtv.livingfit.util.LogUploadUtil

data class ChooseThemeInfo(
    val referrerUriBase: Uri,
    val screenId: ScreenId,
    val themeId: String,
    val themeListType: ThemeListType,
    val themeAttr: ThemeAttr,
    val hPos: Int,
    val hMax: Int,
    val vPos: Int = 1,
    val vMax: Int = 1,
) {

    enum class ScreenId(val infoId: String, val logType: LogUploadUtil.ScreenId) {
        APP_SMARTSELECT(
            "app_smartselect",
            LogUploadUtil.ScreenId.APP_SMARTSELECT
        );

        companion object {
            /**
             * Returns null for a null id or one that matches no entry.
             */
            fun from(infoId: String?): ScreenId? = values().find { infoId == it.infoId }
        }
    }

    enum class ThemeListType(val infoId: String, val logType: LogUploadUtil.ChooseThemeCategory) {
        DEFAULT("default", LogUploadUtil.ChooseThemeCategory.DEFAULT),

        HISTORY("history", LogUploadUtil.ChooseThemeCategory.HISTORY),

        NEW("new", LogUploadUtil.ChooseThemeCategory.NEW);

        companion object {
            fun from(infoId: String?): ThemeListType? = values().find { infoId == it.infoId }
        }
    }

    enum class ThemeAttr(val infoId: String, val logType: LogUploadUtil.ChooseThemeContentType) {
        NONE("", LogUploadUtil.ChooseThemeContentType.NONE),
        NEW("new", LogUploadUtil.ChooseThemeContentType.NEW);

        companion object {
            /**
             * Unlike the other from functions, a null id maps to NONE rather than null, so a Uri
             * without a themeAttr parameter still parses; a non-null id that matches no entry
             * still gives null.
             */
            fun from(infoId: String?): ThemeAttr? =
                if (infoId != null) values().find { infoId == it.infoId } else NONE
        }
    }

    fun toThemeUri(): Uri {
        val infoUri = referrerUriBase.buildUpon()
            .appendQueryParameter(PARAM_SCREEN_ID, screenId.infoId)
            .appendQueryParameter(PARAM_THEME_LIST_TYPE, themeListType.infoId)
            .appendQueryParameter(PARAM_THEME_ATTR, themeAttr.infoId)
            .appendQueryParameter(PARAM_H_POS, hPos.toString())
            .appendQueryParameter(PARAM_H_MAX, hMax.toString())
            .appendQueryParameter(PARAM_V_POS, vPos.toString())
            .appendQueryParameter(PARAM_V_MAX, vMax.toString())
            .build()
        // The info Uri goes in as one encoded parameter, so its own parameters stay apart from any
        // query that themeId already carries.
        return Uri.parse(themeId).buildUpon()
            .appendQueryParameter(PARAM_REFERRER, infoUri.toString())
            .build()
    }

    companion object {
        private const val TAG = "ChooseThemeInfo"

        private const val PARAM_REFERRER = "referrer"

        private const val PARAM_SCREEN_ID = "screenId"
        private const val PARAM_THEME_LIST_TYPE = "themeListType"
        private const val PARAM_THEME_ATTR = "themeAttr"
        private const val PARAM_H_POS = "hPos"
        private const val PARAM_H_MAX = "hMax"
        private const val PARAM_V_POS = "vPos"
        private const val PARAM_V_MAX = "vMax"

        fun parseThemeUri(uri: Uri): ChooseThemeInfo? {
            val infoUri = uri.getQueryParameter(PARAM_REFERRER)?.let(Uri::parse) ?: return null
            // Dropping the query keeps only the base, so calling toThemeUri on the parsed result
            // does not append the parameters twice.
            val referrerUriBase = infoUri.buildUpon().clearQuery().build()
            val id = ScreenId.from(infoUri.getQueryParameter(PARAM_SCREEN_ID))
            // All query parameters are stripped, so any query that themeId had before toThemeUri
            // is lost on parsing.
            val themeId = uri.buildUpon().clearQuery().toString()
            val listType = ThemeListType.from(infoUri.getQueryParameter(PARAM_THEME_LIST_TYPE))
            val attr = ThemeAttr.from(infoUri.getQueryParameter(PARAM_THEME_ATTR))
            val hPos = infoUri.getQueryParameter(PARAM_H_POS)
            val hMax = infoUri.getQueryParameter(PARAM_H_MAX)
            val vPos = infoUri.getQueryParameter(PARAM_V_POS)
            val vMax = infoUri.getQueryParameter(PARAM_V_MAX)
            // If any piece is missing or its id is unknown, a warning is logged and null is
            // returned.
            if (id == null || listType == null || attr == null || hPos == null || hMax == null || vPos == null || vMax == null) {
                Log.w(TAG, "failed to parse theme uri: $uri")
                return null
            }

            return ChooseThemeInfo(
                referrerUriBase,
                id,
                themeId,
                listType,
                attr,
                hPos.toInt(),
                hMax.toInt(),
                vPos.toInt(),
                vMax.toInt(),
            )
        }
    }
}
