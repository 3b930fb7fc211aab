/*
 * Exposes debug settings and per-theme state to other apps or tools through four content URIs
 * under one authority, returning in-memory MatrixCursors instead of database cursors. query,
 * update and delete each route on the UriMatcher code and hand off to a private helper. Helpers
 * read or write injected preference objects, the Room history DAO, or cached per-theme preference
 * stores. After a change they notify observers of the matching URI. onCreate must run before any
 * other call, because the injected fields and the DAO are lateinit and set only there.
 */
package com.draratro.dtv.livingfit.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.util.Log
import androidx.room.Room
import com.draratro.dtv.debugconfiglib.DisplayType
import com.draratro.dtv.livingfit.data.ContentHistoryDao
import com.draratro.dtv.livingfit.data.ContentHistoryDatabase
import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.model.DebugConfigPreference
import com.draratro.dtv.livingfit.model.LivingDecorPreference
import com.draratro.dtv.livingfit.model.introduction.FeatureIntroPreference
import com.draratro.dtv.livingfit.model.introduction.WhatsNewRepository
import com.draratro.dtv.livingfit.theme.ThemeRepository
import com.draratro.dtv.livingfit.theme.common.model.ThemePreferenceDataStore
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class DebugConfigProvider : ContentProvider() {
    /**
     * Room DAO over "content_history.db", set in onCreate; only the edit_themes delete and update
     * paths use it.
     */
    private lateinit var dao: ContentHistoryDao

    companion object {
        private const val TAG = "DebugConfigProvider"
        private const val MIME_TYPE_BASE = "vnd.android.cursor.dir/vnd.livingfit.debugconfig"
        private const val MIME_TYPE_EDIT_THEMES = "${MIME_TYPE_BASE}.edit_themes"
        private const val MIME_TYPE_DELETED_NOTIFICATIONS = "${MIME_TYPE_BASE}.deleted_notifications"
        private const val MIME_TYPE_EDIT_THEME_PREFERENCE = "${MIME_TYPE_BASE}.edit_theme_preference"

        private const val CODE_DEBUG_CONFIG = 1
        private const val CODE_EDIT_THEMES = 2
        private const val CODE_DELETED_NOTIFICATIONS = 3
        private const val CODE_EDIT_THEME_PREFERENCE = 4

        /**
         * Observers of this root URI are notified only when changeDisplayType stores a different
         * display type.
         */
        private val debugConfigUri: Uri = Uri.parse("content://com.draratro.dtv.livingfit.debugconfig")
        private val editThemesUri: Uri =
            Uri.parse("content://com.draratro.dtv.livingfit.debugconfig/edit_themes")

        private val deletedNotificationsUri: Uri =
            Uri.parse("content://com.draratro.dtv.livingfit.debugconfig/deleted_notifications")

        private val editThemePreferenceUri: Uri =
            Uri.parse("content://com.draratro.dtv.livingfit.debugconfig/edit_theme_preference")

        /**
         * Any URI outside these four paths gets NO_MATCH, which falls to the else branches that
         * throw IllegalArgumentException.
         */
        private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI("com.draratro.dtv.livingfit.debugconfig", "/", CODE_DEBUG_CONFIG)
            addURI("com.draratro.dtv.livingfit.debugconfig", "/edit_themes", CODE_EDIT_THEMES)
            addURI(
                "com.draratro.dtv.livingfit.debugconfig",
                "/deleted_notifications",
                CODE_DELETED_NOTIFICATIONS
            )

            addURI(
                "com.draratro.dtv.livingfit.debugconfig",
                "/edit_theme_preference",
                CODE_EDIT_THEME_PREFERENCE
            )
        }

        /**
         * Sets the column order of the single debug-config row; getDebugConfigValues fills cells
         * by name, so a column without a matching branch there is left null.
         */
        private val debugConfigColumns = arrayOf(
            "display_type",
            "force_image_view_rendering",
            "feature_intro",
            "feature_intro_latest",
            "whats_new",
            "whats_new_latest",
            "playlist_filtering"
        )
    }

    @Inject
    lateinit var livingDecorPreference: LivingDecorPreference

    @Inject
    lateinit var featureIntroPreference: FeatureIntroPreference

    @Inject
    lateinit var debugConfigPreference: DebugConfigPreference

    @Inject
    lateinit var themeRepository: ThemeRepository

    @Inject
    lateinit var whatsNewRepository: WhatsNewRepository

    /**
     * Caches one ThemePreferenceDataStore per theme id, so the listing query and the clearing
     * delete share one store instance; entries are never removed here.
     */
    private val themePreferenceMap = mutableMapOf<String, ThemePreferenceDataStore>()

    override fun onCreate(): Boolean {
        // Injection has to happen before any other member is touched; checkNotNull throws
        // IllegalStateException if the provider has no context yet.
        checkNotNull(context) { "context is null" }.let { InjectionUtil.androidInjector(it).inject(this) }

        dao = Room.databaseBuilder(
            context!!, ContentHistoryDatabase::class.java, "content_history.db"
        ).build().contentsHistoryDao()

        return true
    }

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor {
        // Every call builds a fresh cursor; projection, selection, selectionArgs and sortOrder are
        // ignored.
        return when (uriMatcher.match(uri)) {
            CODE_DEBUG_CONFIG -> {
                getDebugConfigValues()
            }

            CODE_EDIT_THEMES -> {
                getEditThemes()
            }

            CODE_DELETED_NOTIFICATIONS -> {
                getDeletedNotifications()
            }

            CODE_EDIT_THEME_PREFERENCE -> {
                getEditThemePreference()
            }

            else -> {
                throw IllegalArgumentException("invalid URI $uri")
            }
        }
    }

    /**
     * One row per theme, in allThemes order; if the repository is not yet initialized, it is
     * initialized synchronously and blocks the calling thread.
     */
    private fun getEditThemes(): MatrixCursor {
        val cursor = MatrixCursor(arrayOf("theme_id", "theme_name"))
        if (!themeRepository.isInitialized) {
            runBlocking { themeRepository.initialize() }
        }
        themeRepository.allThemes.forEach { theme ->
            cursor.newRow().add("theme_id", theme.id).add("theme_name", theme.name)
        }
        return cursor
    }

    /**
     * Each row puts id.toInt() into both columns, one row per stored deleted-notification id.
     */
    private fun getDeletedNotifications(): MatrixCursor {
        val cursor =
            MatrixCursor(arrayOf("notification_id", "theme_name"))
        val deletedNotificationIds = livingDecorPreference.deletedNotificationIds
        deletedNotificationIds.forEach { id ->
            cursor.newRow().add("notification_id", id.toInt())
                .add("theme_name", id.toInt())
        }
        return cursor
    }

    /**
     * Reading guide-closed times blocks on Dispatchers.IO once per theme; with no context every
     * theme is filtered out and the cursor is empty.
     */
    private fun getEditThemePreference(): MatrixCursor {
        val cursor = MatrixCursor(
            arrayOf("theme_preference_id", "theme_name")
        )
        if (!themeRepository.isInitialized) {
            runBlocking { themeRepository.initialize() }
        }
        // Only themes that have recorded guide-closed times are listed
        themeRepository.allThemes.filter { theme ->
            context?.let { ctx ->
                runBlocking(Dispatchers.IO) {
                    // Goes through the cache, creating the store on first use for this theme id.
                    val themePreference = getThemePreference(ctx, theme.id)
                    themePreference.getGuideClosedTimes().isNotEmpty()
                }
            } ?: false
        }.forEach { filteredTheme ->
            cursor.newRow().add("theme_preference_id", filteredTheme.id).add("theme_name", filteredTheme.name)
        }
        return cursor
    }

    /**
     * Returns exactly one row, whose values are read from the preferences at query time.
     */
    private fun getDebugConfigValues(): MatrixCursor {
        val cursor = MatrixCursor(arrayOf(*debugConfigColumns))
        cursor.newRow().apply {
            for (column in debugConfigColumns) {
                when (column) {
                    "display_type" -> add(column, debugConfigPreference.displayType.toContentValue())
                    "force_image_view_rendering" -> add(
                        column, debugConfigPreference.forceImageViewRendering
                    )

                    "playlist_filtering" -> add(
                        column, debugConfigPreference.playlistFiltering
                    )

                    "feature_intro" -> add(
                        column, featureIntroPreference.featureIntroVersion
                    )

                    "feature_intro_latest" -> add(
                        column, 2
                    )

                    "whats_new" -> add(
                        column, featureIntroPreference.whatsNewVersion
                    )

                    "whats_new_latest" -> add(
                        column, getLatestNewFeatureVersion()
                    )
                }
            }
        }
        return cursor
    }

    /**
     * With no pending what's-new entry this returns the stored whatsNewVersion, so whats_new and
     * whats_new_latest are equal; e.g. stored 3 and none pending gives 3 and 3. Otherwise it
     * returns the version of the first entry from getWhatsNew.
     */
    private fun getLatestNewFeatureVersion(): Int {
        return if (whatsNewRepository.hasWhatsNew()) {
            whatsNewRepository.getWhatsNew().first().version
        } else {
            featureIntroPreference.whatsNewVersion
        }
    }

    /**
     * Throws for unknown URIs instead of returning null.
     */
    override fun getType(uri: Uri): String? {
        return when (uriMatcher.match(uri)) {
            CODE_DEBUG_CONFIG -> MIME_TYPE_BASE
            CODE_EDIT_THEMES -> MIME_TYPE_EDIT_THEMES
            CODE_DELETED_NOTIFICATIONS -> MIME_TYPE_DELETED_NOTIFICATIONS
            CODE_EDIT_THEME_PREFERENCE -> MIME_TYPE_EDIT_THEME_PREFERENCE
            else -> throw IllegalArgumentException("invalid URI $uri")
        }
    }

    /**
     * Inserting is not supported on any URI.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException()
    }

    override fun delete(
        uri: Uri, selection: String?, selectionArgs: Array<out String>?
    ): Int {
        // Only selectionArgs[0] is used and selection is ignored; null or empty args return 0
        // without touching data, and the root debug-config URI cannot be deleted from.
        return when (uriMatcher.match(uri)) {
            CODE_EDIT_THEMES -> {
                if (selectionArgs.isNullOrEmpty()) 0 else deleteThemeEntry(selectionArgs[0])
            }

            CODE_DELETED_NOTIFICATIONS -> {
                if (selectionArgs.isNullOrEmpty()) 0 else markNotificationAsUnread(selectionArgs[0])
            }

            CODE_EDIT_THEME_PREFERENCE -> {
                if (selectionArgs.isNullOrEmpty()) 0 else deleteThemePreferenceEntry(selectionArgs[0])
            }

            else -> {
                throw IllegalArgumentException("invalid URI $uri")
            }
        }
    }

    /**
     * Returns 1 only when a history row with this id exists; the repository is then re-initialized
     * so that allThemes matches the database before edit_themes observers are notified.
     */
    private fun deleteThemeEntry(id: String): Int {
        var result = 0
        dao.getById(id)?.also {
            dao.delete(it)
            result = 1
            runBlocking { themeRepository.initialize() }

            context?.contentResolver?.also { context?.contentResolver?.notifyChange(editThemesUri, null) }
        }
        return result
    }

    private fun markNotificationAsUnread(id: String): Int {
        val currentDeletedIds = livingDecorPreference.deletedNotificationIds
        // A stored id is removed when its decimal text equals the argument.
        val updatedDeletedIds = currentDeletedIds.filter { it.toString() != id }.toList()

        // A size change shows that at least one id matched; if the id was stored several times,
        // all copies go and the result is still 1. E.g. [5, 7, 5] with "5" becomes [7], sizes 3
        // and 1, so it writes and returns 1; "9" leaves the size at 3, so there is no write and it
        // returns 0.
        val result = if (currentDeletedIds.size != updatedDeletedIds.size) {
            livingDecorPreference.deletedNotificationIds = updatedDeletedIds
            context?.contentResolver?.notifyChange(deletedNotificationsUri, null)
            1
        } else {
            0
        }
        return result
    }

    /**
     * Always returns 1 and always attempts the notification, whether or not the theme had any
     * stored times or a context was available.
     */
    private fun deleteThemePreferenceEntry(id: String): Int {
        val context = context
        if (context != null) {
            runBlocking(Dispatchers.IO) {
                // Uses the cached store, so a later edit_theme_preference query sees the cleared
                // times through the same instance.
                val themePreference = getThemePreference(context, id)
                themePreference.clearGuideClosedTimes()
            }
        }
        context?.contentResolver?.notifyChange(editThemePreferenceUri, null)

        return 1
    }

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?
    ): Int {
        // Only the root and edit_themes URIs can be updated; the other two throw.
        return when (uriMatcher.match(uri)) {
            CODE_DEBUG_CONFIG -> {
                // Keys are applied one by one in keySet order; an unknown key throws after the
                // earlier keys have already been written.
                values?.run {
                    for (key in keySet()) {
                        when (key) {
                            "feature_intro" -> {
                                // getAsInteger yields null when the value is missing or cannot be
                                // converted to an integer.
                                featureIntroPreference.featureIntroVersion = getAsInteger(key)
                            }

                            "whats_new" -> {
                                featureIntroPreference.whatsNewVersion = getAsInteger(key)
                            }

                            "display_type" -> {
                                changeDisplayType(getAsString(key))
                            }

                            "force_image_view_rendering" -> {
                                debugConfigPreference.forceImageViewRendering = getAsBoolean(key)
                            }

                            "playlist_filtering" -> {
                                debugConfigPreference.playlistFiltering = getAsBoolean(key)
                            }

                            else -> {
                                throw IllegalArgumentException("invalid URI $uri")
                            }
                        }
                    }
                }
                // Reports 1 even when values is null and nothing was written.
                1
            }

            CODE_EDIT_THEMES -> {
                // Needs both an integer theme_version and a row id in selectionArgs[0]; if either
                // is missing, 0 is returned and nothing is written.
                val themeVersion = values?.getAsInteger("theme_version")
                if (selectionArgs.isNullOrEmpty() || themeVersion == null) {
                    0
                } else {
                    setThemeVersion(selectionArgs[0], themeVersion)
                }
            }

            else -> {
                throw IllegalArgumentException("invalid URI $uri")
            }
        }
    }

    private fun setThemeVersion(id: String, themeVersion: Int): Int {
        var result = 0
        dao.getById(id)?.also {
            // Keeps the row's state and updateCount and replaces only the version.
            dao.update(it.id, it.state, themeVersion, it.updateCount)
            result = 1
            // Re-initializing reloads the themes so that the next edit_themes query shows the new
            // version.
            runBlocking { themeRepository.initialize() }
            context?.contentResolver?.also { context?.contentResolver?.notifyChange(editThemesUri, null) }
        }

        return result
    }

    /**
     * Does nothing without a context. When the parsed type equals the stored one, it neither
     * writes, logs nor notifies.
     */
    private fun changeDisplayType(contentValue: String?) {
        context?.also { context ->
            val displayType = DisplayType.fromContentValueWithCheck(contentValue)
            if (debugConfigPreference.displayType != displayType) {
                Log.i(
                    TAG, "DisplayType changed from ${debugConfigPreference.displayType} to $displayType"
                )
                debugConfigPreference.displayType = displayType
                context.contentResolver.notifyChange(debugConfigUri, null)
            }
        }
    }

    private fun getThemePreference(context: Context, themeId: String): ThemePreferenceDataStore {
        // Creates the store for a theme id on first request and reuses it after that.
        return themePreferenceMap[themeId] ?: ThemePreferenceDataStore(context, themeId).also { themePreferenceMap[themeId] = it }
    }
}
