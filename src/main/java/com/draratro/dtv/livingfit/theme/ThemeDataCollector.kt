/*
 * Builds the list of playable themes and returns it to a suspending caller. collect waits on
 * collectInternal's callback. The provider's success callback filters the themes it supplies,
 * resolves resource-prefixed names and descriptions, and passes them on. Its failure callback
 * falls back to the themes bundled as a JSON asset. That fallback reads the asset on IO and parses
 * it on Default. It then filters the themes, translates their strings and thumbnails, and reports
 * the result on Main.
 */
package com.draratro.dtv.livingfit.theme

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.util.Log
import com.draratro.dtv.livingfit.model.DebugConfigPreference
import com.draratro.dtv.livingfit.theme.common.model.MediaSource
import com.draratro.dtv.livingfit.theme.common.model.RootEntity
import com.draratro.dtv.livingfit.theme.common.model.Theme
import com.draratro.dtv.livingfit.theme.util.PathUtil
import com.draratro.dtv.livingfit.util.DeviceUtil
import java.io.FileNotFoundException
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

class ThemeDataCollector @Inject constructor(
    private val context: Context,
    private val deviceUtil: DeviceUtil,
    private val debugConfigPreference: DebugConfigPreference,
) {

    companion object {
        private const val TAG = "ThemeDataCollector"
        private const val THEME_RESOURCE_SCHEME = "resource://"
        private const val PRESET_THEMES_FILE_NAME = "themes_builtin.json"
    }

    /**
     * Suspends until collectInternal invokes its callback, so the caller gets one list whichever
     * path, provider or bundled asset, produced it.
     */
    suspend fun collect() = withContext(Dispatchers.IO) {
        suspendCoroutine<List<Theme>> { continuation ->
            collectInternal { themes -> continuation.resume(themes) }
        }
    }

    private fun collectInternal(completedCallback: (themes: List<Theme>) -> Unit) {
        // 一旦、Sony Select、プリセットテーマの取得に失敗した場合、
        // 内部で保持しているバンドルされたテーマを反映する。
        var sonySelectDataProvider: SonySelectDataProvider? = null
        // The nullable var is declared before assignment so both callbacks can release the
        // provider; if a callback ran before the assignment finished, the safe call would skip the
        // release.
        sonySelectDataProvider = SonySelectDataProvider(
            context,
            { themes ->
                val rootEntity = RootEntity()
                rootEntity.themes = filterTheme(themes)
                translateStrings(rootEntity, context)

                completedCallback(rootEntity.themes)

                sonySelectDataProvider?.release()
            },
            {
                // The provider is released before the fallback starts, and the fallback reports
                // through the same completedCallback.
                sonySelectDataProvider?.release()
                provideBuiltinThemes(context, completedCallback)
            },
            deviceUtil,
            debugConfigPreference
        )
    }

    internal fun provideBuiltinThemes(context: Context, completed: (List<Theme>) -> Unit) {
        // The filtering and resource lookups that follow run on the main thread, and completed is
        // invoked there too.
        CoroutineScope(Dispatchers.Main).launch {
            // A missing asset reports an empty list instead of stopping the callback chain.
            val themeJson = getBuiltinThemes(context) ?: run {
                completed.invoke(emptyList())
                return@launch
            }
            val rootEntity = parseJson(themeJson)
            rootEntity.themes = filterTheme(rootEntity.themes)
            translateStrings(rootEntity, context)
            // Only bundled themes get thumbnail translation; themes from the provider keep their
            // thumbnails as delivered.
            translateThumbnail(rootEntity, context)
            completed.invoke(rootEntity.themes)
        }
    }

    private suspend fun getBuiltinThemes(context: Context): String? = withContext(Dispatchers.IO) {
        var data: String? = null
        // Only FileNotFoundException is caught here; in that case data stays null, which the
        // caller turns into an empty list.
        try {
            context.resources.assets
                .open(PRESET_THEMES_FILE_NAME)
                .bufferedReader()
                .use { data = it.readText() }
        } catch (e: FileNotFoundException) {
            Log.w(TAG, "builtin theme open failed: $e")
        }
        data
    }


    private suspend fun parseJson(jsonString: String): RootEntity = withContext(Dispatchers.Default) {
        // Malformed JSON yields a RootEntity with no themes, so the later filter and translate
        // steps simply run over nothing.
        try {
            val json = JSONObject(jsonString)

            val rootEntity = RootEntity().parse(json)

            return@withContext rootEntity
        } catch (e: JSONException) {
            Log.w(TAG, "failed to parse json: $e")
            return@withContext RootEntity().apply {
                themes = emptyList()
            }
        }
    }

    internal fun translateStrings(root: RootEntity, context: Context) {
        root.themes.forEach { theme ->
            // translate name
            theme.name = resolveStringResource(context, theme.name)

            // translate description
            theme.description = resolveStringResource(context, theme.description)
        }
    }

    private fun resolveStringResource(context: Context, name: String): String {
        // Values without the resource prefix are returned unchanged. getIdentifier returns 0 when
        // no string of that name exists, and then the basename itself is shown instead of
        // localized text.
        if (name.startsWith(THEME_RESOURCE_SCHEME)) {
            val resId = context.resources.getIdentifier(
                PathUtil.basename(name), "string", context.packageName
            )
            return if (resId != 0) context.resources.getString(resId)
            else PathUtil.basename(name)
        }
        return name
    }

    private fun translateThumbnail(root: RootEntity, context: Context) {
        root.themes.forEach { theme ->
            if (theme.thumbnail.path.startsWith(THEME_RESOURCE_SCHEME)) {
                val resId = resolveDrawableResourceId(context, PathUtil.basename(theme.thumbnail.path))
                // When no drawable or mipmap matches, the theme keeps its original MediaSource.
                if (resId > 0) {
                    val resUri = resolveResourceUri(context, resId).toString()
                    theme.thumbnail = MediaSource(resUri, MediaSource.Location.RESOURCE)
                }
            }
        }
    }

    /**
     * Looks in drawable first and then mipmap; the result is 0 when neither type has the name.
     */
    private fun resolveDrawableResourceId(context: Context, name: String): Int {
        val drawableResId = context.resources.getIdentifier(
            name, "drawable", context.packageName
        )
        if (drawableResId > 0)
            return drawableResId

        return context.resources.getIdentifier(
            name, "mipmap", context.packageName
        )
    }

    private fun resolveResourceUri(context: Context, resId: Int): Uri {
        // Yields an android.resource Uri of the form package/type/entry, for example with drawable
        // as the type segment.
        return Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(context.resources.getResourcePackageName(resId))
            .appendPath(context.resources.getResourceTypeName(resId))
            .appendPath(context.resources.getResourceEntryName(resId))
            .build()
    }

    internal fun filterTheme(themes: List<Theme>): List<Theme> {
        // Filtering runs before deduplication, so an unplayable copy cannot hide a playable theme
        // with the same id; distinctBy keeps the first match, so ids a, b, a leave the first a and
        // b.
        return themes.filter {
                it.isPlayable(deviceUtil)
            }.distinctBy {
            it.id
        }
    }

}
