package com.draratro.dtv.livingfit.theme.common

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.model.NetworkStateObserver
import com.draratro.dtv.livingfit.model.setting.MatColor
import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference
import com.draratro.dtv.livingfit.theme.AttachedSituation
import com.draratro.dtv.livingfit.theme.PlayerEventListener
import com.draratro.dtv.livingfit.theme.PlayerLifecycle
import com.draratro.dtv.livingfit.theme.common.model.Capability
import com.draratro.dtv.livingfit.theme.common.model.CommonThemeCache
import com.draratro.dtv.livingfit.theme.common.model.ContentPlayPreference
import com.draratro.dtv.livingfit.theme.common.model.Theme
import com.draratro.dtv.livingfit.theme.common.model.ThemeCache
import com.draratro.dtv.livingfit.theme.common.player.IndexDeterminerFactory
import com.draratro.dtv.livingfit.theme.common.player.MatLayoutResolver
import com.draratro.dtv.livingfit.theme.common.player.ThemePlayer
import com.draratro.dtv.livingfit.theme.common.view.PreparationView
import com.draratro.dtv.livingfit.theme.common.view.ShadowedImageView
import com.draratro.dtv.livingfit.theme.util.StorageManager
import com.draratro.dtv.livingfit.util.DeviceUtil
import com.draratro.dtv.livingfit.util.ErrorStateUtil
import com.draratro.dtv.livingfit.util.FadeAnimator
import com.draratro.dtv.livingfit.util.VolumeFadeHelper
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

/**
 * Plays a Common Theme.
 * This class can be inherited and can change its behaviors in accordance with each theme.
 * @param listener listener for player events
 */
open class CommonThemePlayer(listener: PlayerEventListener) :
    PlayerLifecycle {

    protected lateinit var theme: Theme
    lateinit var context: Context
        protected set

    @Inject
    lateinit var deviceUtil: DeviceUtil

    @Inject
    lateinit var themeOptionPreference: ThemeOptionPreference

    @Inject
    lateinit var volumeFadeHelper: VolumeFadeHelper

    @Inject
    lateinit var contentPlayPreference: ContentPlayPreference

    @Inject
    lateinit var errorStateUtil: ErrorStateUtil

    @Inject
    lateinit var networkStateObserver: NetworkStateObserver

    protected lateinit var matView: ImageView
    protected lateinit var surface: SurfaceView
    protected lateinit var imageView: ShadowedImageView
    protected lateinit var imageViewSecondary: ShadowedImageView
    protected lateinit var contentColorFadeView: View
    protected lateinit var playerColorFadeView: View
    lateinit var preparationView: PreparationView
        protected set
    /**
     * Reading this before onAttach throws IllegalStateException.
     */
    protected var startFadeDuration by Delegates.notNull<Long>()

    // fade animator for theme player
    private lateinit var fadeAnimator: FadeAnimator

    private var player: ThemePlayer? = null
    private lateinit var matLayoutResolver: MatLayoutResolver

    override var controllingContent = false
        set(value) {
            // Listeners hear only real transitions; assigning the same value is ignored.
            if (field == value)
                return
            field = value

            playerEventListeners.forEach { it.onChangeControllingContent(value) }
        }

    val mainScope = MainScope()

    override val playerEventListeners = mutableListOf<PlayerEventListener>()

    private var isShowing = false

    override val themeOptionChangedListener =
        object : ThemeOptionPreference.ThemeOptionChangedListener {

            override fun onBgmVolumeChanged(bgmVolume: Int) {
                volumeFadeHelper.cancelAll()
                player?.setBgmVolume(resolvePlayerVolume(bgmVolume))
            }

            override fun onAmbientVolumeChanged(ambientVolume: Int) {
                volumeFadeHelper.cancelAll()
                player?.setAmbientVolume(resolvePlayerVolume(ambientVolume))
            }

            override fun onSlideshowIntervalChanged(slideshowInterval: Long) {
                player?.changeInterval(slideshowInterval)
            }

            override fun onMatShowChanged(matShow: Boolean) {
                // The mat layout is not switched while the preview is shown.
                if (!preparationView.isPreviewShown) {
                    switchMatLayout(matShow)
                }
            }

            override fun onMatColorChanged(matColor: MatColor) {
                if (themeOptionPreference.matShow && !deviceUtil.isOLEDModel()) {
                    matLayoutResolver.activateMatLayout(matColor)
                }
            }
        }

    init {
        // The constructor listener is always the first in the list.
        playerEventListeners.add(listener)
    }

    override fun onAttach(
        context: Context,
        parent: ConstraintLayout,
        theme: Theme,
        startFadeDuration: Long,
        situation: AttachedSituation
    ) {
        // Injection must come first, because the injected fields are read below. The views must
        // exist before fadeAnimator and matLayoutResolver are built from them.
        InjectionUtil.androidInjector(context).inject(this)
        this.context = context
        this.theme = theme
        this.startFadeDuration = startFadeDuration

        initializeView(context, parent)

        fadeAnimator = FadeAnimator(context, playerColorFadeView)

        matLayoutResolver = MatLayoutResolver(context, matView, imageView, imageViewSecondary)

        // Registered only after matLayoutResolver is set, since onMatColorChanged uses that
        // lateinit property.
        themeOptionPreference.addChangedListener(themeOptionChangedListener)

        resolveTheme(theme) { success ->
            if (success) {
                // Uses this.theme rather than the parameter, because resolveTheme may have
                // replaced it with the cached or downloaded theme.
                playTheme(this.theme, situation)
            }
        }
    }

    protected open fun initializeView(context: Context, parent: ConstraintLayout) {
        LayoutInflater.from(context).inflate(R.layout.player_common_theme, parent, true).apply {
            matView = findViewById(R.id.mat_view)
            surface = findViewById(R.id.surface)
            imageView = findViewById(R.id.image_view)
            imageViewSecondary = findViewById(R.id.image_view_secondary)
            contentColorFadeView = findViewById(R.id.content_color_fade_view)
            playerColorFadeView = findViewById(R.id.player_color_fade_view)
            preparationView = findViewById(R.id.preparation_view)
        }
    }

    /**
     * Fade in every sound.
     *
     * @param cause cause of fade
     * @param fadeDuration fade in duration
     */
    override fun volumeFadeIn(cause: VolumeFadeHelper.FadeCause, fadeDuration: Long) {
        player?.volumeFadeIn(cause, fadeDuration)
    }

    /**
     * Fade out every sound.
     *
     * @param cause cause of fade
     * @param fadeDuration fade out duration
     */
    override fun volumeFadeOut(cause: VolumeFadeHelper.FadeCause, fadeDuration: Long) {
        player?.volumeFadeOut(cause, fadeDuration)
    }

    override fun onRelease() {

        // disconnect lifecycle from scene
        mainScope.cancel()

        // Indices are saved only when this theme is the current one; with no player, all three are
        // reset to 0.
        if (theme.id == contentPlayPreference.currentThemeId) {
            contentPlayPreference.lastPlayContentIndex = player?.currentContentIndex ?: 0
            contentPlayPreference.lastPlayBgmIndex = player?.currentBgmIndex ?: 0
            contentPlayPreference.lastPlayBgsIndex = player?.currentBgsIndex ?: 0
        }

        // Wrap up preparationView
        preparationView.hidePreview(false)
        preparationView.hideProgress()

        // Wrap up player
        player?.release()
        player = null

        // Wrap up listeners
        playerEventListeners.forEach { it.onReleased() }
        // Cleared after onReleased so no further events reach the listeners.
        playerEventListeners.clear()

        // Wrap up theme option change listener
        themeOptionPreference.removeChangedListener(themeOptionChangedListener)
    }

    override fun onKeyEvent(event: KeyEvent): Boolean {
        when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // Keys are handled on ACTION_UP only; ACTION_DOWN returns false and is not
                // consumed.
                if (event.action == KeyEvent.ACTION_UP) {
                    // A null player counts as not handled, and listeners are told only when the
                    // player actually moved.
                    if (player?.previous() == true) {
                        playerEventListeners.forEach { it.onSelectPreviousContent(theme) }
                    } else {
                        return false
                    }
                } else {
                    return false
                }
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (event.action == KeyEvent.ACTION_UP) {
                    if (player?.next() == true) {
                        playerEventListeners.forEach { it.onSelectNextContent(theme) }
                    } else {
                        return false
                    }
                } else {
                    return false
                }
            }

            else -> return false
        }

        return true
    }

    private fun notifyReadyEvent() {
        // The ready event is notified only once.
        if (!isShowing) {
            // isShowing is set inside the loop, so with no listeners it stays false and a later
            // call may notify again.
            playerEventListeners.forEach {
                it.onReady()
                isShowing = true
            }
        }
    }

    /**
     * Provides processing in the case where onDownloadProgress needs to be overridden.
     */
    protected open fun onDownloadProgress(progress: Int) {
        // Launched in mainScope so the progress bar is updated on the main dispatcher.
        mainScope.launch { preparationView.updateProgressBar(progress) }
    }

    /**
     * Let you decide whether you want to display the preview tips.
     *
     * @return false by default
     */
    protected open suspend fun suppressPreviewTips(): Boolean {
        return false
    }

    /**
     * Called before the preview window is hidden to add preparations that must complete first.
     *
     * @param theme Theme
     * @param additionalPreparations add jobs that must complete before the theme starts
     */
    protected open fun onBeforeStart(theme: Theme, additionalPreparations: MutableList<Job>) {
    }

    /**
     * Processing which begins after the preview display of preparationView.
     * Use if theme playback must be necessarily blocked.
     *
     * @param minimumPreviewDisplay Completes when the minimum preview display time has passed
     */
    protected open fun onPreviewShown(minimumPreviewDisplay: Deferred<Unit>) {
    }

    /**
     * Decides whether the preview is shown before start even when no download is needed.
     *
     * @return true to always display the preview
     */
    protected open fun needsPreviewBeforeStart(): Boolean {
        return false
    }

    /**
     * Called when the theme starts playing.
     */
    protected open fun onStart() {
    }

    private fun playTheme(theme: Theme, situation: AttachedSituation) {

        // Notify preparation started event
        playerEventListeners.forEach { it.onPreparationStarted() }

        // Setup mat layout
        if (themeOptionPreference.matShow && !deviceUtil.isOLEDModel()) {
            matLayoutResolver.activateMatLayout(themeOptionPreference.matColor)
        } else {
            matLayoutResolver.deactivateMatLayout()
        }

        // Create theme player instance
        player = createPlayer(theme)

        val fadeInContents: () -> Unit = {
            // Notify ready event
            notifyReadyEvent()

            // Notify start event
            playerEventListeners.forEach { it.onStartTheme(theme) }
            onStart()

            // Finish player preparation
            preparationView.hidePreview()
            player?.volumeFadeIn(
                if (situation == AttachedSituation.START_THEME)
                    VolumeFadeHelper.FadeCause.ENTER_EXIT
                else
                    VolumeFadeHelper.FadeCause.SWITCH_CONTENT,
                startFadeDuration
            )
        }

        // Order matters: jobs added by onBeforeStart are joined, then the preview must allow
        // hiding, and only then does the player start.
        mainScope.launch {
            // Kick functions necessary before start playing
            val additionalPreparations = mutableListOf<Job>()
            onBeforeStart(theme, additionalPreparations)

            // Wait until additional preparations completed
            additionalPreparations.joinAll()

            // Wait until the preview is allowed to hide
            preparationView.waitUntilAllowedToHide()

            // Start playing and animation
            player?.start(
                {
                    fadeInContents()

                    // Notify play start event
                    playerEventListeners.forEach { it.onPlay() }
                },
                fadeInContents
            ) ?: fadeInContents()
        }
    }

    private fun createPlayer(theme: Theme): ThemePlayer {
        // Every determiner gets 0 as the scene when the preview is already shown, and null
        // otherwise.
        val scene = if (preparationView.isPreviewShown) 0 else null

        // Create IndexDeterminer
        val contentDeterminer = IndexDeterminerFactory.createContent(
            theme.functionCapabilities,
            contentPlayPreference.lastPlayContentIndex,
            scene
        )
        val bgmDeterminer = IndexDeterminerFactory.createBgm(
            theme.functionCapabilities,
            contentPlayPreference.lastPlayBgmIndex,
            scene
        )
        val bgsDeterminer = IndexDeterminerFactory.createBgs(
            theme.functionCapabilities,
            contentPlayPreference.lastPlayBgsIndex,
            scene
        )

        val crossFade = theme.functionCapabilities.contains(Capability.Function.CROSSFADECONTENTIMAGE)

        // Create player
        return ThemePlayer.create(
            context,
            surface,
            Pair(imageView, imageViewSecondary),
            contentColorFadeView,
            theme,
            contentDeterminer,
            bgmDeterminer,
            bgsDeterminer,
            themeOptionPreference.slideshowInterval,
            crossFade,
            { listNo ->
                if (contentPlayPreference.currentPlaylistIndex != listNo) {
                    contentPlayPreference.updateCurrentPlaylistIndex(listNo)
                    true
                } else {
                    false
                }
            }
        )
    }

    private fun resolveTheme(theme: Theme, callback: (Boolean) -> Unit) {
        mainScope.launch {
            val cache = CommonThemeCache.create(context, theme, StorageManager(context))

            // Downloads only when the theme supports it, is not fully cached and the network is
            // connected. Offline, the partial-cache path in resolveThemeWithoutDownload is used
            // instead.
            val needsDownload = theme.functionCapabilities.contains(Capability.Function.DOWNLOAD) && !cache.isCached && networkStateObserver.isConnected()

            if (needsDownload || needsPreviewBeforeStart()) {
                // Start preview
                preparationView.showPreview(
                    theme,
                    suppressPreviewTips(),
                    !theme.functionCapabilities.contains(Capability.Function.NOTITLEPREVIEW)
                ) { minimumPreviewDisplay ->
                    mainScope.launch {
                        // Notify ready event
                        notifyReadyEvent()

                        // do onPreviewShown implementation.
                        onPreviewShown(minimumPreviewDisplay)

                        if (!needsDownload) {
                            // Without a download, the preview is still held for its minimum
                            // display time.
                            minimumPreviewDisplay.await()
                            resolveThemeWithoutDownload(theme, cache, callback)
                            return@launch
                        }

                        // Download Theme by network
                        this@CommonThemePlayer.theme = downloadThemeAsync(cache).await()

                        // Even a fast download does not start playback before the minimum preview
                        // time has passed.
                        minimumPreviewDisplay.await()

                        // Notify that the theme is resolved
                        callback(true)
                    }
                }
            } else {
                resolveThemeWithoutDownload(theme, cache, callback)
            }
        }
    }

    /**
     * Start downloading the theme.
     *
     * @param cache cache manager
     * @return Deferred<Theme>
     */
    private fun downloadThemeAsync(cache: CommonThemeCache): Deferred<Theme> {
        // Note: Deferred must be canceled when the content is destroyed.
        val completable = CompletableDeferred<Theme>(mainScope.coroutineContext.job)

        mainScope.launch {
            // Once READY_TO_START has been seen, a later ERROR only hides the progress and
            // notifies onDownloadCanceled; the error state is shown only when no playable theme
            // was handed over yet.
            var isReadyToStart = false

            preparationView.showProgress()

            // Start download
            playerEventListeners.forEach { it.onDownloadStarted() }

            cache.requestCache { progress, state, errorState ->
                when (state) {
                    ThemeCache.DownloadState.PROGRESS -> {
                        onDownloadProgress(progress.toInt())
                    }

                    ThemeCache.DownloadState.READY_TO_START -> {
                        isReadyToStart = true
                        // Preview can be hidden
                        completable.complete(cache.cachedTheme)
                    }

                    ThemeCache.DownloadState.DONE -> {
                        // Complete download event
                        playerEventListeners.forEach { it.onDownloadCompleted() }

                        // Notify progress finish
                        onDownloadProgress(progress.toInt())
                    }

                    ThemeCache.DownloadState.ERROR -> {
                        // Notify download error
                        playerEventListeners.forEach { it.onDownloadCanceled() }

                        // Show the error only if playback could not start yet
                        if (!isReadyToStart) {
                            errorStateUtil.show(
                                errorState,
                                errorState != ErrorStateUtil.State.NETWORK_ERROR
                            )
                        }

                        // Wrap up preparationView
                        preparationView.hideProgress()
                    }
                    else -> {}
                }
            }
        }

        return completable
    }

    private suspend fun resolveThemeWithoutDownload(theme: Theme, cache: CommonThemeCache, callback: (Boolean) -> Unit) {
        val hasFunctionOfDownload = theme.functionCapabilities.contains(Capability.Function.DOWNLOAD)

        // Resolve instantly for themes that do not support DOWNLOAD
        if (!hasFunctionOfDownload) {
            // Themes without DOWNLOAD resolve immediately with the theme as given.
            callback(true)
            return
        }

        // That theme is already cached
        if (cache.isCached) {
            // A full cache hit refreshes the timestamp and switches to the cached theme before
            // resolving.
            cache.updateTimestamp()
            this.theme = cache.cachedTheme
            callback(true)
            return
        }

        // Cache the theme partially
        val isThemePartiallyCached = cache.makePartiallyCachedTheme()

        // On failure, onReady is still sent so listeners leave their waiting state, and
        // callback(false) keeps playTheme from running.
        if (!isThemePartiallyCached) {
            errorStateUtil.show(ErrorStateUtil.State.DISCONNECTED)
            notifyReadyEvent()
            callback(false)

            return
        }

        cache.updateTimestamp()
        this.theme = cache.cachedTheme

        callback(true)
    }

    private fun resolvePlayerVolume(volume: Int): Float {
        // Clamps the preference to 0..100 and scales it to 0.0..1.0, e.g. 40 gives 0.4, 150 gives
        // 1.0 and -5 gives 0.0.
        return volume.coerceAtMost(MAX_PREF_VOLUME).coerceAtLeast(MIN_PREF_VOLUME).toFloat() / 100
    }

    private fun switchMatLayout(matShow: Boolean) {
        val switchMatActivation: () -> Unit = {
            if (matShow) {
                matLayoutResolver.activateMatLayout(themeOptionPreference.matColor)
            } else {
                matLayoutResolver.deactivateMatLayout()
            }
        }

        // If the theme doesn't have CROSSFADECONTENTIMAGE attribute, it means that the mat layout and the content image layout
        // are switched at the time of the image change. If the theme has CROSSFADECONTENTIMAGE attribute,
        // the mat shape is changed independently from the contents.
        if (!theme.functionCapabilities.contains(Capability.Function.CROSSFADECONTENTIMAGE)) {
            // Without CROSSFADECONTENTIMAGE, the mat change is applied through an image refresh
            // behind a fade instead of directly.
            refreshThemePlayerImage(switchMatActivation)
        } else {
            switchMatActivation()
        }
    }

    private fun refreshThemePlayerImage(onRefresh: () -> Unit) {
        fadeAnimator.apply {
            // The refresh is registered before fadeOut starts. onRefresh runs while the view is
            // faded out, and both player callbacks fade it back in.
            onFadeOutEnd = {
                val fade: () -> Unit = { fadeIn() }

                player?.refreshImagePlayer(fade, fade, onRefresh)
            }
            fadeOut()
        }
    }

    companion object {
        private const val MAX_PREF_VOLUME = 100
        private const val MIN_PREF_VOLUME = 0
    }
}
