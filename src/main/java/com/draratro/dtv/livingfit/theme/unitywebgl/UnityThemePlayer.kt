/*
 * Plays a theme built as a Unity WebGL page inside a WebView, loaded either straight from the
 * local web server URI or from the first zip archive of the theme's first playlist. onAttach
 * creates the Unity wait job and starts tracking reservability, initializeView builds the message
 * handler and provider, onBeforeStart opens the zip, prepares notices, loads the page and waits
 * for Unity's asset-loaded callback under a one-minute timeout, and onStart resumes the WebView
 * and fades the volume in. The reservable and controllingContent setters push their values to
 * unityWebGLProvider, so neither may change before initializeView has run. onRelease detaches the
 * listeners, observers, timers and zip file that the earlier steps set up.
 */
package com.draratro.dtv.livingfit.theme.unitywebgl

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.constraintlayout.widget.ConstraintLayout

import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.LivingDecorState
import com.draratro.dtv.livingfit.model.setting.SettingType
import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference
import com.draratro.dtv.livingfit.theme.AttachedSituation
import com.draratro.dtv.livingfit.theme.PlayerEventListener
import com.draratro.dtv.livingfit.theme.PlayerSettings
import com.draratro.dtv.livingfit.theme.archivedweb.ThirdPartyNoticesFragment
import com.draratro.dtv.livingfit.theme.archivedweb.ZipArchiveWebViewClient
import com.draratro.dtv.livingfit.theme.common.WebMessageHandler
import com.draratro.dtv.livingfit.theme.common.WebViewThemePlayer
import com.draratro.dtv.livingfit.theme.common.model.Theme
import com.draratro.dtv.livingfit.theme.util.StringUtil
import com.draratro.dtv.livingfit.util.AccessibilityUtil
import com.draratro.dtv.livingfit.util.VolumeFadeHelper
import com.draratro.dtv.livingfit.view.setting.item.SettingItem

import java.util.concurrent.TimeUnit
import java.util.zip.ZipFile

import javax.inject.Inject

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy

/**
 * The uri decides how content is loaded: if it equals URI_LOCAL_WEB_SERVER it is loaded directly,
 * otherwise its host is passed to ZipArchiveWebViewClient to serve the archive.
 */
open class UnityThemePlayer(
    listener: PlayerEventListener,
    val uri: Uri,
    livingDecorState: StateFlow<LivingDecorState>,
) : WebViewThemePlayer(listener, livingDecorState), ThemeOptionPreference.ThemeOptionChangedListener {

    companion object {
        /**
         * Gates only the Log.d calls in unityObserver; the Log.i and Log.e calls elsewhere always
         * run.
         */
        private const val DEBUG = false

        private const val TAG = "ArchivedUnityWebGLThemePlayer"
        private const val THIRD_PARTY_NOTICES_FILE_NAME = "ThirdPartyNotices.md"

        /**
         * ローカル Web サーバーからコンテンツを読み込む場合の URI
         */
        val URI_LOCAL_WEB_SERVER = Uri.parse("http://localhost:8080")

        /**
         * The notices URI sits in the same cachedzip directory as the archive's index.html, so the
         * fragment receives a path alongside the content.
         */
        private val URI_ASSET_LOADER_BASE = Uri.parse("https://appassets.androidplatform.net")
        private val URI_ZIP_DIR = Uri.parse("$URI_ASSET_LOADER_BASE/cachedzip/")
        val URI_ZIP_ARCHIVE_HANDLING = Uri.parse("${URI_ZIP_DIR}index.html")
        val URI_ZIP_THIRD_PARTY_NOTICES = Uri.parse("$URI_ZIP_DIR$THIRD_PARTY_NOTICES_FILE_NAME")

        /**
         * 無操作の状態でコンテンツ操作を終了するまでの時間
         */
        private val HIDE_CONTENT_UI_TIME = TimeUnit.MINUTES.toMillis(5)

        /**
         * Unity のロードタイムアウト時間
         */
        internal val UNITY_INIT_TIMEOUT = TimeUnit.MINUTES.toMillis(1)

        /**
         * SHA1 ハッシュ化したテーマ ID をホストに設定して uri を作るメソッド.
         */
        fun createUri(themeId: String): Uri {
            // The hashed theme ID becomes a subdomain, so each theme gets its own host under
            // appassets.androidplatform.net, and that host later reaches the zip client through
            // uri.host.
            return Uri.parse("https://${StringUtil.toSha1Hash(themeId)}.appassets.androidplatform.net/cachedzip/index.html")
        }
    }

    private lateinit var unityWebGLProvider: UnityWebGLProvider

    private lateinit var webMessageHandler: WebMessageHandler

    private lateinit var thirdPartyNoticesFragment: ThirdPartyNoticesFragment

    /**
     * サービス予約可能か.
     * 値が変わった際に [UnityWebGLProvider.updateReservable] を呼び出して通知する.<br/>
     */
    var reservable: Boolean = false
        set(value) {
            // Skips redundant provider calls, for example when the state collector and the
            // TalkBack observer compute the same value.
            if (field == value) {
                return
            }
            field = value
            unityWebGLProvider.updateReservable(reservable)
        }

    /**
     * Uses the same guard as reservable, then reports the reserved state to the provider only on a
     * real change.
     */
    override var controllingContent: Boolean
        get() = super.controllingContent
        set(value) {
            if (super.controllingContent == value) {
                return
            }
            super.controllingContent = value
            unityWebGLProvider.updateReserved(value)
        }

    /**
     * Opened on the IO dispatcher in onBeforeStart and closed in onRelease; it stays null when the
     * theme has no playlist or no archive.
     */
    private var zipFile: ZipFile? = null

    /**
     * Keys are file-name suffixes including the leading dot, handed to the zip client together
     * with their MIME types.
     */
    private val specifiedExtensionToMimeTypeMap = mapOf(
        ".data" to "application/octet-stream",
        ".wasm" to "application/wasm",
        ".symbols.json" to "application/octet-stream",
    )

    private val unityProgressController = UnityProgressController(object : UnityProgressController.ProgressListener {
        override fun updateProgress(progress: Int) {
            // Each progress update launches on the Main dispatcher, so preparationView is touched
            // on the main thread whatever thread reports the progress.
            CoroutineScope(Dispatchers.Main).launch {
                preparationView.updateProgressBar(progress)
            }
        }
    })

    private val unityObserver = object : UnityWebGLProvider.EventObserver {
        override fun onUnityStarted() {
            if (DEBUG) {
                Log.d(TAG, "onUnityStarted")
            }
            // Keeps the log sections in order: the engine init section ends here and the asset
            // load section begins.
            logUtil.sendEndLog(UnityLoadTimeLogUtil.Section.INIT_UNITY_ENGINE)
            logUtil.sendBeginLog(UnityLoadTimeLogUtil.Section.LOAD_ASSETS)
        }

        override fun onAssetLoaded() {
            if (DEBUG) {
                Log.d(TAG, "onAssetLoaded")
            }
            // Completing this job releases the join in onBeforeStart; LOAD_CONTENT, begun in
            // initWebViewContent, also ends here.
            unityInitializationWaitJob.complete()
            logUtil.sendEndLog(UnityLoadTimeLogUtil.Section.LOAD_ASSETS)
            logUtil.sendEndLog(UnityLoadTimeLogUtil.Section.LOAD_CONTENT)
            unityProgressController.completeProgressType(UnityProgressController.ProgressType.INIT_UNITY)
        }

        override fun onRequestSfs() {
            if (DEBUG) {
                Log.d(TAG, "onRequestSfs")
            }
            // Builds a fresh SfsModel with the current context and connects it; its sample updates
            // are forwarded to Unity through updateSfsData.
            initSfsModel(context)
            sfsModel?.connect()
        }

        override fun putReserved(value: Boolean): Boolean {
            if (DEBUG) {
                Log.d(TAG, "putReserved value: $value")
            }
            // Only a request to turn reservation on is refused while not reservable; a request to
            // release it (false) is always accepted. Example: reservable false and value true
            // throws TemporaryErrorException and leaves controllingContent unchanged.
            if (!reservable && value) {
                throw WebMessageHandler.TemporaryErrorException()
            }
            // Goes through the overridden setter, which reports the new reserved state back to the
            // provider.
            controllingContent = value
            return value
        }

        override fun getReservable(): Boolean {
            if (DEBUG) {
                Log.d(TAG, "getReservable return: ${reservable}")
            }
            return reservable
        }

        override fun getReserved(): Boolean {
            if (DEBUG) {
                Log.d(TAG, "getReserved return: $controllingContent")
            }
            return controllingContent
        }
    }

    private var sfsModel: SfsModel? = null

    private val logUtil = UnityLoadTimeLogUtil()

    /**
     * Unity エンジンが構築され、コンテンツのアセットがロード完了するまで待機するジョブ.
     * 待機中は [unityInitTimerJob] でタイムアウトを監視する.
     */
    private lateinit var unityInitializationWaitJob: CompletableJob

    /**
     * 無操作タイマーのジョブ.
     *
     * [HIDE_CONTENT_UI_TIME] の間キー入力がなければコンテンツ操作を終了します.
     * [onKeyEvent] が呼ばれるたびにリセットされ、新たなタイマーが開始します.
     */
    private var noOperationTimerJob: Job? = null

    /**
     * Unity のロードをモニタリングし、一定時間経過するとエラーと判断するためのジョブ.
     */
    private var unityInitTimerJob: Job? = null

    /**
     * TalkBack ON の場合サービス予約を無効にして、コンテンツ操作が有効にならないようにする.
     */
    @Inject lateinit var accessibilityUtil: AccessibilityUtil

    /**
     * Talkback の設定変更を遅延して反映するための Handler.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * [Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES] への変更監視用の Observer.
     */
    private val talkbackObserver = object : ContentObserver(handler) {
        // Every change posts a recheck one second later on the main looper; several quick changes
        // each post their own recheck, and onRelease drops any still pending.
        override fun onChange(selfChange: Boolean) {
            handler.postDelayed({
                reservable = currentReservable

                // TalkBack が有効な場合、コンテンツ操作を終了する
                if (accessibilityUtil.isTalkBackEnabled()) {
                    controllingContent = false
                }
            }, TimeUnit.SECONDS.toMillis(1))
        }
    }

    /**
     * Unity へ転送するキーコード.
     */
    private val keyCodesHandledInUnity = listOf(
        KeyEvent.KEYCODE_DPAD_UP,
        KeyEvent.KEYCODE_DPAD_DOWN,
        KeyEvent.KEYCODE_DPAD_LEFT,
        KeyEvent.KEYCODE_DPAD_RIGHT,
    )

    private lateinit var thirdPartyNoticesSettingItem: SettingItem

    /**
     * True only when the decor state allows controllable content and TalkBack is off; for example,
     * controllableContent true with TalkBack on gives false.
     */
    private val currentReservable: Boolean
        get() = livingDecorState.value.controllableContent && !accessibilityUtil.isTalkBackEnabled()

    /**
     * Sample data goes to Unity, while connect, availability and error events are only logged.
     */
    private fun initSfsModel(context: Context) {
        sfsModel = SfsModel(context, object : SfsModel.SfsDataUpdatedListener {
            override fun onConnected() {
                Log.i(TAG, "Connect SFS")
            }

            override fun onUpdatedAvailability(isAvailable: Boolean) {
                Log.i(TAG, "onUpdatedAvailability: $isAvailable")
            }

            override fun onUpdatedSamples(samples: String) {
                unityWebGLProvider.updateSfsData(samples)
            }

            override fun onError(type: SfsModel.SfsDataUpdatedListener.ErrorState) {
                Log.i(TAG, "SFS error occurred. state: $type")
            }

        })
    }

    /**
     * Forwards the new BGM volume to Unity unchanged.
     */
    override fun onBgmVolumeChanged(bgmVolume: Int) {
        unityWebGLProvider.changeVolume(bgmVolume)
    }

    override fun onAttach(
        context: Context,
        parent: ConstraintLayout,
        theme: Theme,
        startFadeDuration: Long,
        situation: AttachedSituation,
    ) {
        super.onAttach(context, parent, theme, startFadeDuration, situation)
        themeOptionPreference.addChangedListener(this)

        // A child of mainScope's job, so cancelling mainScope also ends the join in onBeforeStart;
        // a new one is made on every attach, before the asset-loaded callback can complete it.
        unityInitializationWaitJob = Job(mainScope.coroutineContext.job)
        // 表示状態が切り替わるタイミングで、サービス予約可否更新の判定を行う
        mainScope.launch {
            // Recomputes only when controllableContent flips; the first state is always emitted,
            // so reservable is set once right after attach.
            livingDecorState
                .distinctUntilChangedBy { state -> state.controllableContent }
                .collect {
                    reservable = currentReservable
                }
        }

        // With notifyForDescendants false, only changes to this exact settings URI are reported.
        context.contentResolver.registerContentObserver(
            Settings.Secure.getUriFor(Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES),
            false,
            talkbackObserver
        )
    }

    override fun initializeView(context: Context, parent: ConstraintLayout) {
        super.initializeView(context, parent)
        // Any error reported by the handler shows the unexpected-error screen.
        webMessageHandler = WebMessageHandler(webView, uri) {
            // エラー時は予期しないエラーを表示する
            showUnexpectedError()
        }
        // The observer added here is removed in onRelease, so Unity callbacks stop after release.
        unityWebGLProvider = UnityWebGLProvider(webView, webMessageHandler)
        unityWebGLProvider.observers.add(unityObserver)
        thirdPartyNoticesFragment = ThirdPartyNoticesFragment()
    }

    override fun onProvideSettingItems(): PlayerSettings {
        // The item starts hidden and becomes visible only if prepareThirdPartyNotices finds the
        // notices file, which needs this item to exist first.
        thirdPartyNoticesSettingItem = createThirdPartyNoticesSettingItem(context)
        return PlayerSettings(listOf(thirdPartyNoticesSettingItem))
    }

    override fun volumeFadeIn(cause: VolumeFadeHelper.FadeCause, fadeDuration: Long) {
        super.volumeFadeIn(cause, fadeDuration)
        // Fade-in passes the stored BGM volume as the target, while fade-out passes none.
        unityWebGLProvider.fadeVolume(true, fadeDuration, themeOptionPreference.bgmVolume)
    }

    override fun volumeFadeOut(cause: VolumeFadeHelper.FadeCause, fadeDuration: Long) {
        super.volumeFadeOut(cause, fadeDuration)
        unityWebGLProvider.fadeVolume(false, fadeDuration)
    }

    override fun onKeyEvent(event: KeyEvent): Boolean {
        // The five-minute idle timer restarts on every key event, including those that super
        // consumes.
        noOperationTimerJob?.cancel()
        noOperationTimerJob = mainScope.launch {
            delay(HIDE_CONTENT_UI_TIME)
            // 無操作時間が経過したらコンテンツ操作を終了する
            if (controllingContent) {
                controllingContent = false
            }
        }
        if (super.onKeyEvent(event)) {
            return true
        }

        // Unity で処理してもらいたいキーは [keyCodesHandledInUnity] に含まれるもの
        return if (event.keyCode in keyCodesHandledInUnity) {
            // Sends a new event built only from the action and key code, and returns whether the
            // WebView handled it.
            webView.dispatchKeyEvent(KeyEvent(event.action, event.keyCode))
        } else {
            false
        }
    }

    override fun onRelease() {
        super.onRelease()
        sfsModel?.disconnect()
        sfsModel = null
        webMessageHandler.close()
        unityWebGLProvider.observers.remove(unityObserver)
        themeOptionPreference.removeChangedListener(this)
        noOperationTimerJob?.cancel()
        noOperationTimerJob = null
        zipFile?.close()
        zipFile = null
        context.contentResolver.unregisterContentObserver(talkbackObserver)
        handler.removeCallbacksAndMessages(null)
        // The timeout job is cancelled so it cannot show an error after release.
        unityInitTimerJob?.cancel()
    }

    /**
     * ダウンロードの進捗を 0% ~ 50% とし、以降 Unity の初期化が完了するまではダミー進捗で表示します.
     * [UNITY_INIT_TIMEOUT] 以内に初期化が完了しなければエラーとします.
     */
    override fun onBeforeStart(theme: Theme, additionalPreparations: MutableList<Job>) {
        // Marks the download stage done before preparation starts, so the dummy progress follows
        // on from it.
        unityProgressController.completeProgressType(UnityProgressController.ProgressType.DOWNLOAD)

        // Adding the job to additionalPreparations lets the caller wait for the whole load before
        // starting.
        additionalPreparations += mainScope.launch {
            zipFile = withContext(Dispatchers.IO) {
                // Only the first archive of the first playlist is used; with no playlist or
                // archive the result is null.
                theme.playlists.firstOrNull()?.archives?.firstOrNull()?.let {
                    ZipFile(it.source.path)
                }
            }

            // サードパーティ通知を準備する
            prepareThirdPartyNotices()

            // ダミー進捗を開始
            unityProgressController.startDummyProgress()

            // WebView のコンテンツを読み込み、準備完了まで待機
            initWebViewContent()?.join()

            // The timeout starts only after the page-load job has been joined, so it measures
            // Unity initialization alone; on expiry the unexpected-error screen is shown.
            unityInitTimerJob = mainScope.launch {
                delay(UNITY_INIT_TIMEOUT)
                showUnexpectedError()
            }

            // WebView でのソースロード完了後 Unity 環境のインタラクティブ状態まで待機
            unityInitializationWaitJob.join()

            // Reached once onAssetLoaded completes the wait job, which stops the pending timeout.
            unityInitTimerJob?.cancel()

            // The WebView stays paused until onStart resumes it, so nothing plays before the theme
            // actually starts.
            onPauseForWebView()
            unityProgressController.completeProgressType(UnityProgressController.ProgressType.DUMMY)
            unityProgressController.stop()
        }
    }

    override fun onStart() {
        onResumeForWebView()
        unityWebGLProvider.fadeVolume(true, startFadeDuration, themeOptionPreference.bgmVolume)
    }

    private suspend fun initWebViewContent(): Job? {
        // The local server path needs no zip and no page-load job; returning null makes
        // onBeforeStart skip the join.
        if (URI_LOCAL_WEB_SERVER == uri) {
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Unity にポート設定を要求する
                    webMessageHandler.request("set_port")
                }
            }

            loadUrlForWebView(uri.toString())
            logUtil.sendBeginLog(UnityLoadTimeLogUtil.Section.LOAD_CONTENT)
            return null
        }

        // Without an archive it logs and returns null, so onBeforeStart goes straight to waiting
        // for Unity.
        val zipFile = this.zipFile ?: run {
            Log.e(TAG, "No Zip archive in playlist")
            return null
        }

        // Tied to mainScope's job and completed by the client callback right after the set_port
        // request.
        val initWebContentJob = Job(mainScope.coroutineContext.job)
        val client = ZipArchiveWebViewClient(
            zipFile, specifiedExtensionToMimeTypeMap, uri.host ?: "appassets.androidplatform.net"
        ) {
            webMessageHandler.request("set_port")
            initWebContentJob.complete()
        }
        logUtil.sendBeginLog(UnityLoadTimeLogUtil.Section.LOAD_CONTENT)
        webView.webViewClient = client

        withContext(Dispatchers.IO) {
            // If PermitApi.json is missing, an empty string is passed to the provider.
            val permitApiMap = zipFile.getEntry("PermitApi.json")?.let { entry ->
                zipFile.getInputStream(entry).bufferedReader().use { it.readText() }
            } ?: ""
            unityWebGLProvider.updatePermitApiMap(permitApiMap)
        }

        // Loaded only after the client and the permit map are set, so the first request already
        // goes through the zip client.
        loadUrlForWebView(uri.toString())

        return initWebContentJob
    }

    override fun needsPreviewBeforeStart(): Boolean {
        return true
    }

    override fun initializeWebChromeClient(permissionGrantedResources: List<String>) {
        webView.webChromeClient = UnityWebChromeClient(logUtil, permissionGrantedResources)
    }

    override fun onDownloadProgress(progress: Int) {
        // Maps download progress onto the first half of the bar with integer arithmetic: 80 gives
        // 40, 100 gives 50, 1 gives 0.
        unityProgressController.setProgress(UnityProgressController.ProgressType.DOWNLOAD, progress * 50 / 100)
    }

    /**
     * The progress bar appears and starts advancing only once the preview is shown.
     */
    override fun onPreviewShown(minimumPreviewDisplay: Deferred<Unit>) {
        super.onPreviewShown(minimumPreviewDisplay)
        unityProgressController.start()
        preparationView.showProgress()
    }

    private fun createThirdPartyNoticesSettingItem(context: Context): SettingItem {
        val settingItem = object : SettingItem(
            context,
            SettingType.PLAYER,
            context.getString(R.string.theme_option_setting_open_source_license) + " (" + theme.name + ")"
        ) {
            // Passes the same fragment to every registered listener.
            override fun onClick() {
                playerEventListeners.forEach {
                    it.onSelectPlayerUI(thirdPartyNoticesFragment)
                }
            }
        }
        settingItem.isVisible = false
        return settingItem
    }

    /**
     * Runs on the IO dispatcher; without a zip or a notices entry the setting item stays hidden.
     */
    private suspend fun prepareThirdPartyNotices() = withContext(Dispatchers.IO) {
        zipFile?.let { file ->
            if (file.getEntry(THIRD_PARTY_NOTICES_FILE_NAME) != null) {
                val uri = URI_ZIP_THIRD_PARTY_NOTICES.toString()
                // The fragment gets the open archive and the notices URI inside the cachedzip
                // directory.
                thirdPartyNoticesFragment.prepare(file, uri)
                // 通知がある場合のみ設定項目を表示する
                thirdPartyNoticesSettingItem.isVisible = true
            }
        }
    }
}
