/*
 * Manages one source theme's download directory, either as a single file fetched through request
 * or as per-heritage zip and bgm pairs fetched through requestHeritage. For heritages, getEntryMap
 * decides what is still missing from stored versions and checksums, and counts already-valid bytes
 * into downloadedSize. requestHeritage then trims that set to the free space, downloads it in
 * shuffled order and turns each per-file callback into an overall percentage. After each heritage,
 * a .tag file and the version preferences are written, and later runs read them back.
 */
package com.draratro.dtv.livingfit.theme.alphaclock.model

import android.content.Context
import android.util.Log

import androidx.annotation.VisibleForTesting

import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.theme.common.model.Theme
import com.draratro.dtv.livingfit.theme.common.model.ThemeCache
import com.draratro.dtv.livingfit.theme.util.HashUtil
import com.draratro.dtv.livingfit.theme.util.HttpUtil
import com.draratro.dtv.livingfit.theme.util.StorageManager
import com.draratro.dtv.livingfit.util.ErrorStateUtil

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Theme cache for alpha clock.
 */
class AlphaClockThemeCache private constructor(context: Context?, val source: Theme, private val storageManager: StorageManager) : ThemeCache(source, storageManager) {

    companion object {
        private const val TAG = "AlphaClockThemeCache"
        private const val TAG_EXTENSION = ".tag"
        private const val ZIP_EXTENSION = ".zip"

        /**
         * The constructor is private, so instances come only from this factory.
         */
        fun create(context: Context?, source: Theme, storageManager: StorageManager): AlphaClockThemeCache {
            return AlphaClockThemeCache(context, source, storageManager)
        }
    }

    /**
     * These fields are injected in init only when a non-null context is passed; with a null
     * context they stay unset, and any method reading them throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var alphaClockHeritagePreference: AlphaClockHeritagePreference

    @Inject
    lateinit var errorStateUtil: ErrorStateUtil

    /**
     * Assigned by requestHeritage and read by dispatchProgress and by the callbacks built in
     * downloadHeritage, so those paths must not run before requestHeritage sets it.
     */
    private lateinit var progress: (percent: Float, state: DownloadState, errorState: ErrorStateUtil.State) -> Unit

    init {
        context?.let {
            InjectionUtil.androidInjector(it).inject(this)
        }
    }

    /**
     * Get file size.
     *
     * @param url the URL of the file to get
     * @return the file size
     */
    suspend fun getFileSize(url: String): Long? {
        return HttpUtil.getFileSizeToDownload(url)
    }

    /**
     * Check if there is enough space to download the file.
     *
     * @param downloadFileSize the size of the file to download or null if unknown
     * @return true if there is enough space else false
     */
    @VisibleForTesting
    suspend fun hasSpaceToDownload(downloadFileSize: Long?): Boolean {
        // An unknown size is treated as fitting, so the caller goes ahead with the download.
        if (downloadFileSize == null) {
            return true
        }

        // An unknown free space also counts as enough; the comparison is strict, so a 100-byte
        // file with exactly 100 bytes free returns false.
        val freeSpaceSize = storageManager.getFreeSpaceSize()
        return if (freeSpaceSize != null) {
            downloadFileSize < freeSpaceSize
        } else {
            true
        }
    }

    /**
     * Request to download to cache.
     *
     * @param url the URL of the file to download
     * @param fileSize the file size to download
     * @param progress such as updating a progress bar
     */
    suspend fun request(
            url: String,
            fileSize: Long,
            progress: (percent: Float, isDone: Boolean, isFailed: Boolean) -> Unit = { _, _, _ -> },
    ) = withContext(Dispatchers.IO) {
        // A zero or negative size skips both the cache cleanup and the space check and goes
        // straight to downloading.
        if (0L < fileSize) {
            deleteCacheIfNeeded(fileSize, listOf(dirName))
            if (!hasSpaceToDownload(fileSize)) {
                // On lack of space the error is shown and the callback receives (0, not done,
                // failed) on the main thread, and nothing is downloaded.
                withContext(Dispatchers.Main) {
                    errorStateUtil.show(ErrorStateUtil.State.NO_FREE_SPACE)
                    progress(0f, false, true)
                }
                return@withContext
            }
        }

        // The single entry carries size 0L, while the real total is passed separately as fileSize.
        startDownloading(targetDir, listOf(ThemeCache.Entry(url, 0L)), progress, fileSize)
    }

    /**
     * Delete heritage caches that are no longer used.
     *
     * @param metaFileNames the meta file names in [Heritage] used by the source
     * @param heritages the list of all [AlphaClockHeritage] included in the source
     */
    suspend fun deleteUnusedHeritageCache(metaFileNames: List<String>, heritages: List<AlphaClockHeritage>) = withContext(Dispatchers.IO) {
        // listFiles returns null when targetDir is missing or not a directory; then nothing is
        // deleted, but the preference resets below still run.
        val files = targetDir.listFiles()
        if (files != null) {
            // A file survives if its name is in metaFileNames or equals any heritage's id.zip,
            // id.tag or bgm file name. With heritage "h1" whose bgm is "a.mp3", the files h1.zip,
            // h1.tag and a.mp3 are kept and every other unlisted file is deleted.
            val unusedFiles = files.filter {
                !metaFileNames.contains(it.name) && heritages.none { heritage ->
                    val heritageFileName = heritage.id + ZIP_EXTENSION
                    val heritageFileTag = heritage.id + TAG_EXTENSION
                    val bgm = heritage.bgm.fileName
                    it.name == heritageFileTag || it.name == heritageFileName || it.name == bgm
                }
            }
            unusedFiles.forEach {
                it.delete()
            }
        }

        // Only the ids whose zip or bgm still exists on disk after the deletion are passed on.
        alphaClockHeritagePreference.resetHeritageFileVersion(source.id, heritages.filter { File(targetDir, it.id + ZIP_EXTENSION).exists() }.map { it.id })
        alphaClockHeritagePreference.resetHeritageBgmVersion(source.id, heritages.filter { File(targetDir, it.bgm.fileName).exists() }.map { it.id })
    }

    /**
     * Request to download heritage to cache.
     *
     * The order of downloads is random and does not follow the order of the [heritages] elements.
     *
     * @param heritages the list of heritages to download
     * @param progress such as updating a progress bar
     */
    suspend fun requestHeritage(heritages: List<AlphaClockHeritage>, progress: (percent: Float, downloadState: DownloadState, errorState: ErrorStateUtil.State) -> Unit) =
        withContext(Dispatchers.IO) {
        // Stored so that dispatchProgress and the per-heritage callbacks can reach the listener;
        // getEntryMap also resets downloadedSize and refills it with the bytes already valid.
        this@AlphaClockThemeCache.progress = progress
        var entryMap = getEntryMap(heritages)
        // getEntryMap leaves out heritages with nothing to fetch, so fewer map entries than
        // heritages means at least one heritage is already complete (or is listed twice); in that
        // case READY_TO_START is sent at once.
        var isAlreadyInNormalState = entryMap.size < heritages.size
        var downloadFileSize = entryMap.values.flatten().sumOf { it.size }
        // Total equals missing bytes plus valid bytes, e.g. 30 cached and 70 missing gives 100, so
        // the first dispatch reports 30%. This total is kept from before any trimming, so all
        // later percentages are relative to the full set.
        var totalDownloadingFileSize = downloadFileSize + downloadedSize
        if (isAlreadyInNormalState) {
            dispatchProgress(100F * downloadedSize / totalDownloadingFileSize, DownloadState.READY_TO_START)
        }
        deleteCacheIfNeeded(downloadFileSize, listOf(dirName))

        val freeSpaceSize = storageManager.getFreeSpaceSize()
        // When free space is unknown, no trimming happens.
        if (freeSpaceSize != null && freeSpaceSize < downloadFileSize) {
            entryMap = limitHeritageBySize(entryMap, freeSpaceSize)
            // If nothing fits and no heritage was already complete, the call reports ERROR with
            // NO_FREE_SPACE and stops; otherwise it continues with whatever fits, even an empty
            // map.
            if (!isAlreadyInNormalState && entryMap.isEmpty()) {
                dispatchProgress(0f, DownloadState.ERROR, ErrorStateUtil.State.NO_FREE_SPACE)
                return@withContext
            }
            Log.i(TAG, "heritages are limited due to lack of free space: ${entryMap.map { it.key.id }}")
            downloadFileSize = entryMap.values.flatten().sumOf { it.size }
        }

        // Heritages are fetched in random order; the first success sends READY_TO_START if it was
        // not sent earlier.
        getShuffledList(entryMap.keys).forEach { heritage ->
            val entry = entryMap[heritage] ?: return@forEach
            // The returned state is read after startDownloading returns, so it reflects only the
            // callbacks that ran by then.
            val downloadState = downloadHeritage(heritage, entry, totalDownloadingFileSize)
            if (downloadState == DownloadState.ERROR) {
                // Abort all if an error occurs in one heritage
                return@withContext
            }
            if (!isAlreadyInNormalState) {
                dispatchProgress(100F * downloadedSize / totalDownloadingFileSize, DownloadState.READY_TO_START)
                isAlreadyInNormalState = true
            }
        }
        // DONE is sent at 100 even when trimming dropped some heritages.
        dispatchProgress(100F, DownloadState.DONE)
    }

    /**
     * Notify the download progress.
     *
     * @param downloadPercent download progress in percentage
     * @param downloadState the download state to be notified
     * @param errorState the error state to be notified when [downloadState] is [DownloadState.ERROR]
     */
    private suspend fun dispatchProgress(downloadPercent: Float, downloadState: DownloadState, errorState: ErrorStateUtil.State = ErrorStateUtil.State.NORMAL) =
            withContext(Dispatchers.Main) {
        // Always switches to the main dispatcher, so the listener runs there.
        progress(downloadPercent, downloadState, errorState)
    }

    private suspend fun downloadHeritage(heritage: AlphaClockHeritage, entry: List<Entry>, downloadingFileSize: Long): DownloadState {
        val entrySize = entry.sumOf { it.size }
        var downloadResult: DownloadState = DownloadState.PROGRESS
        // Maps this heritage's percent into the overall one. With downloadedSize 30, entrySize 20,
        // total 100 and percent 50, converted = (30 + 10) * 100 / 100 = 40.
        val progress: (percent: Float, isDone: Boolean, isFailed: Boolean) -> Unit = { percent, isDone, isFailed ->
            val converted = (downloadedSize + entrySize * percent / 100F) * 100F / downloadingFileSize
            when {
                // A failure is only remembered here; the error reaches the listener when the done
                // callback follows.
                isFailed -> {
                    downloadResult = DownloadState.ERROR
                    // the error is reported when the done callback arrives
                }
                isDone -> {
                    // Error dispatches pass the raw per-heritage percent, not the converted value.
                    if(downloadResult == DownloadState.ERROR) {
                        this@AlphaClockThemeCache.progress(percent, DownloadState.ERROR, ErrorStateUtil.State.NETWORK_ERROR)
                    } else {
                        // runBlocking holds the callback's thread until checksum and version work
                        // on IO finishes, so downloadedSize is updated before the next progress
                        // report. On a mismatch, verifyHeritageChecksum has already deleted both
                        // files, so setFileVersion then records nothing.
                        val verified = runBlocking {
                            withContext(Dispatchers.IO) {
                                val isValid = verifyHeritageChecksum(heritage)
                                setFileVersion(heritage)
                                isValid
                            }
                        }
                        if (verified) {
                            // downloadedSize grows only after verification, and the next
                            // heritage's conversion starts from the new value.
                            downloadedSize += entrySize
                            this@AlphaClockThemeCache.progress(converted, DownloadState.PROGRESS, ErrorStateUtil.State.NORMAL)
                        } else {
                            downloadResult = DownloadState.ERROR
                            this@AlphaClockThemeCache.progress(percent, DownloadState.ERROR, ErrorStateUtil.State.NETWORK_ERROR)
                        }
                    }
                }
                else -> {
                    this@AlphaClockThemeCache.progress(converted, DownloadState.PROGRESS, ErrorStateUtil.State.NORMAL)
                }
            }
        }
        startDownloading(targetDir, entry, progress, entrySize, true)
        return downloadResult
    }

    @VisibleForTesting
    internal fun limitHeritageBySize(entryMap: Map<AlphaClockHeritage, List<Entry>>, size: Long): Map<AlphaClockHeritage, List<Entry>> {
        // Greedy pick over a shuffled order. The running sum also includes heritages that are
        // skipped, so with non-negative sizes, once one heritage pushes the sum to size or more,
        // every later heritage is skipped too. For size 100 and shuffled sizes 40, 50, 30, the
        // sums are 40 and 90 (kept) and then 120 (skipped).
        val selectedHeritages = mutableListOf<AlphaClockHeritage>()
        var sumSize = 0L
        getShuffledList(entryMap.keys).forEach {
            val heritageSize = entryMap[it]?.sumOf { entry -> entry.size } ?: 0L
            sumSize += heritageSize
            if (sumSize >= size) {
                return@forEach
            } else {
                selectedHeritages.add(it)
            }
        }

        // Reconstruct the entries in the selected heritages
        val specificEntryMap = mutableMapOf<AlphaClockHeritage, List<Entry>>()
        // The result keeps the input map's iteration order, not the shuffled order.
        for (entry in entryMap.entries) {
            if (selectedHeritages.contains(entry.key)) {
                specificEntryMap[entry.key] = entry.value
            }
        }
        return specificEntryMap
    }

    @VisibleForTesting
    internal fun <T> getShuffledList(set: Set<T>): List<T> {
        return set.shuffled()
    }

    /**
     * A null checksum never matches. Only the first line of the tag file is compared, and a
     * missing, empty or unreadable tag leaves no stored value to match against.
     */
    fun verifyChecksumFromTagFile(checksum: String?, fileName: String): Boolean {
        if (checksum == null) {
            return false
        }

        var currentChecksum = ""
        val tag = File(targetDir, fileName + TAG_EXTENSION)
        if (tag.exists()) {
            try {
                InputStreamReader(FileInputStream(tag), Charsets.UTF_8).use { reader ->
                    val tagReader = BufferedReader(reader)
                    val line = tagReader.readLine()
                    if (line == null) {
                        Log.w(TAG, "failed to read tag file because end of stream was reached")
                    } else {
                        currentChecksum = line
                    }
                }
            } catch (e: IOException) {
                Log.w(TAG, "failed to read tag file e: $e")
            }
        }

        return checksum == currentChecksum
    }

    /**
     * A null checksum deletes the data file and returns false.
     */
    fun verifyChecksum(checksum: String?, fileName: String): Boolean {
        val file = File(targetDir, fileName)
        if (checksum == null) {
            file.delete()
            return false
        }
        try {
            // Delete the old tag file before verification
            val tag = File(targetDir, fileName + TAG_EXTENSION)
            // The old tag is removed first, so a failed or interrupted check leaves no stale tag,
            // and verifyChecksumFromTagFile fails on a later run.
            if (tag.exists()) {
                tag.delete()
            }

            // The tag is written only on a match; on a mismatch the data file is deleted.
            return if (HashUtil.verifyMd5(checksum, file)) {
                OutputStreamWriter(FileOutputStream(tag), Charsets.UTF_8).use { tagWriter ->
                    tagWriter.write(checksum)
                    tagWriter.flush()
                }
                true
            } else {
                Log.w(TAG, "$fileName checksum did not match")
                file.delete()
                false
            }
        } catch (e: IOException) {
            // An IOException returns false and leaves the data file in place.
            Log.w(TAG, "failed to write tag file e: $e")
            return false
        }
    }

    /**
     * Both the zip and the bgm must match, but the tag stores only the zip checksum, which is what
     * getEntryMap compares through verifyChecksumFromTagFile using the heritage id as the file
     * name.
     */
    fun verifyHeritageChecksum(heritage: AlphaClockHeritage): Boolean {
        try {
            // Delete the old tag file before verification
            val tag = File(targetDir, heritage.id + TAG_EXTENSION)
            if (tag.exists()) {
                tag.delete()
            }

            val zipFile = File(targetDir, heritage.id + ZIP_EXTENSION)
            val bgmFile = File(targetDir, heritage.bgm.fileName)
            return if (HashUtil.verifyMd5(heritage.file.checksum, zipFile) && HashUtil.verifyMd5(heritage.bgm.checksum, bgmFile)) {
                OutputStreamWriter(FileOutputStream(tag), Charsets.UTF_8).use { tagWriter ->
                    tagWriter.write(heritage.file.checksum)
                    tagWriter.flush()
                }
                true
            } else {
                Log.w(TAG, "${heritage.id} checksum did not match")
                // Both files are deleted even when only one of them mismatched; the IOException
                // path returns false without deleting either.
                zipFile.delete()
                bgmFile.delete()
                false
            }
        } catch (e: IOException) {
            Log.w(TAG, "failed to write tag file e: $e")
            return false
        }
    }

    /**
     * A version is recorded only for a file that is present, so getEntryMap refetches a missing
     * one.
     */
    fun setFileVersion(heritage: AlphaClockHeritage) {
        val zipFile = File(targetDir, heritage.id + ZIP_EXTENSION)
        if (zipFile.exists()) {
            alphaClockHeritagePreference.setHeritageFileVersion(source.id, heritage.id, heritage.file.version)
        }
        val bgmFile = File(targetDir, heritage.bgm.fileName)
        if (bgmFile.exists()) {
            alphaClockHeritagePreference.setHeritageBgmVersion(source.id, heritage.id, heritage.bgm.version)
        }
    }

    /**
     * This checks only that the files exist; it does not compare checksums or versions.
     */
    fun isHeritageCached(heritage: AlphaClockHeritage): Boolean {
        return File(targetDir, heritage.id + TAG_EXTENSION).exists()
                && File(targetDir, heritage.id + ZIP_EXTENSION).exists()
                && File(targetDir, heritage.bgm.fileName).exists()
    }

    @VisibleForTesting
    internal fun getEntryMap(heritages: List<AlphaClockHeritage>): Map<AlphaClockHeritage, List<Entry>> {
        val entryMap = mutableMapOf<AlphaClockHeritage, MutableList<Entry>>()
        // Resets the inherited counter, so each call recomputes the already-valid bytes from
        // scratch; requestHeritage relies on this for its totals.
        downloadedSize = 0L
        heritages.forEach {
            val entry = mutableListOf<Entry>()
            val fileVersion = alphaClockHeritagePreference.getHeritageFileVersion(source.id, it.id)
            val bgmVersion = alphaClockHeritagePreference.getHeritageBgmVersion(source.id, it.id)
            // The zip is refetched when its stored version differs, when the tag checksum differs,
            // or when the zip is missing.
            if ((it.file.version != fileVersion) || !verifyChecksumFromTagFile(it.file.checksum, it.id) || !File(targetDir, it.id + ZIP_EXTENSION).exists()) {
                entry.add(Entry(it.file.downloadUrl, it.file.fileSize))
            } else {
                downloadedSize += it.file.fileSize
            }
            // Unlike the zip, the bgm has no tag file, so it is hashed on every call; its Entry
            // uses bgm.host as the URL.
            if ((it.bgm.version != bgmVersion) || !HashUtil.verifyMd5(it.bgm.checksum, File(targetDir, it.bgm.fileName))) {
                entry.add(Entry(it.bgm.host, it.bgm.fileSize))
            } else {
                downloadedSize += it.bgm.fileSize
            }
            // Heritages with nothing to fetch are left out of the map.
            if (entry.isNotEmpty()) {
                entryMap[it] = entry
            }
        }
        return entryMap
    }
}
