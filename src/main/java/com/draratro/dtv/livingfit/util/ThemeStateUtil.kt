package com.draratro.dtv.livingfit.util

import android.content.Context
import com.draratro.dtv.livingfit.provider.ContentDataProvider
import com.draratro.dtv.livingfit.theme.common.model.Theme

class ThemeStateUtil {
    /**
     * Tells observers of the theme contents that they changed when a sync gave another set of
     * themes (ids, versions or names) than the cache held.
     */
    fun notifyThemeUpdateIfNeeded(context: Context, cachedThemes: List<Theme>, syncedThemes: List<Theme>) {
        fun List<Theme>.state() = map { Triple(it.fullyQualifiedId, it.name, it.description) }
        if (cachedThemes.state() != syncedThemes.state()) {
            context.contentResolver.notifyChange(ContentDataProvider.contentsUri, null, 0)
        }
    }
}
