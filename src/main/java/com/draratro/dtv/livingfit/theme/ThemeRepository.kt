/*
 * Keeps an in-memory theme list from the collector and joins it with a Room history table holding
 * each theme's state, launch time, version and update count. initialize() collects themes,
 * migrates and version-checks the table, then copies row data onto each theme; the list getters
 * return empty lists until then or after reset(). setPlayed and setIntroduced change the in-memory
 * theme at once and write the table on a background coroutine under historyDaoMutex. Observers of
 * ContentDataProvider.contentsUri are notified when the visible state changes.
 */
package com.draratro.dtv.livingfit.theme

import android.content.Context
import android.net.Uri
import androidx.room.Room
import com.draratro.dtv.livingfit.data.ContentEntity
import com.draratro.dtv.livingfit.data.ContentHistoryDao
import com.draratro.dtv.livingfit.data.ContentHistoryDatabase
import com.draratro.dtv.livingfit.model.introduction.FeatureIntroPreference
import com.draratro.dtv.livingfit.provider.ContentDataProvider
import com.draratro.dtv.livingfit.theme.common.model.ContentPlayPreference
import com.draratro.dtv.livingfit.theme.common.model.MediaSource
import com.draratro.dtv.livingfit.theme.common.model.Theme
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class ThemeRepository @Inject constructor(
        val context: Context,
        private val contentPlayPreference: ContentPlayPreference,
        private val featureIntroPreference: FeatureIntroPreference,
        private val collector: ThemeDataCollector
) {
    private var themeList: List<Theme>? = null
    var isInitialized = false
        private set


    fun reset() {
        themeList = null
        isInitialized = false
    }

    /**
     * Runs one call at a time under the shared initializationMutex, and every call collects the
     * themes again.
     */
    suspend fun initialize(): List<Theme> {
        initializationMutex.withLock {
            val themes = collector.collect()

            var needNotifyContentChanged = false
            val contentsHistoryList = withContext(Dispatchers.IO) {
                historyDaoMutex.withLock {
                    needNotifyContentChanged = prepareHistoryDataBase(themes)

                    historyDao.getAll()
                }
            }

            for (theme in themes) {
                // first() would throw if a theme had no row, but prepareHistoryDataBase has just
                // inserted a row for every collected theme missing from the table.
                val entity = contentsHistoryList.first { history ->
                    history.id == theme.id
                }
                // State 3 sets isNew and needsIntroduce, state 2 sets isNew only, and lower states
                // leave both flags as the collector set them.
                if (entity.state >= 2) {
                    theme.needsIntroduce = entity.state >= 3
                    theme.isNew = true
                    val newThumbnailUrl =
                        ContentDataProvider.createNewUri(this.context, theme.id).toString()
                    theme.newThumbnail = MediaSource(newThumbnailUrl, MediaSource.Location.NETWORK)
                }
                theme.lastPlayedTime = entity.launchTime
                theme.updateCount = entity.updateCount
            }

            themeList = themes
            isInitialized = true

            // Notification comes after themeList is assigned, so observers that query on change
            // see the updated themes; the launch is not awaited.
            if (needNotifyContentChanged) {
                CoroutineScope(Dispatchers.IO).launch {
                    context.contentResolver?.notifyChange(ContentDataProvider.contentsUri, null, 0)
                }
            }
            return themes
        }
    }

    val allThemes: List<Theme>
        get() = themeList ?: emptyList()

    val newThemes: List<Theme>
        get() = themeList?.filter {
            it.isNew
        } ?: emptyList()

    /**
     * Themes never played keep lastPlayedTime 0 and are left out; the rest are sorted newest
     * first.
     */
    val recentThemes: List<Theme>
        get() = themeList?.filter {
            it.lastPlayedTime > 0
        }?.sortedByDescending {
            it.lastPlayedTime
        } ?: emptyList()

    val introduceThemes: List<Theme>
        get() = themeList?.filter {
            it.needsIntroduce
        } ?: emptyList()

    val currentTheme: Theme?
        get() = getThemeById(contentPlayPreference.currentThemeId)

    fun getThemeById(themeId: String?): Theme? {
        if (themeId == null) return null
        val uri = Uri.parse(themeId).buildUpon().clearQuery().toString()
        return themeList?.firstOrNull {
            it.id == uri
        }
    }


    fun setPlayed(id: String) {
        val theme = getThemeById(id) ?: return
        val currentTime = System.currentTimeMillis()
        val topRecent = recentThemes.firstOrNull()
        // Computed before lastPlayedTime changes: true unless this theme was already the most
        // recent and not new, so a replay of the top theme writes the row but skips the
        // notification.
        val changed = id != topRecent?.id || theme.isNew
        theme.lastPlayedTime = currentTime
        theme.isNew = false
        theme.needsIntroduce = false
        CoroutineScope(Dispatchers.IO).launch {
            historyDaoMutex.withLock {
                // Stores state 1, which initialize() reads as neither new nor needing
                // introduction.
                historyDao.update(theme.id, currentTime, 1)
            }
            if (!changed) return@launch
            context.contentResolver?.notifyChange(ContentDataProvider.contentsUri, null, 0)
        }
    }

    fun setIntroduced(id: String) {
        val theme = getThemeById(id)
        theme?.needsIntroduce = false

        CoroutineScope(Dispatchers.IO).launch {
            historyDaoMutex.withLock {
                // Only a row in state 3 is lowered to 2, so an already played theme is never made
                // new again; the raw id is used when the theme is not in the list.
                if (historyDao.getByIdAndState(theme?.id ?: id, listOf(3)) != null) {
                    historyDao.update(theme?.id ?: id, 2)
                }
            }
        }
    }

    /**
     * Built when the repository is constructed; it is a public field, so it can be replaced before
     * initialize().
     */
    @JvmField
    var historyDao: ContentHistoryDao = Room.databaseBuilder(
            context,
            ContentHistoryDatabase::class.java, DB_NAME
    ).fallbackToDestructiveMigrationOnDowngrade()
            .build().contentsHistoryDao()

    /**
     * A full migration runs when the table is empty or any row has state 0: every existing id plus
     * the introduced ids (or all theme ids if none are stored) is written with state 1 and version
     * -1, keeping known launch times, and the stored ids are then cleared.
     */
    private suspend fun migrateHistoryDataBase(themes: List<Theme>) {
        withContext(Dispatchers.IO) {
            val allHistory = historyDao.getAll()
            val requireMigration = allHistory.isEmpty() || allHistory.any {
                it.state == 0
            }
            // a full migration always requires the version migration as well
            val requireVersionMigration = requireMigration || allHistory.any {
                it.version == -1
            }
            if (requireMigration) {
                val updatedState = allHistory.map {
                    it.id
                }.toMutableSet()
                val introducedThemeIds = featureIntroPreference.introducedThemeIds.ifEmpty {
                    themes.map { theme ->
                        theme.id
                    }
                }
                updatedState.addAll(introducedThemeIds)

                val launchMap = allHistory.associate { entity ->
                    entity.id to entity.launchTime
                }
                updatedState.forEach {
                    historyDao.insert(ContentEntity(it, launchMap[it] ?: 0L, 1, -1, 0))
                }
                featureIntroPreference.introducedThemeIds = setOf()
            }
            if (requireVersionMigration) {
                val versionMap = themes.associate { theme ->
                    theme.id to theme.version
                }
                // Rows still without a version take their theme's version, or the fixed fallback
                // for ids no longer collected, and get an update count of 0.
                historyDao.getNoVersion().forEach { history ->
                    val version = versionMap[history.id] ?: 20231201
                    historyDao.update(history.id, history.state, version, 0)
                }
            }
        }
    }

    /**
     * Returns true when any row was added or raised. Example: a row at version 5 whose theme now
     * has version 6 becomes state 3, version 6, updateCount + 1.
     */
    internal suspend fun prepareHistoryDataBase(
            themes: List<Theme>
    ): Boolean = withContext(Dispatchers.IO) {
        migrateHistoryDataBase(themes)
        var needNotifyContentChanged = false
        // processing version value
        val contentsHistoryList = historyDao.getAll()
        val themeVersions = themes.associate { theme ->
            theme.id to theme.version
        }
        contentsHistoryList.forEach { history ->
            val version = themeVersions[history.id]
            if (version != null && version > history.version) {
                historyDao.update(history.id, 3, version, history.updateCount + 1)
                needNotifyContentChanged = true
            }
        }
        // append value from theme list
        val contentsIds = contentsHistoryList.map { history ->
            history.id
        }
        // contentsIds comes from the read taken before these inserts, so each collected theme
        // without a row is inserted once, in state 3.
        themes.filter { theme ->
            !contentsIds.contains(theme.id)
        }.forEach { theme ->
            historyDao.insert(ContentEntity(theme.id, 0L, 3, theme.version, 0))
            needNotifyContentChanged = true
        }
        return@withContext needNotifyContentChanged
    }

    companion object {
        const val DB_NAME = "content_history.db"
        /**
         * Held in the companion, so these locks are shared by every repository instance.
         */
        private val initializationMutex = Mutex()
        internal val historyDaoMutex = Mutex()
    }
}
