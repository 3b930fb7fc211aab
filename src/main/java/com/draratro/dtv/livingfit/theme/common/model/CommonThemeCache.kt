/*
 * Keeps a local copy of one theme's media in targetDir and builds cachedTheme, a copy of the
 * source Theme whose media point at local files. A tag file in targetDir holds the source eTag,
 * and checkCached treats the directory as complete only when that tag matches and every media
 * basename exists. create sizes the theme and, when everything is already on disk, rewrites
 * cachedTheme in full. requestCache otherwise downloads in units: the units needed to start come
 * first as one batch and trigger READY_TO_START, then the rest follow one at a time. Each finished
 * unit is appended to cachedTheme, and downloadedSize, totalSize and the progress listener are
 * shared across these steps.
 */
package com.draratro.dtv.livingfit.theme.common.model

import android.content.Context
import android.util.Log
import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.theme.util.PathUtil
import com.draratro.dtv.livingfit.theme.util.StorageManager
import com.draratro.dtv.livingfit.util.ErrorStateUtil
import java.io.File
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Theme cache data
 * @param context - needs to call Injector & will be used to access ErrorStateUtil.
 * @param source - cache source
 * @param storageManager - storage manager for common themes
 */
class CommonThemeCache private constructor(
    context: Context?,
    private val source: Theme,
    private val storageManager: StorageManager
) : ThemeCache(source, storageManager) {
    /**
     * The constructor is private, so create is the only way to get an instance with totalSize and
     * isCached filled in.
     */
    companion object {
        const val TAG_FILENAME = "tag" // file name to store eTag
        private const val TAG = "CommonThemeCache"
        /**
         * Runs on the Default dispatcher and sums every media size into totalSize, for example 100
         * + 250 = 350. If checkCached finds all files with the current eTag, it marks the cache
         * complete and points cachedTheme at local paths; otherwise cachedTheme keeps only
         * playlist totals until media are added.
         */
        suspend fun create(
            context: Context,
            theme: Theme,
            storageManager: StorageManager
        ): CommonThemeCache {
            return withContext(Dispatchers.Default) {
                val cacheData = CommonThemeCache(context, theme, storageManager)
                val mediaList = cacheData.listMedia()
                cacheData.totalSize = mediaList.sumOf { it.size }
                val newCacheData = cacheData.checkCached(mediaList)
                if (newCacheData) {
                    cacheData.isCached = true
                    cacheData.convertToCached()
                }
                cacheData
            }
        }
    }

    /**
     * A group of media from one playlist that is downloaded and added to cachedTheme together. The
     * builders below put the first content, music, sound and archive into a playlist's first unit.
     * Later units hold either one more content or the music, sound and archive at one shared
     * index.
     */
    private data class DownloadUnit(
        val playlistIndex: Int,
        val content: Content? = null,
        val music: MediaEntity? = null,
        val sound: MediaEntity? = null,
        val archive: MediaEntity? = null
    ) {
        /**
         * Set after construction by the builders; requestCache relies on all required units
         * sitting at the front of the list.
         */
        var requiredForStart = false

        /**
         * Order is the content's image, video, music and sound, then the unit's own music, sound
         * and archive, skipping nulls. Each entry is the URI string plus size, the same shape
         * listMedia uses, so checkCached can match files by basename.
         */
        fun toMediaList(): List<Entry> {
            val list = mutableListOf<Entry>()
            list.addAll(
                listOfNotNull(
                    content?.image,
                    content?.video,
                    content?.music,
                    content?.sound
                ).map { Entry(it.source.uri.toString(), it.size) }
            )
            music?.let { list.add(Entry(it.source.uri.toString(), it.size)) }
            sound?.let { list.add(Entry(it.source.uri.toString(), it.size)) }
            archive?.let { list.add(Entry(it.source.uri.toString(), it.size)) }
            return list
        }
    }

    /**
     * cached theme data
     */
    val cachedTheme: Theme

    /**
     * Whether all media of the theme are stored in targetDir with the current eTag.
     */
    var isCached = false
        /**
         * Becomes true only in create when everything is found on disk, or at the end of a
         * requestCache that finished every unit.
         */
        private set

    /**
     * Download progress listener
     */
    private lateinit var progress: (Float, DownloadState, ErrorStateUtil.State) -> Unit

    /**
     * Total size of theme
     */
    private var totalSize: Long = 0L

    /**
     * source of errorStateUtil
     */
    @Inject
    lateinit var errorStateUtil: ErrorStateUtil

    /**
     * tag file that hold attributes eTag of Theme
     */
    private val tagFile: File by lazy {
        // Stored inside targetDir itself, so deleting the directory also drops the tag.
        File(targetDir, TAG_FILENAME)
    }

    /**
     * Copies the theme attributes and the playlist totals from source.
     */
    init {
        // Copies metadata and per-playlist totals but no media lists. cachedTheme.playlists keeps
        // the same count and order as source.playlists, which addCachedContent's playlistIndex and
        // convertToCached's index lookup depend on.
        cachedTheme = Theme().apply {
            this.eTag = source.eTag
            this.fullyQualifiedId = source.fullyQualifiedId
            this.id = source.id
            this.name = source.name
            this.description = source.description
            this.thumbnail = source.thumbnail
            this.previewImages = source.previewImages
            this.capabilities = source.capabilities

            this.playlists = source.playlists.map { chapter ->
                Playlist().apply {
                    this.playbackTime = chapter.playbackTime
                    this.totalMusics = chapter.totalMusics
                    this.totalSounds = chapter.totalSounds
                    this.totalArchives = chapter.totalArchives
                }
            }
        }

        // Injection happens only with a non-null context; without it errorStateUtil stays
        // uninitialized and reading it throws UninitializedPropertyAccessException.
        context?.let { InjectionUtil.androidInjector(it).inject(this) }
    }

    /**
     * Requests cache. Downloads the theme media into targetDir and reports the progress.
     */
    suspend fun requestCache(progress: (Float, DownloadState, ErrorStateUtil.State) -> Unit) {
        // The listener is stored first because dispatchProgress and the download callback both
        // read the lateinit field.
        withContext(Dispatchers.IO) {
            this@CommonThemeCache.progress = progress

            // An already complete cache reports DONE at 100 and only refreshes the directory's
            // modified time.
            if (isCached) {
                dispatchProgress(100f, DownloadState.DONE)
                targetDir.setLastModified(System.currentTimeMillis())
                return@withContext
            }

            // Counts bytes already on disk for a matching eTag, excluding the tag file, so the
            // free-space check asks only for what is still missing.
            var currentSocSize: Long = 0L
            if (targetDir.exists()) {
                val eTag = readTag()
                // On a different eTag the whole directory is removed so old media are not mixed
                // with the new version.
                if (eTag == source.eTag) {
                    targetDir.setLastModified(System.currentTimeMillis())
                    currentSocSize = getDirSize(targetDir, listOf(TAG_FILENAME))
                } else {
                    forceDeleteDir(targetDir)
                }
            }

            // Passes the full totalSize and excludes this theme's own directory name from the
            // clean-up.
            deleteCacheIfNeeded(totalSize, listOf(targetDir.name))

            // A null free-space result skips the check. Example: totalSize 500, 200 already
            // present, so 300 is needed; a free space of 250 reports NO_FREE_SPACE at 0 and stops.
            storageManager.getFreeSpaceSize()?.let {
                if (it < (totalSize - currentSocSize)) {
                    dispatchProgress(0f, DownloadState.ERROR, ErrorStateUtil.State.NO_FREE_SPACE)
                    return@withContext
                }
            }

            // The tag is written before any download, so a partly filled directory still matches
            // on the next call and its files count toward currentSocSize.
            targetDir.mkdir()
            writeTag(source.eTag)

            // needToStart works only because the builders place the required units first: one unit
            // for a single playlist, or the whole first round for several playlists.
            val downloadUnits = makeDownloadUnitList()
            val needToStart = downloadUnits.count { it.requiredForStart }
            // The start-up units download as one block, so they are added to cachedTheme together
            // when that block succeeds.
            var downloadState =
                downloadUnitList(downloadUnits.take(needToStart))
            if (downloadState == DownloadState.ERROR) return@withContext

            // Overall percent so far, for example downloadedSize 120 of totalSize 400 gives 30.
            val downloadedPer = (downloadedSize * 100f / totalSize)
            dispatchProgress(downloadedPer, DownloadState.READY_TO_START)

            // The remaining units go one per call, so each one is added and counted as soon as it
            // finishes; the loop stops at the first ERROR, which downloadUnitList has already
            // reported.
            for (unit in downloadUnits.drop(needToStart)) {
                downloadState = downloadUnitList(listOf(unit))
                if (downloadState == DownloadState.ERROR) break
            }
            if (downloadState == DownloadState.ERROR) return@withContext

            // DONE is reported and isCached set only after every unit finished without error.
            dispatchProgress(100f, DownloadState.DONE)
            isCached = true
        }
    }

    /**
     * Return true if list of media exists in targetDir as expected.
     *
     * @param mediaList - list of entry(url and size)
     */
    internal suspend fun checkCached(mediaList: List<Entry>): Boolean = withContext(Dispatchers.IO) {
        // Only existence by basename is checked, not size. A matching tag with an empty list
        // returns true, since all holds for no elements.
        if (readTag() == source.eTag) {
            mediaList.all {
                val file = File(targetDir, PathUtil.basename(it.url))
                file.exists()
            }
        } else {
            false
        }
    }

    /**
     * Create partially cached theme by all or first downloadUnit.
     *
     * @return return false if a download unit required for start is not cached. Otherwise, return true
     */
    suspend fun makePartiallyCachedTheme(): Boolean = withContext(Dispatchers.IO) {
        // Walks units in download order and adds each already present unit to cachedTheme. A
        // missing required unit returns false at once, leaving the earlier units added; missing
        // optional units are just skipped.
        for (downloadUnit in makeDownloadUnitList()) {
            val cached = checkCached(downloadUnit.toMediaList())
            if (cached) {
                addCachedContent(downloadUnit)
            } else if (downloadUnit.requiredForStart) {
                return@withContext false
            }
        }
        true
    }

    /**
     * Download list of DownloadUnit
     *
     * @param list - list of DownloadUnit for download
     */
    private suspend fun downloadUnitList(list: List<DownloadUnit>): DownloadState {
        // All units in the call form one block whose size scales the block's own percent into the
        // overall percent.
        val entryList = list.flatMap { it.toMediaList() }
        val totalSizeOfBlock = entryList.sumOf { it.size }

        // Changed by the callback and returned once startDownloading returns.
        var downloadState = DownloadState.PROGRESS

        // The first argument is the block's percent. Example: downloadedSize 100, block 200, block
        // percent 50, totalSize 400 gives (100 + 100) × 100 / 400 = 50. Errors report the block's
        // raw percent instead. Callbacks invoke progress directly, on whatever thread they arrive.
        val handleProgress: (Float, Boolean, Boolean) -> Unit = { downloadProgressPer: Float, succeeded: Boolean, error: Boolean ->
            val downloadedPer = ((downloadedSize + totalSizeOfBlock * downloadProgressPer / 100f)
                * 100f / totalSize)
            if (error) {
                downloadState = DownloadState.ERROR
                progress.invoke(
                    downloadProgressPer,
                    DownloadState.ERROR,
                    ErrorStateUtil.State.NETWORK_ERROR
                )
            } else if (succeeded) {
                // A block finished after an error reports nothing more
                if (downloadState != DownloadState.ERROR) {
                    // A success adds every unit of the block to cachedTheme and advances
                    // downloadedSize, which the next block's percent and READY_TO_START build on.
                    list.forEach { addCachedContent(it) }
                    downloadedSize += totalSizeOfBlock
                    progress.invoke(downloadedPer, DownloadState.PROGRESS, ErrorStateUtil.State.NORMAL)
                }
            } else {
                progress.invoke(downloadedPer, DownloadState.PROGRESS, ErrorStateUtil.State.NORMAL)
            }
        }
        startDownloading(
            targetDir,
            entryList,
            handleProgress,
            totalSizeOfBlock,
            true
        )
        return downloadState
    }

    /**
     * Dispatches progress to the progress listener on the main thread
     *
     * @param downloadPercent - download percent
     * @param state - current state
     * @param errorState - current errorState
     */
    private suspend fun dispatchProgress(
        downloadPercent: Float,
        state: DownloadState,
        errorState: ErrorStateUtil.State = ErrorStateUtil.State.NORMAL
    ) {
        // The progress field must already be set; only requestCache assigns it, so this is valid
        // only after requestCache starts.
        withContext(Dispatchers.Main) {
            progress.invoke(downloadPercent, state, errorState)
        }
    }

    /**
     * Add source media to cached theme
     *
     * @param downloadUnit - download unit
     */
    private fun addCachedContent(downloadUnit: DownloadUnit) {
        // Each copied media keeps tag, size and name, but its source becomes the local path from
        // toCacheSource. It is appended to the playlist at the unit's index.
        downloadUnit.content?.let {
            cachedTheme.addContent(
                downloadUnit.playlistIndex, Content().apply {
                    video = it.video?.let { media ->
                        MediaEntity(
                            media.tag,
                            media.source.toCacheSource(),
                            media.size,
                            media.name
                        )
                    }
                    sound = it.sound?.let { media ->
                        MediaEntity(
                            media.tag,
                            media.source.toCacheSource(),
                            media.size,
                            media.name
                        )
                    }
                    music = it.music?.let { media ->
                        MediaEntity(
                            media.tag,
                            media.source.toCacheSource(),
                            media.size,
                            media.name
                        )
                    }
                    image = it.image?.let { media ->
                        MediaEntity(
                            media.tag,
                            media.source.toCacheSource(),
                            media.size,
                            media.name
                        )
                    }
                    fadeColor = it.fadeColor
                }
            )
        }

        // Standalone music, sound and archive follow the same copy rule and go to their own lists
        // of the same playlist.
        downloadUnit.music?.let {
            cachedTheme.addMusic(
                downloadUnit.playlistIndex,
                MediaEntity(
                    it.tag,
                    it.source.toCacheSource(),
                    it.size,
                    it.name
                )
            )
        }

        downloadUnit.sound?.let {
            cachedTheme.addSound(
                downloadUnit.playlistIndex,
                MediaEntity(
                    it.tag,
                    it.source.toCacheSource(),
                    it.size,
                    it.name
                )
            )
        }

        downloadUnit.archive?.let {
            cachedTheme.addArchive(
                downloadUnit.playlistIndex,
                MediaEntity(
                    it.tag,
                    it.source.toCacheSource(),
                    it.size,
                    it.name
                )
            )
        }
    }

    /**
     * Updates targetDir's modified timestamp to now
     */
    fun updateTimestamp() {
        // Fire-and-forget in a fresh scope, so the call returns before the timestamp changes, and
        // a missing directory is left alone.
        CoroutineScope(Dispatchers.IO).launch {
            if (targetDir.exists()) {
                targetDir.setLastModified(System.currentTimeMillis())
            }
        }
    }

    /**
     * Get list of downloadable media with size in theme.
     */
    internal fun listMedia(): List<Entry> {
        // Order is all content media across playlists, then musics, sounds and archives, with null
        // lists treated as empty. Repeated URIs appear once per occurrence and each adds its size
        // to totalSize.
        val list = mutableListOf<Entry>()
        list.addAll(
            source.playlists.flatMap { it.contents ?: emptyList() }.flatMap {
                listOfNotNull(it.image, it.video, it.music, it.sound)
            }.map {
                Entry(it.source.uri.toString(), it.size)
            }
        )
        list.addAll(
            source.playlists.flatMap { it.musics ?: emptyList() }.map {
                Entry(it.source.uri.toString(), it.size)
            }
        )
        list.addAll(
            source.playlists.flatMap { it.sounds ?: emptyList() }.map {
                Entry(it.source.uri.toString(), it.size)
            }
        )
        list.addAll(
            source.playlists.flatMap { it.archives ?: emptyList() }.map {
                Entry(it.source.uri.toString(), it.size)
            }
        )
        return list
    }

    /**
     * Read tag file's value
     *
     * @return tag value or empty string
     */
    private suspend fun readTag(): String = withContext(Dispatchers.IO) {
        // Returns the first line of the file, or an empty string when the file is missing, empty
        // or unreadable. IO errors are logged, not thrown.
        var tag = ""
        if (tagFile.exists()) {
            try {
                tagFile.inputStream().use {
                    tag = it.bufferedReader(Charsets.UTF_8)
                        .readLine() ?: ""
                }
            } catch (e: IOException) {
                Log.w(TAG, "failed to read tag file e: $e")
            }
        }
        return@withContext tag
    }

    /**
     * Write eTag to tag file.
     *
     * @param eTag - eTag for theme
     */
    private suspend fun writeTag(eTag: String) = withContext(Dispatchers.IO) {
        // The old file is removed first and the eTag is written with no newline. A write failure
        // is only logged, so requestCache carries on.
        if (tagFile.exists()) tagFile.delete()
        try {
            tagFile.outputStream().use {
                it.bufferedWriter(Charsets.UTF_8).apply {
                    write(eTag)
                    flush()
                }
                Unit
            }
        } catch (e: IOException) {
            Log.w(TAG, "failed to write tag file e: $e")
        }
    }

    /**
     * Create list of download units for download
     */
    private fun makeDownloadUnitList(): List<DownloadUnit> {
        val downloadUnits = mutableListOf<DownloadUnit>()

        // A single playlist marks only its first unit as required. Zero playlists yield an empty
        // list, so requestCache downloads nothing before DONE.
        if (source.playlists.size == 1) {
            val list = makeDownloadUnitListForPlaylist(0)
            list.firstOrNull()?.requiredForStart = true
            downloadUnits.addAll(list)
        } else if (1 < source.playlists.size) {
            downloadUnits.addAll(makeDownloadUnitListForMultiPlaylist())
        }

        return downloadUnits.toList()
    }

    /**
     * Create list of download units for download
     */
    private fun makeDownloadUnitListForMultiPlaylist(): List<DownloadUnit> {
        val downloadUnits = mutableListOf<DownloadUnit>()

        // Interleaves playlists round by round: round i holds the i-th unit of each playlist that
        // still has one. Example: A has 3 units and B has 1, giving [A0, B0], [A1], [A2], plus a
        // last empty round because the range 0..max includes max. Only round 0 is required.
        source.playlists.indices.map { playlistIndex ->
            makeDownloadUnitListForPlaylist(playlistIndex).toMutableList()
        }.let { allList: List<MutableList<DownloadUnit>> ->
            (0..(allList.maxOfOrNull { list -> list.size } ?: 0)).map {
                allList.mapNotNull { list ->
                    if (list.isEmpty()) null else list.removeAt(0)
                }.toMutableList()
            }
        }.forEachIndexed { index, list ->
            if (index == 0) list.forEach { it.requiredForStart = true }
            downloadUnits.addAll(list)
        }

        return downloadUnits
    }

    /**
     * Create list of download units for download
     *
     * @param playlistIndex - index of download unit
     */
    private fun makeDownloadUnitListForPlaylist(playlistIndex: Int): List<DownloadUnit> {
        val downloadUnits = mutableListOf<DownloadUnit>()

        // A playlist with no media of any kind yields no units.
        val playlist = source.playlists[playlistIndex]
        if (playlist.contents.isNullOrEmpty() &&
            playlist.musics.isNullOrEmpty() &&
            playlist.sounds.isNullOrEmpty() &&
            playlist.archives.isNullOrEmpty()
        ) {
            return downloadUnits
        }

        // The first unit bundles the first item of each list so that one block is enough to start
        // this playlist.
        downloadUnits.add(
            DownloadUnit(
                playlistIndex,
                playlist.contents?.firstOrNull(),
                playlist.musics?.firstOrNull(),
                playlist.sounds?.firstOrNull(),
                playlist.archives?.firstOrNull()
            )
        )
        // Each further content gets its own unit.
        playlist.contents?.forEachIndexed { index, content ->
            if (index > 0) {
                downloadUnits.add(
                    DownloadUnit(
                        playlistIndex,
                        content
                    )
                )
            }
        }
        // Never empty, so max() does not throw. Example: musics 2, sounds 0, archives 1 gives 2,
        // so the loop runs only for index 1, adding a unit with music 1 and no sound or archive.
        val maxOfMedia = listOf(
            playlist.musics?.size ?: 0,
            playlist.sounds?.size ?: 0,
            playlist.archives?.size ?: 0
        ).max()
        for (index in 1 until maxOfMedia) {
            downloadUnits.add(
                DownloadUnit(
                    playlistIndex,
                    music = playlist.musics?.getOrNull(index),
                    sound = playlist.sounds?.getOrNull(index),
                    archive = playlist.archives?.getOrNull(index)
                )
            )
        }

        return downloadUnits
    }

    /**
     * Convert Theme to Cached Theme
     */
    internal fun convertToCached() {
        // Replaces every media list with local-path copies, so it assumes the whole theme is on
        // disk. It relies on cachedTheme.playlists matching source.playlists by index.
        cachedTheme.playlists.forEachIndexed { index, playlist ->
            with(source.playlists[index]) {
                playlist.contents = contents?.map {
                    Content().apply {
                        video = it.video?.let { media ->
                            MediaEntity(
                                media.tag,
                                media.source.toCacheSource(),
                                media.size,
                                media.name
                            )
                        }
                        sound = it.sound?.let { media ->
                            MediaEntity(
                                media.tag,
                                media.source.toCacheSource(),
                                media.size,
                                media.name
                            )
                        }
                        music = it.music?.let { media ->
                            MediaEntity(
                                media.tag,
                                media.source.toCacheSource(),
                                media.size,
                                media.name
                            )
                        }
                        image = it.image?.let { media ->
                            MediaEntity(
                                media.tag,
                                media.source.toCacheSource(),
                                media.size,
                                media.name
                            )
                        }
                        fadeColor = it.fadeColor
                    }
                }?.toMutableList()
                playlist.musics = musics?.map {
                    MediaEntity(
                        it.tag,
                        it.source.toCacheSource(),
                        it.size,
                        it.name
                    )
                }?.toMutableList()
                playlist.sounds = sounds?.map {
                    MediaEntity(
                        it.tag,
                        it.source.toCacheSource(),
                        it.size,
                        it.name
                    )
                }?.toMutableList()
                playlist.archives = archives?.map {
                    MediaEntity(
                        it.tag,
                        it.source.toCacheSource(),
                        it.size,
                        it.name
                    )
                }?.toMutableList()
            }
        }
    }

    /**
     * Extension to convert a media source to its local source in targetDir
     */
    private fun MediaSource.toCacheSource(): MediaSource {
        // Builds the path from targetDir and the URI's basename, the same rule checkCached uses.
        // Two media with the same basename therefore resolve to the same local file.
        return MediaSource(
            "${targetDir}/${PathUtil.basename(this.uri.toString())}",
            MediaSource.Location.LOCAL
        )
    }
}
