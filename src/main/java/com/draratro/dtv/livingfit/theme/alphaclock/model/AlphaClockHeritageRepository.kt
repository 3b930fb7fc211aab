/*
 * Finds, downloads and parses the content for the alpha-clock heritage tour, then serves camera,
 * lens, photo and music data from the local cache directory. Control enters through
 * downloadContent, or through findCachedContent for files already on disk. The playlist archive
 * supplies the heritage ids, info.xml supplies the database version plus the index.zip address and
 * checksum, and heritage.xml inside index.zip supplies cameras, lenses and heritages, filtered to
 * the playlist. These steps share mutable fields, so the order matters: parseInfoXml must run
 * before shouldDownloadIndexZip, and heritagePlaylist must be assigned before parseHeritageXml
 * reads it.
 */
package com.draratro.dtv.livingfit.theme.alphaclock.model

import android.content.Context
import android.util.Log
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.model.NetworkStateObserver
import com.draratro.dtv.livingfit.theme.alphaclock.model.AlphaClockHeritage.Camera
import com.draratro.dtv.livingfit.theme.alphaclock.model.AlphaClockHeritage.Lens
import com.draratro.dtv.livingfit.theme.common.model.CommonThemeCache
import com.draratro.dtv.livingfit.theme.common.model.MediaEntity
import com.draratro.dtv.livingfit.theme.common.model.ThemeCache.DownloadState
import com.draratro.dtv.livingfit.theme.util.PathUtil
import com.draratro.dtv.livingfit.util.ErrorStateUtil
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipException
import java.util.zip.ZipFile
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

/**
 * When context is null, injection is skipped and the lateinit injected fields stay unset, so any
 * method that reaches them would throw.
 */
class AlphaClockHeritageRepository(
    context: Context?,
    internal val alphaClockCache: AlphaClockThemeCache,
    private val commonThemeCache: CommonThemeCache
) {
    companion object {
        private const val TAG = "AlphaClockHeritageRepository"
        private const val INFO_XML_FILE_NAME = "info.xml"
        private const val INDEX_ZIP_FILE_NAME = "index.zip"
        private const val PLAYLIST_JSON_FILE_NAME = "playlist.json"
        private const val HERITAGE_XML_FILE_NAME = "heritage.xml"

        private const val INDEX_ZIP_PROGRESS_LIMIT = 10
        private const val HERITAGES_PROGRESS_LIMIT = 90
    }

    /** info.xml of the alpha-clock server, a resource so that it can point at any host. */
    private val infoXmlUrl = context?.getString(R.string.alpha_clock_info_xml_url).orEmpty()

    @Inject
    lateinit var networkStateObserver: NetworkStateObserver

    @Inject
    lateinit var alphaClockHeritagePreference: AlphaClockHeritagePreference

    @Inject
    lateinit var errorStateUtil: ErrorStateUtil

    /**
     * Set from the support tag of info.xml and reset to false when parsing fails, which turns off
     * any index.zip download.
     */
    var indexSupport = false
    private var indexZipUrl: String? = null
    private var indexZipChecksum: String? = null
    /**
     * Compared with prevInfoDbVersion: a mismatch forces an index.zip download and makes
     * isHeritageDataCached false. For example, a stored 3 and a parsed 4 mean the database is
     * updated.
     */
    internal var infoDbVersion = 0
    private var prevInfoDbVersion = 0

    private lateinit var cameras: List<Camera>
    private lateinit var lenses: List<Lens>
    /**
     * Maps entry names to entries of the current index.zip. parseIndexZip rebuilds it;
     * loadFileInIndexZip and cameraLensDataExists use it to check entry presence.
     */
    private val indexZipEntryMap = mutableMapOf<String, ZipEntry>()
    /**
     * Opened lazily by loadFileInIndexZip and reused for later reads; parseIndexZip and cleanup
     * close it.
     */
    private var indexZipFile: ZipFile? = null
    private var heritages: List<AlphaClockHeritage> = listOf()
    /**
     * Recomputed on every access, and each element costs blocking file checks through dataExists.
     */
    internal val availableHeritages: List<AlphaClockHeritage> get() = heritages.filter { dataExists(it) }

    internal fun selectCamera(cameraId: String): Camera? {
        // cameras is only assigned once heritage.xml has a camera_root, so the guard returns null
        // before that.
        if (!::cameras.isInitialized) return null
        return cameras.firstOrNull { it.id == cameraId }
    }

    internal fun selectLens(lensId: String): Lens? {
        if (!::lenses.isInitialized) return null
        return lenses.firstOrNull { it.id == lensId }
    }

    private lateinit var heritagePlaylist: List<String>

    init {
        context?.let { InjectionUtil.androidInjector(it).inject(this) }
    }

    /**
     * True only when index is supported, the network is up, and at least one holds: the version
     * changed, the checksum tag does not verify, or index.zip is missing. With matching versions
     * and a valid file, no download happens.
     */
    private fun shouldDownloadIndexZip(): Boolean {
        return (indexSupport && networkStateObserver.isConnected() &&
                // dbVersion has been updated
                (prevInfoDbVersion != infoDbVersion
                        // index.zip has not been downloaded or verification failed
                        || !alphaClockCache.verifyChecksumFromTagFile(
                    indexZipChecksum,
                    INDEX_ZIP_FILE_NAME
                ) ||
                        // index.zip does not exist
                        !File(alphaClockCache.targetDir, INDEX_ZIP_FILE_NAME).exists()))
    }

    /**
     * parse info.xml in alphaClockCache.targetDir.
     */
    private fun parseInfoXml() {
        // Read before parsing so that the stored version is kept for comparison with the version
        // that info.xml is about to set.
        prevInfoDbVersion = alphaClockHeritagePreference.getDbVersion(alphaClockCache.source.id)

        val pullParser: XmlPullParser = XmlPullParserFactory.newInstance().newPullParser()
        try {
            val inputStream = File(alphaClockCache.targetDir, INFO_XML_FILE_NAME).inputStream()
            // The whole file is read into a string first, so the parser works from memory.
            inputStream.reader().buffered().use { pullParser.setInput(java.io.StringReader(it.readText())) }
        } catch (e: FileNotFoundException) {
            Log.w(TAG, "failed to open ${INFO_XML_FILE_NAME}: $e")
            // A missing info.xml leaves the earlier values of all four fields untouched.
            return
        }

        try {
            var eventType: Int = pullParser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    XmlPullParser.START_DOCUMENT -> {}
                    XmlPullParser.END_DOCUMENT -> {}
                    XmlPullParser.START_TAG -> {
                        // nextText moves the parser past the matching end tag. Tags not listed
                        // here are ignored.
                        when (pullParser.name) {
                            "support" -> indexSupport = pullParser.nextText().toBoolean()
                            "db_version" -> infoDbVersion = pullParser.nextText().toInt()
                            "download_uri" -> indexZipUrl = pullParser.nextText()
                            "checksum" -> indexZipChecksum = pullParser.nextText()
                        }
                    }
                }
                eventType = pullParser.next()
            }
        } catch (e: XmlPullParserException) {
            Log.w(TAG, "failed to parse ${INFO_XML_FILE_NAME}: $e")
            // Any parse failure drops partly read values. indexSupport becomes false, so
            // shouldDownloadIndexZip returns false.
            infoDbVersion = 0
            indexZipChecksum = null
            indexZipUrl = null
            indexSupport = false
        } catch (e: IOException) {
            Log.w(TAG, "failed to parse ${INFO_XML_FILE_NAME}: $e")
            infoDbVersion = 0
            indexZipChecksum = null
            indexZipUrl = null
            indexSupport = false
        }
    }

    /**
     * parse playlist.zip to create ID list
     */
    internal suspend fun parsePlaylistZip(): Boolean {
        // Collected locally and copied into the field only at the end, so readers never see a list
        // that is still growing.
        val heritagePlaylist: MutableList<String> = mutableListOf()
        try {
            // Only the first archive of the first cached playlist is used.
            getPlaylistZip()?.let { playlistZip ->
                playlistZip.source?.path?.let { playlistZipPath ->
                    withContext(Dispatchers.IO) {
                        ZipFile(playlistZipPath).use { zipFile ->
                            zipFile.getEntry(PLAYLIST_JSON_FILE_NAME)?.let { entry ->
                                val playlistJson = zipFile.getInputStream(entry).reader().use { it.readText() }
                                val ids = JSONArray(playlistJson)
                                for (i in 0 until ids.length()) {
                                    heritagePlaylist.add(ids.getString(i))
                                }
                            }
                        }
                    }
                    this.heritagePlaylist = heritagePlaylist.toList()
                    // Success means at least one id was read; an archive without playlist.json
                    // yields an empty list and false.
                    return heritagePlaylist.isNotEmpty()
                }
            }
            Log.w(TAG, "zip containing playlist is not found")
            this.heritagePlaylist = emptyList()
            return false
        } catch (e: Exception) {
            // ZipException is an IOException, so both zip and I/O errors take the same branch.
            // Those and JSON errors are logged and then fall through to store the ids gathered so
            // far. Every other exception is rethrown.
            when (e) {
                is ZipException,
                is IOException -> {
                    Log.w(TAG, "failed to open zip containing playlist")
                }

                is JSONException -> {
                    Log.w(TAG, "failed to parse playlist")
                }

                else -> {
                    throw e
                }
            }
        }
        this.heritagePlaylist = heritagePlaylist.toList()
        return heritagePlaylist.isNotEmpty()
    }

    /**
     * parse index.zip and heritage.xml to build AlphaClockHeritage
     */
    private fun parseHeritageXml() {
        val pullParser: XmlPullParser = XmlPullParserFactory.newInstance().newPullParser()

        // check file entry in index.zip
        parseIndexZip()
        val inputStream = loadFileInIndexZip(HERITAGE_XML_FILE_NAME)
        if (inputStream == null) {
            Log.w(TAG, "failed to load ${HERITAGE_XML_FILE_NAME}")
            // Returning here keeps whatever cameras, lenses and heritages were parsed earlier.
            return
        }

        // Closes the entry stream after reading it fully; the ZipFile it came from stays open in
        // indexZipFile.
        inputStream.use { it.reader().buffered().use { pullParser.setInput(java.io.StringReader(it.readText())) } }

        try {
            var eventType: Int = pullParser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    XmlPullParser.START_DOCUMENT -> {}
                    XmlPullParser.END_DOCUMENT -> {}
                    XmlPullParser.START_TAG -> {
                        // Each root delegates to its type's parseToList. Heritages whose id is not
                        // in heritagePlaylist are dropped, so a playlist of ids A and B keeps at
                        // most those two.
                        when (pullParser.name) {
                            "camera_root" -> cameras = Camera.parseToList(pullParser)
                            "lens_root" -> lenses = Lens.parseToList(pullParser)
                            "heritage_root" -> heritages = AlphaClockHeritage.parseToList(pullParser)
                                .filter {
                                    heritagePlaylist.contains(it.id)
                                }
                        }
                    }
                }
                eventType = pullParser.next()
            }
        } catch (e: XmlPullParserException) {
            Log.w(TAG, "failed to parse ${HERITAGE_XML_FILE_NAME}: $e")
            // Lists assigned before the failing tag keep their new values.
            return
        } catch (e: IOException) {
            Log.w(TAG, "failed to parse ${HERITAGE_XML_FILE_NAME}: $e")
            return
        }
    }

    private fun parseIndexZip() {
        // The previous ZipFile is closed because the map is about to describe a possibly replaced
        // archive.
        indexZipEntryMap.clear()
        indexZipFile?.close()
        indexZipFile = null
        try {
            // Opened only to list entries and closed by use; loadFileInIndexZip reopens the file
            // when content is read.
            ZipFile(File(alphaClockCache.targetDir, INDEX_ZIP_FILE_NAME)).use { zipFile ->
                zipFile.stream().use { stream -> stream.forEach { entry -> indexZipEntryMap[entry.name] = entry } }
            }
        } catch (e: FileNotFoundException) {
            Log.w(TAG, "failed to open ${INDEX_ZIP_FILE_NAME}: $e")
            indexZipEntryMap.clear()
        } catch (e: IOException) {
            Log.w(TAG, "failed to open ${INDEX_ZIP_FILE_NAME}: $e")
            indexZipEntryMap.clear()
        }
    }

    /**
     * Returns null when the name is not in the map or the archive cannot be opened. The caller
     * closes the stream, and it stops working after cleanup or the next parseIndexZip.
     */
    private fun loadFileInIndexZip(fileName: String): InputStream? {
        indexZipEntryMap[fileName]?.let {
            try {
                val zipFile = indexZipFile ?: ZipFile(File(alphaClockCache.targetDir, INDEX_ZIP_FILE_NAME))
                indexZipFile = zipFile
                return zipFile.getInputStream(it)
            } catch (e: IOException) {
                Log.w(TAG, "failed to open $fileName: $e")
            }
        }
        return null
    }

    private suspend fun downloadAndParsePlaylist(): Boolean {
        // Turns the cache callback into a suspending result: DONE hands work to
        // DownloadAndParsePlaylistAction, ERROR completes with false, and other states wait. await
        // stays suspended until one of these completes it or the coroutine is cancelled.
        val playlistResult: CompletableDeferred<Boolean> = CompletableDeferred()
        commonThemeCache.requestCache { _, state, _ ->
            when (state) {
                DownloadState.DONE -> {
                    // Launched on downloadScope, so cancelling the Job from downloadContent
                    // cancels this work as well. downloadScope is set before that Job starts.
                    downloadScope.launch { DownloadAndParsePlaylistAction(playlistResult, this@AlphaClockHeritageRepository)(this) }
                }

                DownloadState.ERROR -> {
                    playlistResult.complete(false)
                }

                else -> {}
            }
        }
        return playlistResult.await()
    }

    private suspend fun downloadInfoXml(): Boolean {
        // Starts as true and becomes false only when a done callback arrives while info.xml is
        // absent; it is passed a size of 0L.
        var result = true
        alphaClockCache.request(infoXmlUrl, 0L) { _, _, done ->
            if (done && !File(alphaClockCache.targetDir, INFO_XML_FILE_NAME).exists()) {
                result = false
            }
        }
        return result
    }

    /**
     * Returns false when info.xml gave no download_uri or the size lookup returns null; otherwise
     * the result comes from the flag set through IndexZipProgressHandler.
     */
    internal suspend fun downloadIndexZip(onProgress: (Int) -> Unit): Boolean {
        indexZipUrl?.let { indexZipUrl ->
            val downloadResultWrapper = Ref.BooleanRef()
            return alphaClockCache.getFileSize(indexZipUrl)?.let {
                alphaClockCache.request(
                    indexZipUrl,
                    it,
                    IndexZipProgressHandler(downloadResultWrapper, onProgress)
                )
                // The flag keeps its default of false unless a done callback arrived.
                downloadResultWrapper.element
            } ?: false
        }
        return false
    }

    private suspend fun deleteUnnecessaryHeritages() {
        // Metadata files and their tag files are always kept; the playlist archive's file name is
        // added when one is cached.
        val keptFiles: MutableList<String> =
            mutableListOf(INFO_XML_FILE_NAME, INDEX_ZIP_FILE_NAME, "index.zip.tag", "tag")

        getPlaylistZip()?.source?.path?.let { keptFiles.add(PathUtil.basename(it)) }

        // heritages holds the playlist-filtered list, so cached data of heritages outside it is
        // what gets deleted.
        alphaClockCache.deleteUnusedHeritageCache(keptFiles, heritages)
    }

    internal suspend fun downloadHeritageZipAndBgm(
        heritages: List<AlphaClockHeritage>,
        progress: (Float, DownloadState, ErrorStateUtil.State) -> Unit
    ) {
        alphaClockCache.requestHeritage(heritages, progress)
    }

    interface ProgressListener {
        fun onReadyToStart()
        fun onStart()
        fun onComplete()
        fun onError(errorState: ErrorStateUtil.State)
        fun onProgress(progress: Int)
    }

    /**
     * Built in downloadContent as a child of the download Job on the IO dispatcher.
     */
    internal lateinit var downloadScope: CoroutineScope

    internal suspend fun downloadHeritageZipAndBgmWithRetry(
        retryTimes: Int,
        heritages: List<AlphaClockHeritage>,
        progressListener: ProgressListener
    ) {
        // Retries are launched on downloadScope so that cancelling the Job returned by
        // downloadContent() also stops them.
        downloadHeritageZipAndBgm(
            heritages,
            DownloadStateHandler(retryTimes, this, progressListener, heritages)
        )
    }

    /**
     * Offline path over files already cached. The order mirrors downloadContent: info.xml, then
     * the playlist, then heritage.xml, which needs the playlist ids.
     */
    internal suspend fun findCachedContent(): Boolean {
        return withContext(Dispatchers.IO) {
            parseInfoXml()
            parsePlaylistZip()
            parseHeritageXml()
            availableHeritages.isNotEmpty()
        }
    }

    /**
     * Started lazily so that the also block can assign downloadScope before the body runs; code in
     * the body relies on it.
     */
    internal fun downloadContent(progressListener: ProgressListener): Job {
        // Runs on a fresh Main scope that is not a child of the download Job, so cancelling that
        // Job does not stop it once launched.
        val completeProcess = {
            CoroutineScope(Dispatchers.Main).launch {
                DownloadCompleteProcess(this@AlphaClockHeritageRepository, progressListener)(this)
            }
        }
        return CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.LAZY) {
            // The do/while(false) block acts as a breakable block. Every break, including
            // failures, falls through to completeProcess(), which starts the tour on what is
            // available or reports an error.
            do {
                if (!downloadAndParsePlaylist()) break
                if (!downloadInfoXml()) break
                parseInfoXml()
                if (shouldDownloadIndexZip()) {
                    progressListener.onStart()
                    // ProgressReporter forwards index.zip progress to the listener.
                    if (!downloadIndexZip(ProgressReporter(progressListener))) break
                    // A checksum mismatch right after downloading stops here without parsing the
                    // new heritage.xml.
                    if (!alphaClockCache.verifyChecksum(indexZipChecksum, INDEX_ZIP_FILE_NAME))
                        break
                }
                parseHeritageXml()
                deleteUnnecessaryHeritages()
                // If every heritage's data is already present and the version is unchanged, skip
                // downloading and finish directly.
                if (isHeritageDataCached()) break
                progressListener.onStart()
                downloadHeritageZipAndBgmWithRetry(1, heritages, progressListener)
                // Returns without calling completeProcess; further progress goes through
                // DownloadStateHandler.
                return@launch
            } while (false)
            completeProcess()
        }.also {
            // Ties downloadScope to this Job, so the Job's cancellation also cancels work launched
            // on it.
            downloadScope = CoroutineScope(it + Dispatchers.IO)
            it.start()
        }
    }

    /**
     * A version change reports not cached even when all files exist; an empty heritage list
     * reports cached.
     */
    private fun isHeritageDataCached(): Boolean {
        if (prevInfoDbVersion != infoDbVersion) {
            return false
        }
        for (heritage in heritages) {
            if (!dataExists(heritage)) {
                return false
            }
        }
        return true
    }

    /**
     * runBlocking blocks the calling thread until the file checks end. Data counts only with the
     * id's zip, the bgm file, and the camera and lens images in index.zip.
     */
    private fun dataExists(heritage: AlphaClockHeritage): Boolean {
        return runBlocking {
            withContext(Dispatchers.IO) {
                File(alphaClockCache.targetDir, heritage.id + ".zip").exists() &&
                        File(alphaClockCache.targetDir, heritage.bgm.fileName).exists() &&
                        cameraLensDataExists(heritage)
            }
        }
    }

    internal fun cameraLensDataExists(heritage: AlphaClockHeritage): Boolean {
        // Requires cameras and lenses to be assigned. An unknown camera or lens id yields false.
        cameras.firstOrNull { it.id == heritage.camera }?.let { camera ->
            lenses.firstOrNull { it.id == heritage.lens }?.let { lens ->
                return indexZipEntryMap.keys.containsAll(
                    listOf(
                        camera.imagePath,
                        camera.logoImagePath,
                        lens.imagePath
                    )
                )
            }
        }
        return false
    }

    /**
     * Null for an unknown camera id or when the image entry cannot be opened.
     */
    internal fun loadCameraImage(cameraId: String): InputStream? {
        selectCamera(cameraId)?.let { camera ->
            return loadFileInIndexZip(camera.imagePath)
        }
        return null
    }

    internal fun loadCameraLogo(cameraId: String): InputStream? {
        selectCamera(cameraId)?.let { camera ->
            return loadFileInIndexZip(camera.logoImagePath)
        }
        return null
    }

    internal fun loadLensImage(lensId: String): InputStream? {
        selectLens(lensId)?.let { lens ->
            return loadFileInIndexZip(lens.imagePath)
        }
        return null
    }

    internal fun loadLensName(lensId: String): String? {
        // Taken from parsed heritage.xml; no zip access is needed.
        selectLens(lensId)?.let { lens -> return lens.name }
        return null
    }

    /**
     * Null when the id is not among the filtered heritages or its bgm file is not in the cache
     * directory.
     */
    internal suspend fun getBgmFile(heritageId: String): File? {
        heritages.firstOrNull { it.id == heritageId }?.let { heritage ->
            return withContext(Dispatchers.IO) {
                File(alphaClockCache.targetDir, heritage.bgm.fileName)
            }.let {
                withContext(Dispatchers.IO) {
                    it.takeIf { file -> file.exists() }
                }
            }
        }
        return null
    }

    /**
     * Empty when the id is unknown or its zip is missing; the photos come from heritage.xml, not
     * from the zip contents.
     */
    internal suspend fun getHeritagePhotos(heritageId: String): List<AlphaClockHeritage.Photo> {
        return heritages.firstOrNull { it.id == heritageId }
            ?.takeIf {
                withContext(Dispatchers.IO) {
                    File(
                        alphaClockCache.targetDir,
                        it.id.plus(".zip")
                    ).exists()
                }
            }?.photos
            ?: listOf()
    }

    /**
     * Null when no playlist or archive is cached; the result gives both the playlist path and the
     * kept file name.
     */
    private fun getPlaylistZip(): MediaEntity? {
        return commonThemeCache.cachedTheme.playlists.firstOrNull()?.archives?.firstOrNull()
    }

    /**
     * Call when image streams are no longer needed; a later load reopens the archive.
     */
    fun cleanup() {
        // Closes the ZipFile kept by loadFileInIndexZip(); streams read through it become invalid.
        indexZipFile?.close()
        indexZipFile = null
    }
}
