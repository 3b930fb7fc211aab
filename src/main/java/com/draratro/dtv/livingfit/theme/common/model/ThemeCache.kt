/*
 * Keeps a per-theme cache of downloaded files under a theme folder in the storage manager's cache
 * directory, one subdirectory per theme named by StringUtil.toSha1Hash of the theme id. Companion
 * functions move an old theme folder out of the data directory, remove subdirectories of themes no
 * longer available, and delete or measure directory trees; folder-level work in them and in
 * themeDataDir holds one shared Mutex. Before a download, an instance can evict old subdirectories
 * to keep reserved free space and a size cap, then hand its entries to Downloader. Downloader
 * fetches the entries in parallel and reports percentage progress through a callback.
 */
package com.draratro.dtv.livingfit.theme.common.model

import android.util.Log
import com.draratro.dtv.livingfit.theme.util.HttpUtil
import com.draratro.dtv.livingfit.theme.util.PathUtil
import com.draratro.dtv.livingfit.theme.util.StorageManager
import com.draratro.dtv.livingfit.theme.util.StringUtil
import java.io.File
import java.nio.file.Paths
import kotlin.io.path.exists
import kotlin.io.path.moveTo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock

/**
 *This is the Theme Cache class for saving temporary theme data.
 *
 */
abstract class ThemeCache protected constructor(
  source: Theme,
  private val storageManager: StorageManager,
) {
  // Data format for theme data to be downloaded.
  data class Entry(
    val url: String,
    val size: Long,
  )

  enum class DownloadState {
    PROGRESS,
    READY_TO_START,
    DONE,
    ERROR,
  }

  /**
   *This is a class for downloading theme data.
   *
   */
  protected class Downloader(
    private val dataDir: File,
    private val entries: List<Entry>,
    private val progress: (Float, Boolean, Boolean) -> Unit,
    private val totalSize: Long,
    private val enableResume: Boolean = false,
  ) {
    companion object {
      /**
       * Size of the semaphore below, so at most six entries are fetched at the same time.
       */
      private const val MAX_PARALLELISM_DOWNLOADS = 6
    }

    /**
     * Running byte total across all entries; it is only changed by collectors on the Main
     * dispatcher, so updates do not race.
     */
    private var downloaded: Long = 0

    private val sem = Semaphore(MAX_PARALLELISM_DOWNLOADS)

    /**
     * Download all entries in parallel, at most MAX_PARALLELISM_DOWNLOADS at a time.
     */
    suspend fun start() {
      // Runs on Main so the async tasks and every progress callback run on the main thread; the
      // network work itself moves to Default inside download.
      withContext(Dispatchers.Main) {
        val tasks =
          entries.map { entry ->
            async {
              sem.acquire()
              val downloadSuccess = download(entry)
              if (!downloadSuccess) {
                Log.w(
                  TAG,
                  "failed to download: ${entry.url}",
                )
                // A failed entry reports an error with done false and the other entries carry on;
                // the final done call below is still made.
                onProgress(false, true)
              }
              sem.release()
            }
          }
        for (task in tasks) {
          task.await()
        }
        // A total of 0 means there is nothing to compare against; a mismatch is only logged and
        // does not turn into an error.
        if ((totalSize != 0L) && (downloaded != totalSize)) {
          Log.w(
            TAG,
            "download size mismatch downloaded: $downloaded total: $totalSize",
          )
        }
        onProgress(true)
      }
    }

    /**
     * Download a theme cache file.
     */
    private suspend fun download(entry: Entry): Boolean =
      withContext(Dispatchers.Default) {
        // Byte counts sent by HttpUtil.downloadToFile are added to downloaded on Main, so progress
        // moves while the file is written.
        val byteCounts = Channel<Long>()
        val collector =
          launch(Dispatchers.Main) {
            for (n in byteCounts) {
              downloaded += n
              onProgress(false)
            }
          }
        // The file is saved in dataDir under the last path segment of its URL, so two entries with
        // the same basename write to the same file.
        val result = HttpUtil.downloadToFile(entry.url, File(dataDir, PathUtil.basename(entry.url)), byteCounts, enableResume)
        // join returns only after the collector's loop ends, which happens when byteCounts is
        // closed, so every count is added before the result is returned.
        collector.join()
        return@withContext result
      }

    private fun onProgress(
      done: Boolean,
      downloadError: Boolean = false,
    ) {
      progress(
        if (totalSize != 0L) {
          // For example, 45 MiB downloaded of a 90 MiB total gives 50.0f.
          downloaded * 100.0f / totalSize
        } else {
          0.0f
        },
        done,
        downloadError,
      )
    }
  }

  companion object {
    private const val TAG = "ThemeCache"

    // Maximum theme cache size. (900MB)
    private const val MAX_CACHE_SIZE: Int = 900 * 1024 * 1024

    // Reserved disk size. (1024MB)
    private const val MIN_RESERVED_SIZE: Int = 1024 * 1024 * 1024

    private const val THEME_DIR = "theme"

    /**
     * Shared by all instances and companion functions, so migration, obsolete cleanup and creating
     * the theme folder never overlap.
     */
    private val mutex = Mutex()

    private fun getThemeDataDir(storageManager: StorageManager) = File("${storageManager.getCacheDir()}/$THEME_DIR")

    /**
     * Move the theme directory from the data directory to the cache directory.
     */
    fun moveOldCacheFiles(storageManager: StorageManager) {
      // Runs without waiting for the result: the call returns at once and the move happens later
      // on IO.
      CoroutineScope(IO).launch {
        mutex.withLock {
          val source = Paths.get("${storageManager.getDataDir()}/$THEME_DIR")
          if (!source.exists()) {
            return@launch
          }
          val target = Paths.get(getThemeDataDir(storageManager).absolutePath)
          if (target.exists()) {
            // Any existing target is removed first so the move does not run into a folder that is
            // already there.
            forceDeleteDir(target.toFile())
          }
          source.moveTo(target)
          Log.i(TAG, "theme cache is moved.")
        }
      }
    }

    /**
     * Delete the unnecessary theme cache files.
     * Delete directories in the theme cache directory whose names do not belong to any available theme.
     */
    fun deleteObsoleteCache(
      availableThemes: List<Theme>,
      storageManager: StorageManager,
    ) {
      CoroutineScope(IO).launch {
        // Ids are hashed the same way as dirName, so they can be compared directly with folder
        // names.
        val currentThemeIds = availableThemes.map { toCacheDir(it) }
        mutex.withLock {
          // listFiles gives null when the theme folder does not exist, and then nothing is
          // deleted.
          getThemeDataDir(storageManager).listFiles()?.filter { file ->
            file.isDirectory && !currentThemeIds.contains(file.name)
          }?.forEach { target ->
            forceDeleteDir(target)
            Log.i(TAG, "obsolete theme cache deleted. name: ${target.name}")
          }
        }
      }
    }

    private fun toCacheDir(theme: Theme) = StringUtil.toSha1Hash(theme.id)

    // Delete files recursively from lower directories.
    internal fun forceDeleteDir(dir: File) {
      // Throws IllegalArgumentException for a non-directory. Children are removed depth-first
      // before the parent, because a non-empty directory cannot be deleted; failures are logged,
      // not thrown.
      require(dir.isDirectory) { "${dir.name} is not a directory." }
      for (file in (dir.listFiles() ?: emptyArray())) {
        if (file.isDirectory) {
          forceDeleteDir(file)
        } else if (!file.delete()) {
          Log.w(TAG, "failed to delete file. name: ${file.name}")
        }
      }
      if (!dir.delete()) {
        Log.w(TAG, "failed to delete directory. name: ${dir.name}")
      }
    }

    // Return the file size of the specified target directory.
    internal fun getDirSize(
      dir: File,
      excludes: List<String> = listOf(),
    ): Long {
      require(dir.isDirectory) { "${dir.name} is not a directory." }
      // Excluded names count as 0 at any depth. For example, files of 10 and 20 bytes plus an
      // excluded subfolder give 30.
      return (dir.listFiles() ?: arrayOf())
        .map { if (excludes.contains(it.name)) 0 else if (it.isDirectory) getDirSize(it, excludes) else it.length() }
        .sum()
    }
  }

  // Cache directory name derived from the theme ID
  val dirName: String = toCacheDir(source)

  // Cache target theme data directory path
  private val themeDataDir: File by lazy {
    // On first access this blocks the calling thread until the mutex is free and the folder
    // exists.
    runBlocking(IO) {
      mutex.withLock {
        val dir = getThemeDataDir(storageManager)
        if (!dir.exists()) {
          dir.mkdir()
        }
        dir
      }
    }
  }

  /**
   * Only the path is built here; the directory itself is not created.
   */
  val targetDir: File by lazy { File(themeDataDir, dirName) }

  // Already downloaded size during download
  protected var downloadedSize: Long = 0

  /**
   * Delete cache directories to keep the reserved disk space and the maximum cache size.
   */
  suspend fun deleteCacheIfNeeded(
    downloadSize: Long,
    excludeDirs: List<String> = listOf(),
  ) = withContext(Dispatchers.Default) {
    val themes = themeDataDir.listFiles()?.filter { f -> f.isDirectory && !excludeDirs.contains(f.name) } ?: listOf()

    // Free space needed: the new download plus 1 GiB in reserve.
    val remainDownloadSize = downloadSize + MIN_RESERVED_SIZE
    val filtered =
      buildList {
        var allow = false
        // Oldest first: themes are deleted while allocatable space is below the need; once one
        // theme fits, it and every newer theme are kept for the size check.
        for (theme in themes.sortedBy { it.lastModified() }) {
          if (allow) {
            add(theme)
          } else if (storageManager.getAllocatableBytes() < remainDownloadSize) {
            forceDeleteDir(theme)
            Log.i(TAG, "theme cache deleted by reserved size. name: ${theme.name}")
          } else {
            add(theme)
            allow = true
          }
        }
      }

    // Newest first, sizes are added starting from the download size. With a 300 MiB download, a
    // 400 MiB newest theme gives 700 MiB and is kept; a next theme of 300 MiB would make 1000 MiB,
    // over 900, so it and all older themes are deleted.
    var consumeSize: Long = downloadSize
    val obsoleteThemes =
      buildList {
        var exceeded = false
        for (theme in filtered.sortedByDescending { it.lastModified() }) {
          if (exceeded) {
            add(theme)
          } else {
            val size = getDirSize(theme)
            if (consumeSize + size <= MAX_CACHE_SIZE) {
              consumeSize += size
            } else {
              add(theme)
              exceeded = true
            }
          }
        }
      }
    for (theme in obsoleteThemes) {
      forceDeleteDir(theme)
      Log.i(TAG, "theme cache deleted by max size. name: ${theme.name}")
    }
  }

  /**
   * Start downloading theme cache files.
   */
  internal suspend fun startDownloading(
    dataDir: File,
    entries: List<Entry>,
    progress: (Float, Boolean, Boolean) -> Unit,
    totalSize: Long,
    enableResume: Boolean = false,
  ) {
    // Each call builds a new Downloader, so its byte count starts at zero.
    Downloader(dataDir, entries, progress, totalSize, enableResume).start()
  }
}
