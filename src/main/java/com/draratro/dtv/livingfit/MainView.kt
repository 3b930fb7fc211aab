/*
 * MainView is the root layout that hosts one theme player at a time, along with the window fade
 * overlay, clock, guide message and progress indicator. Construction injects dependencies,
 * registers listeners and starts a coroutine that initializes the theme repository and picks the
 * theme to play. When the enter animation ends, startTheme waits for that job and attaches a
 * player from PlayerFactory into playerView. Switching themes fades out the window and volume,
 * releases the old player after the fade, then attaches the new one. Player callbacks drive
 * duration logs, stopStatus and the shared livingDecorState flow; release tears everything down,
 * and onRestart must run before the view is reused.
 */
package com.draratro.dtv.livingfit

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.model.LivingDecorState
import com.draratro.dtv.livingfit.model.NetworkStateObserver
import com.draratro.dtv.livingfit.model.TimersObserver
import com.draratro.dtv.livingfit.model.info.AdditionalInfoVisibilityModel
import com.draratro.dtv.livingfit.model.introduction.WhatsNewRepository
import com.draratro.dtv.livingfit.model.setting.StartupThemeTimeZone
import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference
import com.draratro.dtv.livingfit.theme.AttachedSituation
import com.draratro.dtv.livingfit.theme.PlayerEventListener
import com.draratro.dtv.livingfit.theme.PlayerFactory
import com.draratro.dtv.livingfit.theme.PlayerInfoProxy
import com.draratro.dtv.livingfit.theme.PlayerLifecycle
import com.draratro.dtv.livingfit.theme.ThemeRepository
import com.draratro.dtv.livingfit.theme.common.model.Capability
import com.draratro.dtv.livingfit.theme.common.model.ContentPlayPreference
import com.draratro.dtv.livingfit.theme.common.model.Theme
import com.draratro.dtv.livingfit.theme.common.model.ThemeCache
import com.draratro.dtv.livingfit.theme.common.player.ImageRendererFactory
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosPreference
import com.draratro.dtv.livingfit.theme.util.StorageManager
import com.draratro.dtv.livingfit.util.AccessibilityUtil
import com.draratro.dtv.livingfit.util.ErrorStateUtil
import com.draratro.dtv.livingfit.util.FadeAnimator
import com.draratro.dtv.livingfit.util.KeyEventUtil
import com.draratro.dtv.livingfit.util.LogUploadUtil
import com.draratro.dtv.livingfit.util.VolumeFadeHelper
import com.draratro.dtv.livingfit.view.ClockView
import com.draratro.dtv.livingfit.view.GuideMessageView
import com.draratro.dtv.livingfit.view.setting.item.SettingItemProvider
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * メインの View
 */
class MainView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    companion object {
        /**
         * Brightness preference values are clamped to this 0..100 range before being turned into
         * an overlay alpha in applyBrightnessConfigValue.
         */
        private const val MIN_PREF_BRIGHTNESS = 0
        private const val MAX_PREF_BRIGHTNESS = 100

        // 追加情報表示までの時間
        private val ADDITIONAL_INFO_START_WAIT_TIME = 1000L

        // リポジトリが読み込み終わるまで待機中のインジケータ表示を開始するまでの時間
        private val PROGRESS_DISPLAY_WAIT_TIME = 1500L

        // インジケータの最小表示時間
        private val MIN_PROGRESS_DISPLAY_TIME = 1000L

        // テーマ選択ガイド表示開始までの時間
        private val THEME_SELECTION_GUIDE_START_WAIT_TIME = 1500L
    }

    /**
     * Set only when onEndEnterAnimation gets isAfterPowerOn = true. The next player attach uses it
     * as the window fade-in duration, then clears it back to null.
     */
    private var specialEnterFadeDuration: Long? = null
    /**
     * Read once from resources. It is the window fade-out duration and the fallback fade-in
     * duration for each attach.
     */
    private val defaultWindowFadeDuration: Long

    /**
     * While false, announceTheme prefixes the app label to the next announcement and then sets
     * this flag. It starts true when TalkBack is on, so the label is never added in that case.
     */
    private var isAppNameAnnounced = false

    private val clockView by lazy { findViewById<ClockView>(R.id.clock_view) }
    private val colorFadeView by lazy { findViewById<View>(R.id.color_fade_view) }
    /**
     * Becomes visible only if the repository is still loading PROGRESS_DISPLAY_WAIT_TIME after
     * waiting began; it is hidden again before the pending start callback runs.
     */
    internal val waitingRepositoryInitializedProgressBar by lazy { findViewById<View>(R.id.waiting_repository_initialized_progress_bar) }
    private val playerView by lazy { findViewById<ViewGroup>(R.id.player_view) }
    private val guideMessageView by lazy { findViewById<GuideMessageView>(R.id.guide_message) }

    /**
     * MainView のイベント通知を受けるための Listener
     */
    var eventListener: MainViewEventListener? = null

    /**
     * The attached player. It is null after releasePlayer until updatePlayerView's deferred
     * callback assigns the next one.
     */
    private var player: PlayerLifecycle? = null
    /**
     * Wraps the optional info view provided by the current player; it is released and cleared
     * together with the player.
     */
    private var playerInfoProxy: PlayerInfoProxy? = null

    /**
     * Shared decoration state, starting at NOT_READY with all four flags false. Fields are changed
     * only through update/copy here: themeReady, hasFragment, screenSaver and hasFullScreenError.
     * Every created player receives a read-only view of it.
     */
    internal val livingDecorState: MutableStateFlow<LivingDecorState> = MutableStateFlow(
        LivingDecorState(DisplayStateWatcher.StartUpState.NOT_READY, false, false, false, false)
    )

    /**
     * 終了が要求された場合のフラグ
     */
    private var isFinishRequested = false

    /**
     * Each delayed task runs on a new CoroutineScope that is not tied to the view lifecycle, so
     * release cancels and nulls every one of these jobs to keep them from acting after teardown.
     */
    internal var showProgressTimerJob: Job? = null
    private var hideProgressTimerJob: Job? = null
    private var attachAdditionalInfoJob: Job? = null
    private var showThemeSelectionGuideJob: Job? = null
    /**
     * The delayed release of the outgoing player during a switch. onReady joins it before fading
     * in, and release cancels it.
     */
    internal var previousPlayerReleaseJob: Job? = null

    /**
     * Launched once in init and never restarted. waitUntilRepositoryInitialized checks its
     * completion before starting the first theme.
     */
    private val repositoryInitializeJob: Job

    /**
     * Windows全体の黒いView Fadeout Animation
     */
    internal val windowFadeAnimator: FadeAnimator

    /**
     * OffTimer適用時のFade Animation
     */
    private val offTimerFadeAnimator: FadeAnimator

    /**
     * 入場アニメーションが終了済みかどうかのフラグ
     */
    private var enterAnimationEnded = false

    /**
     * release 済みかどうかのフラグ
     * release 後は一部のメソッド呼び出しを無効化する
     */
    var isReleased: Boolean = false
        /**
         * Set true at the end of release and back to false in onRestart.
         */
        private set

    /**
     * ログ送信用の再生状態
     * 終了が要求された後は更新しない
     */
    var stopStatus: LogUploadUtil.StopStatus = LogUploadUtil.StopStatus.INITIALIZING
        /**
         * Once livingFitFinish has set isFinishRequested, writes are ignored, so the status logged
         * at exit is the one from before finishing started.
         */
        private set(value) {
            if (isFinishRequested) {
                return
            }
            field = value
        }

    /**
     * テーマ選択ガイドを表示するかどうかのフラグ
     */
    var needsThemeSelectionGuide = false

    /**
     * PlayerのonAttachに渡された AttachedSituation を保持するためのフィールド
     */
    private var attachedSituation = AttachedSituation.START_THEME

    /**
     * announceTheme does nothing while this is false; onRestart resets it.
     */
    internal var isReadyForAnnounce = false

    /**
     * Registered in initializeObjectsReleasedWhenStopped and removed in release, so it is active
     * only between those calls.
     */
    private val startUpStateListener = LivingDecorStateListener(this)

    /**
     * Added on attach to window and removed on detach.
     */
    private val themeOptionChangedListener = BrightnessChangedListener(this)

    /**
     * Follows the same attach/detach pairing as themeOptionChangedListener, but on
     * contentPlayPreference.
     */
    private val contentChangedListener = ContentChangedLogListener(this)

    /**
     * Passed to every player PlayerFactory creates. It turns player callbacks into duration logs,
     * stopStatus changes, info visibility requests and guide/fragment events on this view.
     */
    private val playerEventListener = object : PlayerEventListener {
        // Maps each measured phase to the theme id and the uptime when it started. For example, a
        // download starts at 10000 ms, preparation at 12000 ms and play at 15000 ms: WAITING keeps
        // its first start, so the logs are WAITING 5000 ms and PREPARING 3000 ms.
        private val durationStartInfo = mutableMapOf<ThemeDurationType, Pair<String, Long>>()
        // Lets onPlay tell PLAYING_DOWNLOADING apart from PLAYING.
        private var isDownloading = false

        // 表示が完了したら、追加情報やテーマ選択ガイドの表示を行う
        val completeObserver = CompleteStateListener(this@MainView)

        // The first start of a phase wins, so repeated start callbacks do not reset it. Nothing is
        // recorded when there is no current theme id.
        private fun startDurationMeasurement(type: ThemeDurationType) {
            if (durationStartInfo.containsKey(type)) {
                return
            }
            contentPlayPreference.currentThemeId?.let {
                durationStartInfo[type] = Pair(it, SystemClock.uptimeMillis())
            }
        }

        // Logs the elapsed uptime under the theme id captured at start, then forgets the phase.
        // Nothing happens when the phase was never started.
        private fun sendDurationLogIfMeasured(type: ThemeDurationType, isCompleted: Boolean) {
            durationStartInfo[type]?.let {
                logUploadUtil.sendDurationLog(
                    type.toLogCategory(isCompleted),
                    SystemClock.uptimeMillis() - it.second,
                    it.first
                )
                durationStartInfo.remove(type)
            }
        }

        /**
         * Player の準備ができたら呼ばれる
         */
        override fun onReady() {
            // If the previous player's delayed release is still pending, the fade-in waits until
            // that release has run, so the window stays dark while the old player is removed.
            if (previousPlayerReleaseJob?.isActive == true) {
                CoroutineScope(Dispatchers.Main).launch {
                    previousPlayerReleaseJob?.join()
                    windowFadeAnimator.fadeIn()
                }
            } else {
                // テーマ開始時のフェードイン
                windowFadeAnimator.fadeIn()
            }
            // updatePlayerView sets this back to false before each switch.
            livingDecorState.update { it.copy(themeReady = true) }
        }

        override fun onStartTheme(theme: Theme) {
            // If start-up display is already COMPLETE, the additional info and guide are scheduled
            // at once. Otherwise completeObserver is registered to schedule them later.
            if (displayStateWatcher.currentDisplayState == DisplayStateWatcher.StartUpState.COMPLETE) {
                attachAdditionalInfoDelayed()
                showThemeSelectionGuideDelayed()
            } else {
                // この後、表示が最後まで完了したら、追加情報やテーマ選択ガイドの表示を行う
                displayStateWatcher.addStartUpStateListener(completeObserver)
            }

            announceTheme(theme.name)
        }

        // WAITING may already be running from an earlier phase; startDurationMeasurement keeps its
        // first start.
        override fun onDownloadStarted() {
            isDownloading = true
            startDurationMeasurement(ThemeDurationType.WAITING)
            startDurationMeasurement(ThemeDurationType.DOWNLOAD)
            stopStatus = LogUploadUtil.StopStatus.DOWNLOADING
        }

        override fun onDownloadCompleted() {
            isDownloading = false
            sendDurationLogIfMeasured(ThemeDurationType.DOWNLOAD, true)

            // Only the combined playing-while-downloading status is lowered to PLAYING; any other
            // status is left as it is.
            if (stopStatus == LogUploadUtil.StopStatus.PLAYING_DOWNLOADING) {
                stopStatus = LogUploadUtil.StopStatus.PLAYING
            }
        }

        // Logs the DOWNLOAD phase with its canceled category and does not touch isDownloading.
        override fun onDownloadCanceled() {
            sendDurationLogIfMeasured(ThemeDurationType.DOWNLOAD, false)
        }

        // Starts WAITING only if no download has already started it.
        override fun onPreparationStarted() {
            startDurationMeasurement(ThemeDurationType.WAITING)
            startDurationMeasurement(ThemeDurationType.PREPARING)
            stopStatus = LogUploadUtil.StopStatus.PREPARING
        }

        // WAITING and PREPARING close as completed. DOWNLOAD stays open if the download is still
        // running.
        override fun onPlay() {
            contentPlayPreference.currentThemeId?.let {
                logUploadUtil.sendPlayThemeLog(it)
            }
            sendDurationLogIfMeasured(ThemeDurationType.WAITING, true)
            sendDurationLogIfMeasured(ThemeDurationType.PREPARING, true)
            stopStatus = if (isDownloading) {
                LogUploadUtil.StopStatus.PLAYING_DOWNLOADING
            } else {
                LogUploadUtil.StopStatus.PLAYING
            }
        }

        // WAITING and DOWNLOAD are logged as canceled. PREPARING is only dropped by clear(),
        // because toLogCategory throws for a canceled PREPARING.
        override fun onReleased() {
            sendDurationLogIfMeasured(ThemeDurationType.WAITING, false)
            sendDurationLogIfMeasured(ThemeDurationType.DOWNLOAD, false)
            durationStartInfo.clear()
            isDownloading = false
        }

        override fun onSelectNextContent(theme: Theme) {
            logUploadUtil.sendThemeEventLog(
                theme.id,
                LogUploadUtil.ThemeEventStatus.THEME_CONTENT_NEXT
            )
        }

        override fun onSelectPreviousContent(theme: Theme) {
            logUploadUtil.sendThemeEventLog(
                theme.id,
                LogUploadUtil.ThemeEventStatus.THEME_CONTENT_PREVIOUS
            )
        }

        // The player's own show/hide request is tracked under the PLAYER_REQUEST situation,
        // separate from other hide reasons.
        override fun onAdditionalInfoVisibilityChangeRequest(isVisible: Boolean) {
            if (isVisible) {
                infoVisibilityModel.clearRequest(AdditionalInfoVisibilityModel.HideSituation.PLAYER_REQUEST)
            } else {
                infoVisibilityModel.requestHide(AdditionalInfoVisibilityModel.HideSituation.PLAYER_REQUEST)
            }
        }

        // Taking control hides the guide and logs CONTROL_BEGIN with the current theme id. The end
        // log carries no theme id.
        override fun onChangeControllingContent(isControlling: Boolean) {
            if (isControlling) {
                hideGuide()
                contentPlayPreference.currentThemeId?.let {
                    logUploadUtil.sendThemeEventLog(
                        it,
                        LogUploadUtil.ThemeEventStatus.CONTROL_BEGIN
                    )
                }
            } else {
                logUploadUtil.sendThemeEventEndLog(LogUploadUtil.ThemeEventEndStatus.CONTROL_END)
            }
        }

        override fun onSelectPlayerUI(fragment: Fragment) {
            eventListener?.onSelectPlayerFragment(fragment)
        }
    }

    /**
     * Backed by livingDecorState.hasFragment. The setter returns early when the value is
     * unchanged.
     */
    var startingFragment: Boolean
        get() = livingDecorState.value.hasFragment
        set(value) {
            if (startingFragment == value) {
                return
            }
            livingDecorState.update { it.copy(hasFragment = value) }
        }

    /**
     * Injection must come first, because every step below uses injected fields. The lateinit
     * declarations further down are assigned here, before their first use.
     */
    init {
        InjectionUtil.androidInjector(this).inject(this)
        initializeObjectsReleasedWhenStopped()

        val storageManager = StorageManager(context)
        ThemeCache.moveOldCacheFiles(storageManager)

        // Runs on Main. When themes exist, it stores the chosen theme id only if it differs and
        // marks themes that need an introduction as played. Obsolete cache files are deleted only
        // when the repository reported previously cached theme ids.
        repositoryInitializeJob = CoroutineScope(Dispatchers.Main).launch {
            val previousCachedThemeIds = themeRepository.initialize()
            if (themeRepository.allThemes.isNotEmpty()) {
                val themeToPlay = getThemeToPlay(displayStateWatcher.intent)
                if (contentPlayPreference.currentThemeId != themeToPlay.id) {
                    contentPlayPreference.updateCurrentThemeId(themeToPlay.id)
                }
                if (themeToPlay.needsIntroduce) {
                    themeRepository.setPlayed(themeToPlay.id)
                }
            }
            whatsNewRepository.initialize()
            if (previousCachedThemeIds.isNotEmpty()) {
                ThemeCache.deleteObsoleteCache(themeRepository.allThemes, storageManager)
            }
        }

        // The layout must be inflated before the lazy view lookups below, since the fade animators
        // read colorFadeView immediately.
        LayoutInflater.from(context).inflate(R.layout.view_main, this, true)
        defaultWindowFadeDuration = resources.getInteger(R.integer.animation_duration_activity_fade).toLong()
        // With TalkBack on, the app name counts as already announced, so announceTheme never
        // prefixes it.
        if (accessibilityUtil.isTalkBackEnabled()) {
            isAppNameAnnounced = true
        }

        // Drives colorFadeView, the full-window overlay. After a fade-in it tells the listener the
        // black view has ended, unless finishing was requested.
        windowFadeAnimator = FadeAnimator(context, colorFadeView).apply {
            fadeOutDuration = defaultWindowFadeDuration
            onFadeInEnd = {
                if (!isFinishRequested) {
                    eventListener?.onWindowBlackViewEnd()
                }
            }
        }
        // Shares colorFadeView with windowFadeAnimator. Its fade-in duration is the short
        // canceling-fade value, used when an off-timer fade-out is undone.
        offTimerFadeAnimator = FadeAnimator(context, colorFadeView).apply {
            fadeInDuration = resources.getInteger(R.integer.animation_duration_canceling_fade).toLong()
        }
    }

    @Inject
    lateinit var contentPlayPreference: ContentPlayPreference

    @Inject
    lateinit var googlePhotosPreference: GooglePhotosPreference

    @Inject
    lateinit var themeOptionPreference: ThemeOptionPreference

    @Inject
    lateinit var imageRendererFactory: ImageRendererFactory

    @Inject
    lateinit var volumeFadeHelper: VolumeFadeHelper

    @Inject
    lateinit var displayStateWatcher: DisplayStateWatcher

    @Inject
    lateinit var settingItemProvider: SettingItemProvider

    @Inject
    lateinit var accessibilityUtil: AccessibilityUtil

    @Inject
    lateinit var logUploadUtil: LogUploadUtil

    @Inject
    lateinit var themeRepository: ThemeRepository

    @Inject
    lateinit var whatsNewRepository: WhatsNewRepository

    @Inject
    lateinit var infoVisibilityModel: AdditionalInfoVisibilityModel
    @Inject
    lateinit var networkStateObserver: NetworkStateObserver

    @Inject
    lateinit var errorStateUtil: ErrorStateUtil

    @Inject
    lateinit var timersObserver: TimersObserver

    /**
     * The first screen-on starts the theme. Later screen-ons hit the enterAnimationEnded branch
     * and only recheck the Google Photos album state.
     */
    override fun onScreenStateChanged(screenState: Int) {
        super.onScreenStateChanged(screenState)

        if (screenState == SCREEN_STATE_ON && !isReleased) {
            onEndEnterAnimation()
        }
    }

    /**
     * Applies the saved brightness, then registers preference listeners and the timer observer
     * before error-state tracking starts.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyBrightnessConfigValue(themeOptionPreference.brightness)
        contentPlayPreference.addChangedListener(contentChangedListener)
        themeOptionPreference.addChangedListener(themeOptionChangedListener)
        startTimerObserver()

        // アプリケーション内に表示するエラー状態の更新を行うObserverを追加
        errorStateUtil.initialize(this, { errorState ->
            stopStatus = when (errorState) {
                ErrorStateUtil.State.DISCONNECTED -> LogUploadUtil.StopStatus.DISCONNECTED
                ErrorStateUtil.State.NETWORK_ERROR -> LogUploadUtil.StopStatus.NETWORK_ERROR
                ErrorStateUtil.State.NO_THEME -> LogUploadUtil.StopStatus.NO_THEME
                ErrorStateUtil.State.NO_ALBUMS -> LogUploadUtil.StopStatus.NO_ALBUMS
                ErrorStateUtil.State.NO_FREE_SPACE -> LogUploadUtil.StopStatus.NO_FREE_SPACE
                // A cleared theme cache is reported with the same log status as lack of free
                // space.
                ErrorStateUtil.State.THEME_CACHE_CLEARED -> LogUploadUtil.StopStatus.NO_FREE_SPACE
                ErrorStateUtil.State.UNEXPECTED_ERROR -> LogUploadUtil.StopStatus.UNEXPECTED_ERROR
                // The status callback is assumed never to receive NORMAL; error() throws
                // IllegalStateException if it does.
                ErrorStateUtil.State.NORMAL -> error("no error")
            }
        }, { hasError ->
            livingDecorState.update { it.copy(hasFullScreenError = hasError) }
        })
    }

    /**
     * Undoes the listener and error-state setup from onAttachedToWindow. The timer observer is
     * stopped in release instead.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        errorStateUtil.finalize()
        contentPlayPreference.removeChangedListener(contentChangedListener)
        themeOptionPreference.removeChangedListener(themeOptionChangedListener)
    }

    /**
     * Restores the state that release cleared and re-registers the observers. It must run before
     * the view is reused after release, or startTheme and the completion handler would keep
     * returning early.
     */
    fun onRestart() {
        enterAnimationEnded = false
        isReleased = false
        isAppNameAnnounced = accessibilityUtil.isTalkBackEnabled()
        isReadyForAnnounce = false
        windowFadeAnimator.onFadeInEnd = {
            if (!isFinishRequested) {
                eventListener?.onWindowBlackViewEnd()
            }
        }

        startTimerObserver()
        initializeObjectsReleasedWhenStopped()
    }

    /**
     * The theme starts only once per lifecycle; later calls only recheck Google Photos.
     * isAfterPowerOn still records the power-on fade duration, which then applies to the next
     * attach.
     */
    fun onEndEnterAnimation(isAfterPowerOn: Boolean = false) {
        if (isAfterPowerOn) {
            specialEnterFadeDuration = resources.getInteger(R.integer.animation_duration_for_power_on).toLong()
        }

        if (enterAnimationEnded) {
            checkGooglePhotosStatus()
            return
        }
        enterAnimationEnded = true
        waitUntilRepositoryInitialized { startTheme() }
    }

    /**
     * An empty or null album list leaves the error shown. Otherwise the current theme gets a
     * freshly created player, attached as SWITCH_THEME.
     */
    fun onAlbumSelectionFinished() {
        googlePhotosPreference.selectedAlbumIds?.let {
            if (it.isNotEmpty()) {
                errorStateUtil.hide()
                themeRepository.currentTheme?.let { theme ->
                    updatePlayerView(
                        PlayerFactory.create(theme, playerEventListener, livingDecorState.asStateFlow()),
                        theme,
                        AttachedSituation.SWITCH_THEME
                    )
                }
            }
        }
    }

    fun onAlbumSelectionCanceled() {
        checkGooglePhotosStatus()
    }

    /**
     * Shows NO_ALBUMS only for a Google Photos theme that has no albums selected.
     */
    private fun checkGooglePhotosStatus() {
        if (isGooglePhotoSelected()) {
            val albumIds = googlePhotosPreference.selectedAlbumIds
            if (albumIds.isNullOrEmpty()) {
                errorStateUtil.show(ErrorStateUtil.State.NO_ALBUMS)
            }
        }
    }

    /**
     * For a Google Photos theme, signing out drops the player and shows the album error; other
     * themes are left alone.
     */
    fun onGoogleSignOut() {
        if (isGooglePhotoSelected()) {
            releasePlayer()
            errorStateUtil.show(ErrorStateUtil.State.NO_ALBUMS)
        }
    }

    /**
     * Clears the player's own hide request but adds a PLAYER_PREPARATION hide, so info stays
     * hidden until attachAdditionalInfoDelayed clears it. The proxy and player settings are
     * removed before the player is released, and the views are emptied.
     */
    internal fun releasePlayer() {
        attachAdditionalInfoJob?.cancel()
        infoVisibilityModel.clearRequest(AdditionalInfoVisibilityModel.HideSituation.PLAYER_REQUEST)
        infoVisibilityModel.requestHide(AdditionalInfoVisibilityModel.HideSituation.PLAYER_PREPARATION)

        playerInfoProxy?.release()
        playerInfoProxy = null
        settingItemProvider.removePlayerSettings()

        player?.onRelease()
        player = null
        playerView.removeAllViews()
        logUploadUtil.sendPlayedThemeLog()
    }

    /**
     * The first callback receives an off-timer duration: window and volume fade out over it, then
     * the view releases and reports finish. The second callback reverses such a fade only while it
     * is still running.
     */
    private fun startTimerObserver() {
        timersObserver.start(context, { duration ->
            offTimerFadeAnimator.apply {
                onFadeOutEnd = {
                    release()
                    eventListener?.onLivingFitFinish()
                }
                fadeOutDuration = duration
                player?.apply {
                    volumeFadeOut(VolumeFadeHelper.FadeCause.ENTER_EXIT, fadeOutDuration)
                }
                fadeOut()
            }
        }, {
            // OffTimerFadeOut中にオンになった場合 In に戻す
            offTimerFadeAnimator.apply {
                if (isFading) {
                    cancel()
                    player?.volumeFadeIn(VolumeFadeHelper.FadeCause.ENTER_EXIT, fadeInDuration)
                    fadeInFromCurrentAlpha()
                }
            }
        })
    }

    /**
     * リポジトリの初期化が終わるまで待ってから completed を呼び出す
     */
    private fun waitUntilRepositoryInitialized(completed: () -> Unit) {
        // When the repository is already loaded, completed runs synchronously and no progress UI
        // is scheduled.
        if (repositoryInitializeJob.isCompleted) {
            completed()
            return
        }

        // Keeps the progress bar visible for at least MIN_PROGRESS_DISPLAY_TIME once shown. For
        // example, if loading ends at 1800 ms, the bar appears at 1500 ms and completed runs at
        // about 2500 ms. If loading ends at 1000 ms, the bar never appears and completed runs at
        // once.
        var minProgressTimerJob: Job? = null
        showProgressTimerJob = CoroutineScope(Dispatchers.Main).launch {
            delay(PROGRESS_DISPLAY_WAIT_TIME)
            waitingRepositoryInitializedProgressBar.visibility = VISIBLE
            // The Default dispatcher serves only for the delay; the job exists so it can be
            // joined.
            minProgressTimerJob = CoroutineScope(Dispatchers.Default).launch {
                delay(MIN_PROGRESS_DISPLAY_TIME)
            }
        }

        // The completion handler does nothing after release, and does its UI work on Main: it
        // cancels the pending show timer, hides the bar, then calls completed.
        repositoryInitializeJob.invokeOnCompletion {
            if (isReleased) {
                // リポジトリの読み込みが終了したときに本Viewが release されている場合、処理を無視する。
                return@invokeOnCompletion
            }
            hideProgressTimerJob = CoroutineScope(Dispatchers.Main).launch {
                minProgressTimerJob?.join()
                showProgressTimerJob?.cancel()
                showProgressTimerJob = null
                waitingRepositoryInitializedProgressBar.visibility = GONE
                completed()
            }
        }
    }

    /**
     * リポジトリ読み込み完了を待ってからの起動処理
     */
    private fun startTheme() {
        // Called through waitUntilRepositoryInitialized, so a release during loading aborts the
        // start here.
        if (isReleased) {
            return
        }

        // With no themes, the NO_THEME error is shown and the window fades in so it is visible; no
        // player is created.
        if (themeRepository.allThemes.isEmpty()) {
            errorStateUtil.show(ErrorStateUtil.State.NO_THEME)
            windowFadeAnimator.fadeIn()
            return
        }
        errorStateUtil.hide()
        // The current theme must already be resolvable; a null value throws IllegalStateException.
        val theme = themeRepository.currentTheme
            ?: throw IllegalStateException("must set current theme before call startTheme")
        updatePlayerView(
            PlayerFactory.create(theme, playerEventListener, livingDecorState.asStateFlow()),
            theme,
            AttachedSituation.START_THEME
        )
        // At start there is normally no previous player, so releaseCurrentThemeAfterVolumeFadeOut
        // runs its callback at once and the player is attached before onPrepared is sent.
        eventListener?.onPrepared()
        themeRepository.setPlayed(theme.id)
        logUploadUtil.sendReportSettingLog(context)
    }

    /**
     * Any key other than Back first undoes an in-progress fade. The player gets the event before
     * the normal view dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (!KeyEventUtil.isBackKey(event.keyCode)) {
            cancelAnimationAndFadeIn()
        }
        val playerHandled = player?.onKeyEvent(event) ?: false
        return playerHandled || super.dispatchKeyEvent(event)
    }

    /**
     * The flag is set first so stopStatus freezes and the fade-in-end callback stays silent.
     * Window and volume then fade out from the current alpha, after which the view releases and
     * reports finish.
     */
    fun livingFitFinish() {
        isFinishRequested = true
        windowFadeAnimator.apply {
            cancel(true)
            onFadeOutEnd = {
                release()
                eventListener?.onLivingFitFinish()
            }
            player?.volumeFadeOut(VolumeFadeHelper.FadeCause.ENTER_EXIT, fadeOutDuration)
            fadeOutFromCurrentAlpha()
        }
    }

    /**
     * 利用しているインスタンスの release を行う
     */
    fun release() {
        // A repeated call is a no-op. onRestart clears isReleased again.
        if (isReleased) {
            return
        }

        windowFadeAnimator.cancel()
        offTimerFadeAnimator.cancel()
        releasePlayer()
        volumeFadeHelper.cancelAll()
        timersObserver.stop()
        // Leaves the overlay fully opaque, so the window is black until the next fade-in.
        colorFadeView.alpha = 1f

        accessibilityUtil.finalize(this)
        imageRendererFactory.finalizeWithDelay()
        networkStateObserver.finalize()

        showProgressTimerJob?.cancel()
        showProgressTimerJob = null
        hideProgressTimerJob?.cancel()
        hideProgressTimerJob = null
        attachAdditionalInfoJob?.cancel()
        attachAdditionalInfoJob = null
        showThemeSelectionGuideJob?.cancel()
        showThemeSelectionGuideJob = null
        previousPlayerReleaseJob?.cancel()
        previousPlayerReleaseJob = null

        isReleased = true
        isAppNameAnnounced = false

        // Paired with the registration in initializeObjectsReleasedWhenStopped, which runs again
        // in onRestart.
        displayStateWatcher.removeStartUpStateListener(startUpStateListener)
    }

    private fun initializeObjectsReleasedWhenStopped() {
        networkStateObserver.initialize(context)
        accessibilityUtil.initialize(context, this)
        displayStateWatcher.addStartUpStateListener(startUpStateListener)
    }

    /**
     * With a player present, the screen blacks out at once or fades out, and the volume fades over
     * the window fade-out duration. After that delay the player is released and completed runs.
     * With no player, completed runs immediately.
     */
    private fun releaseCurrentThemeAfterVolumeFadeOut(
        needsBlackOutImmediately: Boolean = false,
        completed: (() -> Unit)? = null
    ) {
        player?.let {
            if (needsBlackOutImmediately) {
                colorFadeView.alpha = 1f
            } else {
                windowFadeAnimator.fadeOut()
            }
            val fadeOutDuration = windowFadeAnimator.fadeOutDuration
            it.volumeFadeOut(VolumeFadeHelper.FadeCause.SWITCH_CONTENT, fadeOutDuration)
            previousPlayerReleaseJob = CoroutineScope(Dispatchers.Main).launch {
                delay(fadeOutDuration)
                releasePlayer()
                completed?.invoke()
            }
        } ?: run {
            completed?.invoke()
        }
    }

    /**
     * 他のテーマへの切り替えを行う。
     *
     * @param theme 切替先のテーマ
     * @param needsBlackOutImmediately 画面全体をBlack化してテーマ切替を行うかのフラグ
     * @return このメソッドが呼び出された時点で、すでに切替済みの場合は false、切替えを行った場合は true
     */
    fun switchTheme(theme: Theme, needsBlackOutImmediately: Boolean = false): Boolean {
        // Returns false without side effects when the theme is already current.
        if (contentPlayPreference.currentThemeId == theme.id) {
            return false
        }

        contentPlayPreference.updateCurrentThemeId(theme.id)
        errorStateUtil.hide()

        // Hides the old theme's info and cancels any pending guide before the swap, so neither
        // appears over the new theme.
        detachAdditionalInfo()
        showThemeSelectionGuideJob?.cancel()
        updatePlayerView(
            PlayerFactory.create(theme, playerEventListener, livingDecorState.asStateFlow()),
            theme,
            AttachedSituation.SWITCH_THEME,
            needsBlackOutImmediately
        )
        themeRepository.setPlayed(theme.id)
        // Ignored by the setter if finishing was already requested.
        stopStatus = LogUploadUtil.StopStatus.INITIALIZING
        return true
    }

    /**
     * themeReady drops to false before the old player fades out. The new player is assigned and
     * attached only inside the completion callback, after the old one has been released.
     */
    private fun updatePlayerView(
        newPlayer: PlayerLifecycle,
        theme: Theme,
        situation: AttachedSituation,
        needsBlackOutImmediately: Boolean = false
    ) {
        livingDecorState.update { it.copy(themeReady = false) }
        releaseCurrentThemeAfterVolumeFadeOut(needsBlackOutImmediately) {
            attachedSituation = situation

            this.player = newPlayer

            // A pending power-on duration is used for this one attach and cleared at the end of
            // the callback.
            windowFadeAnimator.fadeInDuration = specialEnterFadeDuration ?: defaultWindowFadeDuration
            // Only a first start inside MainDreamService marks screenSaver and uses the dream
            // volume fade duration; all other attaches reuse the window fade-in duration.
            val fadeInDurationForController = if (context is MainDreamService && situation == AttachedSituation.START_THEME) {
                livingDecorState.update { it.copy(screenSaver = true) }
                resources.getInteger(R.integer.volume_fade_duration_for_launch_dream).toLong()
            } else {
                windowFadeAnimator.fadeInDuration
            }

            // Themes that do not allow the common clock keep additional info hidden under
            // UNCOMMON_CLOCK_THEME.
            if (isShowableCommonClock()) {
                infoVisibilityModel.clearRequest(AdditionalInfoVisibilityModel.HideSituation.UNCOMMON_CLOCK_THEME)
            } else {
                infoVisibilityModel.requestHide(AdditionalInfoVisibilityModel.HideSituation.UNCOMMON_CLOCK_THEME)
            }

            newPlayer.onAttach(context, playerView as ConstraintLayout, theme, fadeInDurationForController, situation)

            // The player's info view starts GONE; attachAdditionalInfoDelayed makes it visible
            // through the proxy.
            newPlayer.onProvideInfoView()?.run {
                visibility = GONE
                playerInfoProxy = PlayerInfoProxy(this)
            }
            newPlayer.onProvideSettingItems()?.let { settingItemProvider.addPlayerSettings(it) }
            specialEnterFadeDuration = null
        }
    }

    /**
     * 現在のテーマの読み上げを要求する
     */
    fun startAnnounce(containsTitle: Boolean) {
        // When containsTitle is false, the app name is marked as announced, so only the theme is
        // spoken. Nothing happens without a current theme.
        themeRepository.currentTheme?.name?.let { themeName ->
            if (!containsTitle && !isAppNameAnnounced) {
                isAppNameAnnounced = true
            }
            announceTheme(themeName)
        }
    }

    /**
     * Restarts the countdown on each call. After ADDITIONAL_INFO_START_WAIT_TIME it lifts the
     * preparation hide, notifies the player and shows the proxy view.
     */
    internal fun attachAdditionalInfoDelayed() {
        attachAdditionalInfoJob?.cancel()
        attachAdditionalInfoJob = CoroutineScope(Dispatchers.Main).launch {
            delay(ADDITIONAL_INFO_START_WAIT_TIME)
            infoVisibilityModel.clearRequest(AdditionalInfoVisibilityModel.HideSituation.PLAYER_PREPARATION)
            player?.onAdditionalInfoAttach()
            playerInfoProxy?.updateVisibility(true)
        }
    }

    /**
     * Skipped while the user controls content. After the delay it shows the guide only if still
     * requested and the player is present and not controlling, then clears the request either way.
     */
    internal fun showThemeSelectionGuideDelayed() {
        if (player?.controllingContent == true) {
            return
        }

        showThemeSelectionGuideJob?.cancel()
        showThemeSelectionGuideJob = CoroutineScope(Dispatchers.Main).launch {
            delay(THEME_SELECTION_GUIDE_START_WAIT_TIME)
            if (!needsThemeSelectionGuide) {
                return@launch
            }

            if (player?.controllingContent == false) {
                showGuide(GuideMessageView.MessageType.THEME_SELECTION_GUIDE)
            }
            needsThemeSelectionGuide = false
        }
    }

    /**
     * Reverses attachAdditionalInfoDelayed: it cancels the pending attach and hides info again
     * under PLAYER_PREPARATION.
     */
    private fun detachAdditionalInfo() {
        attachAdditionalInfoJob?.cancel()
        infoVisibilityModel.requestHide(AdditionalInfoVisibilityModel.HideSituation.PLAYER_PREPARATION)
        player?.onAdditionalInfoRelease()
        playerInfoProxy?.updateVisibility(false)
    }

    /**
     * Returns false when there is no current theme.
     */
    private fun isShowableCommonClock(): Boolean {
        return themeRepository.currentTheme?.let {
            it.allowsCommonClock()
        } ?: false
    }

    /**
     * フェード中のアニメーションをキャンセルし、現在の透明度からフェードインさせる
     */
    fun cancelAnimationAndFadeIn() {
        // A running window fade-in takes priority over an off-timer fade-out. The window's fade-in
        // duration is switched to the canceling value and stays so until the next attach resets
        // it.
        if (windowFadeAnimator.isFadingIn) {
            windowFadeAnimator.cancel(true)
            windowFadeAnimator.fadeInDuration =
                resources.getInteger(R.integer.animation_duration_canceling_fade).toLong()
            player?.volumeFadeIn(VolumeFadeHelper.FadeCause.ENTER_EXIT, windowFadeAnimator.fadeInDuration)
            windowFadeAnimator.fadeInFromCurrentAlpha()
        } else if (offTimerFadeAnimator.isFadingOut) {
            offTimerFadeAnimator.cancel()
            player?.volumeFadeIn(VolumeFadeHelper.FadeCause.ENTER_EXIT, offTimerFadeAnimator.fadeInDuration)
            offTimerFadeAnimator.fadeInFromCurrentAlpha()
        }
    }

    /**
     * 時計と追加情報の透過スケジュールをリセットする
     */
    fun resetClockTransparency() {
        if (isShowableCommonClock()) {
            clockView.resetTransparencySchedule()
        }
        playerInfoProxy?.resetTransparencySchedule()
    }

    private fun isGooglePhotoSelected() =
        themeRepository.currentTheme?.let {
            it.playerCapability == Capability.Player.GOOGLEPHOTO
        } ?: false

    /**
     * Clamps to 0..100 and sets the overlay alpha to 1 minus the fraction. For example, 70 gives
     * 0.3, 150 gives 0 and -5 gives 1.
     */
    internal fun applyBrightnessConfigValue(brightness: Int) {
        val adjustedStrength = brightness.coerceAtMost(MAX_PREF_BRIGHTNESS)
            .coerceAtLeast(MIN_PREF_BRIGHTNESS).toFloat() / MAX_PREF_BRIGHTNESS
        val alpha = 1 - adjustedStrength

        findViewById<View>(R.id.brightness_view).apply { this.alpha = alpha }
    }

    /**
     * Speaks the theme name followed by the playing description. The first announcement without
     * TalkBack also puts the app label in front.
     */
    private fun announceTheme(themeName: String) {
        if (!isReadyForAnnounce) {
            return
        }
        var descriptionText = accessibilityUtil.createSpeechText(
            arrayOf(
                themeName,
                resources.getString(R.string.theme_playing_description)
            )
        )
        if (!isAppNameAnnounced && !accessibilityUtil.isTalkBackEnabled()) {
            descriptionText = accessibilityUtil.createSpeechText(
                arrayOf(
                    context.applicationInfo.loadLabel(context.packageManager).toString(),
                    descriptionText
                )
            )
            isAppNameAnnounced = true
        }
        accessibilityUtil.sendAccessibilityEvent(descriptionText)
    }

    fun switchThemeByIntent(intent: Intent) {
        // getThemeToPlay falls back to allThemes.first(), which throws on an empty list, so an
        // intent switch is skipped when there are no themes.
        if (themeRepository.allThemes.isEmpty()) return
        switchTheme(getThemeToPlay(intent))
    }

    /**
     * A VIEW intent uses its data URI string as the theme id, replacing the startup theme.
     * Otherwise the time-zone startup theme is used, then the current id. An unknown id falls back
     * to the most recent theme or the first theme. A Toast appears when a non-empty id was given,
     * and a missing startup theme is cleared.
     */
    private fun getThemeToPlay(intent: Intent?): Theme {
        val timeZone = StartupThemeTimeZone.current()
        var themeId = themeOptionPreference.getStartupTheme(timeZone)
        val inTimeRange = when {
            intent?.action == Intent.ACTION_VIEW -> {
                themeId = intent?.data?.toString()
                false
            }
            // 定刻に起動された場合スタートアップテーマを再生する処理を行う
            themeId != null -> true
            else -> false
        }
        // 最後に再生していたものを再生
        themeId = themeId ?: contentPlayPreference.currentThemeId

        val themeToPlay = themeRepository.getThemeById(themeId)
            ?: (themeRepository.recentThemes.firstOrNull()
                ?: themeRepository.allThemes.first()).also {
                if (!themeId.isNullOrEmpty()) {
                    // 指定のテーマが見つからなかった場合、トーストを出す
                    Toast.makeText(
                        context,
                        context.getString(R.string.theme_fallback_text, it.name),
                        Toast.LENGTH_LONG
                    ).show()
                }
                if (inTimeRange) {
                    themeOptionPreference.setStartupTheme(timeZone, null)
                }
            }
        return themeToPlay
    }

    fun showGuide(messageType: GuideMessageView.MessageType) {
        guideMessageView.show(messageType)
    }

    fun hideGuide() {
        guideMessageView.hide()
    }

    /**
     * Phases timed between player callbacks. A canceled PREPARING has no log category, and
     * toLogCategory throws for it.
     */
    private enum class ThemeDurationType {
        WAITING,
        DOWNLOAD,
        PREPARING;

        fun toLogCategory(isCompleted: Boolean): LogUploadUtil.DurationCategory {
            return when (this) {
                WAITING -> if (isCompleted) {
                    LogUploadUtil.DurationCategory.THEME_WAITED
                } else {
                    LogUploadUtil.DurationCategory.THEME_WAIT_CANCELED
                }
                DOWNLOAD -> if (isCompleted) {
                    LogUploadUtil.DurationCategory.THEME_DOWNLOADED
                } else {
                    LogUploadUtil.DurationCategory.THEME_DOWNLOAD_CANCELED
                }
                PREPARING -> if (isCompleted) {
                    LogUploadUtil.DurationCategory.THEME_PREPARED
                } else {
                    throw IllegalArgumentException("No category exists for preparing canceled")
                }
            }
        }
    }

    /**
     * Every callback has an empty default body, so implementers override only the events they
     * need.
     */
    interface MainViewEventListener {
        /**
         * Fadeout されたあと、Fadein が完了した状態
         */
        fun onWindowBlackViewEnd() {}

        /**
         * OffTimer等でFadeoutした後、Fade Out が終了されたタイミングでの通知
         */
        fun onLivingFitFinish() {}

        /**
         * Player の UI Fragment の表示を要求する
         */
        fun onSelectPlayerFragment(fragment: Fragment) {}

        /**
         * テーマの再生開始処理を行った後の通知
         */
        fun onPrepared() {}
    }
}
