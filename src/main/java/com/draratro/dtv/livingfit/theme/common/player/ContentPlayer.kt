/*
 * Plays a list of theme items, each of which may carry a video, an ambient sound, music and an
 * image. When an image renderer is supplied, an image player cycles the images. Otherwise each
 * item gets its own video, sound and music players, and start waits on their preparation jobs
 * before playing them. Moving between items always goes through the fade animator: the end of a
 * fade-out stops everything, commits nextIndex into currentIndex and builds the next item's
 * players, and the fade-in follows once they start. All coroutines run in one main scope whose
 * children stop cancels, and the surface callbacks pause and resume video playback.
 */
package com.draratro.dtv.livingfit.theme.common.player

import android.content.Context
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.theme.common.model.Content
import com.draratro.dtv.livingfit.theme.common.model.MediaEntity
import com.draratro.dtv.livingfit.util.ErrorStateUtil
import com.draratro.dtv.livingfit.util.FadeAnimator
import com.draratro.dtv.livingfit.util.VolumeFadeHelper
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * テーマプレイヤー
 */
class ContentPlayer private constructor(
    private val context: Context,
    private val surface: SurfaceView,
    colorFadeView: View,
    private var imageRenderer: ImageRenderer?,
    internal val contents: List<Content>,
    private val indexDeterminer: IndexDeterminer,
    interval: Long
) : SurfaceHolder.Callback  {

    companion object {
        private const val COLOR_FADE_START_TIME = 1000L // 動画終了の何ミリ秒前に切り替えを開始するか
        private const val IMAGE_POLLING_TIME = 60 * 1000L // 1分間隔で画像のループを確認する
        /**
         * Polling period of the video-end watcher, so the fade begins somewhere between
         * COLOR_FADE_START_TIME and about 500 ms earlier than that before the end.
         */
        private const val VIDEO_COMPLETION_WATCH_INTERVAL = 500L

        fun create(
            context: Context,
            surface: SurfaceView,
            colorFadeView: View,
            imageRenderer: ImageRenderer?,
            contents: List<Content>,
            indexDeterminer: IndexDeterminer,
            interval: Long
        ) : ContentPlayer? {
            // Returns null when no item has any media. A constructed player therefore always has
            // at least one item, which keeps contents[currentIndex] in init in range.
            if (contents.any { it.video != null || it.sound != null || it.music != null || it.image != null }) {
                return ContentPlayer(context, surface, colorFadeView, imageRenderer, contents, indexDeterminer, interval)
            }
            return null
        }
    }

    /**
     * These fields are filled by the injector in init. Property initializers declared above init
     * must not read them.
     */
    @Inject
    lateinit var imageRendererFactory: ImageRendererFactory
    @Inject
    lateinit var errorStateUtil: ErrorStateUtil
    @Inject
    lateinit var volumeFadeHelper: VolumeFadeHelper

    private var imagePlayer: ImagePlayer? = null
    /**
     * Assigned inside the coroutine launched by setVideo, so it is still null right after
     * setContent returns. start joins waitingVideoPreparation before reading it.
     */
    private var moviePlayer: MediaPlayerWrapper? = null
    private var soundPlayer: MediaPlayerWrapper? = null
    private var bgmPlayer: MediaPlayerWrapper? = null
    private var imageProvider: ListImageProvider? = null
    private var currentIndex: Int = indexDeterminer.getInitialIndex(contents.size)
    /**
     * Set by next/previous when a fade-out is requested, and copied into currentIndex by
     * onFadeOutEnd.
     */
    private var nextIndex: Int = 0
    private var isFirst = true
    private val fadeAnimator: FadeAnimator = FadeAnimator(context, colorFadeView)
    var bgmVolume: Float = 0f
        set(value) {
            field = value
            // The music player's onPrepared reapplies this value, so a volume set before
            // preparation finishes is not lost.
            if (bgmPlayer != null) {
                bgmPlayer!!.changeVolume(value)
            }
        }

    var interval: Long = interval
        set(value) {
            field = value
            // The running image player picks this up at once. The default timer uses the new value
            // only from its next scheduling.
            imagePlayer?.interval = value
        }
    var ambientVolume: Float = 0f
        set(value) {
            field = value
            if (soundPlayer != null) {
                soundPlayer!!.changeVolume(value)
            }
        }
    /**
     * Each wait job is completed on prepare or on error, and is nulled when the item lacks that
     * media so start skips the join.
     */
    private var waitingVideoPreparation: Job? = null // ビデオの準備が完了するのを待機する
    private var waitingSoundPreparation: Job? = null // サウンドの準備が完了するのを待機する
    private var waitingBgmPreparation: Job? = null // BGMの準備が完了するのを待機する
    // 動画の再生完了時間を監視する
    private var watchVideoCompletionJob: Job? = null
        set(value) {
            // Cancelling the old job before storing the new one keeps at most one watcher alive.
            // Assigning null only cancels it.
            field?.cancel()
            field = value
        }
    // 画像が1つだけ場合にループ確認のためのポーリング
    private var singleImageLoopJob: Job? = null
        set(value) {
            // Same replace-and-cancel rule as the video watcher, so setting null stops the
            // one-image polling.
            field?.cancel()
            field = value
        }
    /**
     * stop cancels only this scope's children, so the scope stays usable for the next start.
     */
    private val mainScope = MainScope()

    /**
     * In image mode currentIndex is only refreshed when the image player stops, so the live index
     * is read from it.
     */
    val currentContentIndex: Int
        get() = imagePlayer?.currentIndex ?: currentIndex

    /**
     * Called when the last item finishes. Its result is read only by the image player's onLooping,
     * where true ends the loop.
     */
    var onContentsCompletion: (() -> Boolean)? = null

    /**
     * Set by start, invoked at most once by handleMediaPlayerError and then cleared. stop clears
     * it as well.
     */
    private var onPreparationError: (()->Unit)? = null

    /**
     * Makes stop run once per start and tells surfaceCreated whether playback must resume.
     */
    private var isStopped: Boolean = false
    /**
     * 現在のコンテンツを置き換える
     */
    fun updateContents() {
        // Re-reads the images and fade colors from contents into the provider, then resumes the
        // image player.
        imageProvider?.let {
            it.updateImages(
                contents.mapNotNull { it.image },
                contents.map { it.fadeColor }
            )
            imagePlayer?.resume()
        }
        // Runs in both modes so the completion hooks match the current players.
        applySwitchingSettings()
    }

    init {
        // 依存関係を注入する
        InjectionUtil.androidInjector(context).inject(this)

        // 指定した画像とムービーで初期化
        if (currentIndex !in contents.indices) {
            // Example: an initial index of 5 with 3 items falls back to 0.
            currentIndex = 0
        }
        setImages()
        // In image mode no video, sound or music player is created here.
        if (imagePlayer == null) {
            // 画像がない場合は映像を設定する
            setContent(contents[currentIndex])
        }
        // Registered so video playback stops on surface loss and restarts on surface creation.
        surface.holder.addCallback(this)
    }

    /**
     * mediaと関連のあるものを設定します。
     */
    private fun setVideo(video: MediaEntity?) {
        // Clearing the wait job stops start from joining a job left over from the previous item.
        if (video == null) {
            moviePlayer = null
            waitingVideoPreparation = null
            return
        }
        // Parented to the scope's job, so stop's cancelChildren also cancels it, and a start
        // blocked on join resumes.
        val preparationCompleter = Job(mainScope.coroutineContext[Job])
        waitingVideoPreparation = preparationCompleter

        mainScope.launch {
            prepareSurface(surface)
            // A release that happens during the surface wait skips creating the player.
            if (isReleased) return@launch

            moviePlayer = MoviePlayerFactory.create(surface.context, video, surface)?.apply {
                onPrepared = {
                    preparationCompleter.complete()
                }
                // On error the report is shown, the player is dropped, and preparation is marked
                // complete so start continues without video.
                onError = { errorType ->
                    handleMediaPlayerError(video, errorType)
                    moviePlayer?.release()
                    moviePlayer = null
                    preparationCompleter.complete()
                }
            }
            // The factory can return null, and the wait must still complete or start would block
            // on it.
            if (moviePlayer == null) preparationCompleter.complete()
        }
    }
    private fun setImages() {
        if (imageRenderer != null) {
            imagePlayer = createImagePlayer(imageRenderer!!)
            // Image mode renders without the video surface, so it is hidden.
            surface.visibility = View.GONE
        } else {
            imagePlayer = null
            imageRendererFactory.finalize()
        }
    }

    private fun createImagePlayer(imageRenderer: ImageRenderer) : ImagePlayer {
        // Images skip items without one, while fade colors keep one entry per item. Both lists,
        // the starting index and the determiner go to the provider.
        imageProvider = ListImageProvider(
            context,
            contents.mapNotNull { it.image },
            contents.map { it.fadeColor },
            imageRenderer,
            currentIndex,
            indexDeterminer
        )
        return  ImagePlayer(imageProvider!!, interval)
    }

    private fun setSound(sound: MediaEntity?) {
        if (sound == null) {
            soundPlayer = null
            waitingSoundPreparation = null
            return
        }
        val preparationCompleter = Job(mainScope.coroutineContext[Job])
        waitingSoundPreparation = preparationCompleter

        // Unlike video, the sound player is created synchronously, and only its preparation is
        // awaited.
        soundPlayer = ExoPlayerWrapper
            .create(context, sound, false)
            .apply {
                // Applies the volume only once the player is prepared, using the value current at
                // that moment.
                onPrepared = {
                    changeVolume(ambientVolume)
                    preparationCompleter.complete()
                }
                onError = { errorType ->
                    handleMediaPlayerError(sound, errorType)
                    soundPlayer?.release()
                    soundPlayer = null
                    preparationCompleter.complete()
                }
            }
    }

    private fun setBgm(bgm: MediaEntity?) {
        if (bgm == null) {
            bgmPlayer = null
            waitingBgmPreparation = null
            return
        }
        val preparationCompleter = Job(mainScope.coroutineContext[Job])
        waitingBgmPreparation = preparationCompleter

        bgmPlayer = ExoPlayerWrapper
            .create(context, bgm, false)
            .apply {
                // Same pattern as the ambient sound, using bgmVolume.
                onPrepared = {
                    changeVolume(bgmVolume)
                    preparationCompleter.complete()
                }
                onError = { errorType ->
                    handleMediaPlayerError(bgm, errorType)
                    bgmPlayer?.release()
                    bgmPlayer = null
                    preparationCompleter.complete()
                }
            }
    }

    fun volumeFadeIn(cause: VolumeFadeHelper.FadeCause, fadeDuration: Long) {
        // Two fade jobs run, one per volume type. Each writes through the property setters so the
        // live players follow the fade. true marks a fade in.
        volumeFadeHelper.startFadeJob(
            cause,
            true,
            VolumeFadeHelper.VolumeType.CONTENT_BGM,
            fadeDuration,
        ) {
            bgmVolume = it
        }
        volumeFadeHelper.startFadeJob(
            cause,
            true,
            VolumeFadeHelper.VolumeType.CONTENT_AMBIENT,
            fadeDuration,
        ) {
            ambientVolume = it
        }
    }

    fun volumeFadeOut(cause: VolumeFadeHelper.FadeCause, fadeDuration: Long) {
        // Same as volumeFadeIn, with false for the downward direction.
        volumeFadeHelper.startFadeJob(
            cause,
            false,
            VolumeFadeHelper.VolumeType.CONTENT_BGM,
            fadeDuration,
        ) {
            bgmVolume = it
        }
        volumeFadeHelper.startFadeJob(
            cause,
            false,
            VolumeFadeHelper.VolumeType.CONTENT_AMBIENT,
            fadeDuration,
        ) {
            ambientVolume = it
        }
    }
    private fun handleMediaPlayerError(errorMedia: MediaEntity, errorType: MediaPlayerWrapper.ErrorType) {
        // A source error on a local file shows the cache-cleared state, and a renderer error shows
        // a generic error. Other error types only trigger the callback.
        if (errorMedia.source.isLocal && errorType == MediaPlayerWrapper.ErrorType.SOURCE) {
            errorStateUtil.show(ErrorStateUtil.State.THEME_CACHE_CLEARED, false, false)

        } else if (errorType == MediaPlayerWrapper.ErrorType.RENDERER) {
            errorStateUtil.show(ErrorStateUtil.State.UNEXPECTED_ERROR)
        }
        // Invoking and then clearing means the caller's error callback fires once per start.
        onPreparationError?.invoke()
        onPreparationError = null
    }

    /**
     * コンテンツの再生を開始します
     */
    fun start(onComplete: (() -> Unit)? = null, onError: (() -> Unit)? = null) {
        // 再生開始処理
        isStopped = false
        // Waits for all three preparations in turn, so playback begins when the slowest one is
        // done. The switching settings must be applied after this because they read the players.
        mainScope.launch {
            waitingVideoPreparation?.join()
            waitingSoundPreparation?.join()
            waitingBgmPreparation?.join()
            applySwitchingSettings()
            // サウンド、音楽を再生
            soundPlayer?.start()
            bgmPlayer?.start()

            // 画像またはムービーを再生
            when {
                // Image mode takes precedence. For video, onComplete is attached as onStart, so in
                // switchContent the fade-in waits until the video actually starts.
                imagePlayer != null -> imagePlayer?.start(onComplete, onError)
                moviePlayer != null -> {
                    moviePlayer?.onStart = onComplete
                    moviePlayer?.start()
                }
                else -> onComplete?.invoke()
            }
        }
        // Read by handleMediaPlayerError if a player fails.
        onPreparationError = onError
    }

    /**
     * ビデオを停止します
     */
    private fun stopMoviePlayer() {
        moviePlayer?.stop()
        // The setter cancels the end-of-video watcher.
        watchVideoCompletionJob = null
    }

    /**
     * 画像を停止します
     */
    private fun stopImagePlayer() {
        imagePlayer?.let {
            it.stop()
            // Saves the image position so an image player rebuilt by setImages resumes from the
            // same item.
            currentIndex = it.currentIndex
        }
        singleImageLoopJob = null

    }

    fun switchImageRenderer(
        onCreateRenderer: () -> ImageRenderer?,
        onComplete: (() -> Unit)? = null,
        onError: (() -> Unit)? = null
    ) {
        // Stopping first records the current index. If the callback returns null, setImages
        // finalizes the factory and nothing is restarted.
        stopImagePlayer()
        imageRenderer = onCreateRenderer()
        setImages()
        imagePlayer?.apply {
            // Only the image completion hooks are reapplied here, not the full switching chain.
            applyImageCompletionSwitchingSettings(this, contents.size <= 1)
            start(onComplete, onError)
        }
    }
    /**
     * コンテンツの切り替え設定を適用します。
     */
    private fun applySwitchingSettings() {
        // With one item no fade callbacks are installed, and each completion source reacts only
        // when onContentsCompletion is set.
        val isSingleContent = (contents.size <= 1)

        // At fade-out start the fade color comes from the outgoing item, and the audio fades over
        // the same duration as the screen.
        if (!isSingleContent) {
            // フェードアウトイベント
            fadeAnimator.onFadeOutStart = {
                fadeAnimator.fadeColor = contents[currentIndex].fadeColor
                volumeFadeOut(VolumeFadeHelper.FadeCause.SWITCH_CONTENT, fadeAnimator.fadeOutDuration)
            }
            // stop runs before the index changes, which also saves the image position and cancels
            // the old item's jobs.
            fadeAnimator.onFadeOutEnd = {
                // フェードアウト完了後に次のコンテンツへ切り替える
                this.stop()
                currentIndex = nextIndex
                this.switchContent(currentIndex)
            }
        }

        // Each helper returns its player or null, so the first non-null source drives switching:
        // video, then images, then music, then the timer. Example: music but no video or images
        // means music completion triggers the switch.
        applyVideoCompletionSwitchingSettings(moviePlayer, isSingleContent)
            ?: applyImageCompletionSwitchingSettings(imagePlayer, isSingleContent)
            ?: applyBgmCompletionSwitchingSettings(bgmPlayer, isSingleContent)
            ?: applyDefaultSwitchingSettings() // 全てnull
    }

    private fun applyVideoCompletionSwitchingSettings(
        player: MediaPlayerWrapper?,
        isSingleContent: Boolean
    ): MediaPlayerWrapper? =
        player?.apply {
            when {
                // With one item and a completion callback, the video is restarted after each
                // notice. Without a callback its looping flag is left untouched.
                isSingleContent -> {
                    onContentsCompletion?.let {
                        isLooping = false
                        onCompletion = {
                            it.invoke()
                            this.start()
                        }
                    }
                }
                else -> {
                    // Clears any timer hook left by the default settings so an extra next is not
                    // scheduled after fade-in.
                    fadeAnimator.onFadeInEnd = null
                    isLooping = false // 動画をルーピングせずに

                    // 再生の残り時間を監視し、終了直前に次のコンテンツへ切り替える
                    watchVideoCompletionJob = mainScope.launch {
                        delay(VIDEO_COMPLETION_WATCH_INTERVAL)
                        // A null player yields null, which keeps the loop waiting. Example:
                        // duration 30000 and position 29200 leave 800 ms, which is not over 1000,
                        // so the loop exits.
                        while (moviePlayer?.run { duration - currentPosition > COLOR_FADE_START_TIME } != false) {
                            delay(VIDEO_COMPLETION_WATCH_INTERVAL)
                        }
                        // The completion notice fires before the wrap to the next item.
                        if (indexDeterminer.isLastIndex(currentIndex, contents.size)) {
                            onContentsCompletion?.invoke()
                        }
                        next(0)
                    }
                }
            }
        }

    private fun applyImageCompletionSwitchingSettings(
        player: ImagePlayer?,
        isSingleContent: Boolean
    ): ImagePlayer? =
        player?.apply {
            when {
                // 1つの画像のみで、終了コールバックが存在する場合、終了を確認するためにポーリングされています
                isSingleContent -> {
                    onContentsCompletion?.let {
                        // Notifies every IMAGE_POLLING_TIME and ignores the result, so the one
                        // image keeps showing until stop or the next settings change cancels the
                        // job.
                        singleImageLoopJob = mainScope.launch {
                            while (true) {
                                delay(IMAGE_POLLING_TIME)
                                it.invoke()
                            }
                        }
                    }
                }
                else -> {
                    singleImageLoopJob = null
                    // Returns false, ending the loop, only when the callback returns true. A
                    // missing callback keeps looping.
                    onLooping = {
                        // onContentsCompletion が true を返す場合、画像ループを停止します。
                        !(onContentsCompletion?.invoke() ?: false)
                    }
                }
            }
        }

    private fun applyBgmCompletionSwitchingSettings(
        player: MediaPlayerWrapper?,
        isSingleContent: Boolean
    ): MediaPlayerWrapper? =
        player?.apply {
            when {
                isSingleContent -> {
                    onContentsCompletion?.let {
                        // Restarts the whole player through start, whose joins return at once
                        // because preparation is already finished.
                        onCompletion = {
                            isLooping = false
                            it.invoke()
                            this@ContentPlayer.start()
                        }
                    }
                }
                else -> {
                    fadeAnimator.onFadeInEnd = null
                    isLooping = false
                    // Switches as soon as the music ends, after the last-item notice.
                    onCompletion = {
                        if (indexDeterminer.isLastIndex(currentIndex, contents.size)) {
                            onContentsCompletion?.invoke()
                        }
                        next(0)
                    }
                }
            }
        }

    private fun applyDefaultSwitchingSettings() {
        // Schedules the first switch. onFadeInEnd then reschedules after every fade-in, so the
        // timer repeats for as long as switching continues.
        next(interval)
        fadeAnimator.onFadeOutStart = {
            volumeFadeOut(VolumeFadeHelper.FadeCause.SWITCH_CONTENT, fadeAnimator.fadeOutDuration)
            if (indexDeterminer.isLastIndex(currentIndex, contents.size)) {
                onContentsCompletion?.invoke()
            }
        }
        fadeAnimator.onFadeInEnd = {
            next(interval)
        }
    }

    /**
     * 次のコンテンツに移動します。
     */
    fun next(delay: Long = 0): Boolean =
        imagePlayer?.next() ?: if (!fadeAnimator.isFading && contents.size > 1) {
            // Without an image player, a request made during a fade or with one item returns
            // false. Example: 3 items at index 2 take nextIndex from getNextIndex(2, 3), and it is
            // committed at fade-out end.
            fadeAnimator.fadeOut(delay)
            nextIndex = indexDeterminer.getNextIndex(currentIndex, contents.size)
            true
        } else {
            false
        }

    /**
     * 前のコンテンツに移動します。
     */
    fun previous(): Boolean =
        imagePlayer?.previous() ?: if (!fadeAnimator.isFading && contents.size > 1) {
            // Same rules as next, but the fade starts without delay and the index comes from
            // getPreviousIndex.
            fadeAnimator.fadeOut()
            nextIndex = indexDeterminer.getPreviousIndex(currentIndex, contents.size)
            true
        } else {
            false
        }

    /**
     * 再生を終了する
     */
    private fun stop() {
        if (isStopped) return
        // Cancels the watcher, the polling, any start waiting on preparation, and the preparation
        // jobs themselves.
        mainScope.coroutineContext.cancelChildren()
        isStopped = true
        onPreparationError = null
        fadeAnimator.cancel()
        soundPlayer?.stop()
        bgmPlayer?.stop()
        stopMoviePlayer()
        // Runs last so currentIndex reflects the image player's final position.
        stopImagePlayer()
    }

    /**
     * シームレスに次のコンテンツへ切り替え
     */
    private fun switchContent(index: Int) {
        // The old players are kept and released only after the next item's players are set up.
        val previousMoviePlayer = moviePlayer
        val previousSoundPlayer = soundPlayer
        val previousBgmPlayer = bgmPlayer
        isFirst = !isFirst
        setContent(contents[index])
        // 不要になったリソースを解放します。
        previousSoundPlayer?.release()
        previousBgmPlayer?.release()
        previousMoviePlayer?.release()
        // The fade-in runs on success and on error, so a failed preparation still brings the
        // screen back.
        start({
            // プレイヤーが準備完了したら直ちにフェードインを行います。
            fadeAnimator.fadeIn()
        }, {
            fadeAnimator.fadeIn()
        })
        // The audio fades in over the same duration as the visual fade-in.
        volumeFadeIn(VolumeFadeHelper.FadeCause.SWITCH_CONTENT, fadeAnimator.fadeInDuration)
    }

    private fun setContent(content: Content) {
        setVideo(content.video)
        setSound(content.sound)
        setBgm(content.music)
    }

    private var isReleased = false

    /**
     * リソースの解放
     */
    fun release() {
        // Set before stop so a video setup still waiting on the surface does not create a player.
        isReleased = true
        stop()
        soundPlayer?.let {
            it.release()
            soundPlayer = null
        }
        bgmPlayer?.let {
            it.release()
            bgmPlayer = null
        }
        moviePlayer?.let {
            it.release()
            moviePlayer = null
        }
        surface.holder.removeCallback(this)
    }

    /**
     * サーフェイスの有効化を待ちます
     */
    private suspend fun prepareSurface(surfaceView: SurfaceView) {
        // The surface is already usable, so there is no need to wait.
        if (surfaceView.visibility == View.VISIBLE && surfaceView.holder.surface.isValid) {
            return
        }

        // Suspends until surfaceCreated. The temporary callback is removed even when the wait is
        // cancelled.
        val completer = CompletableDeferred<Unit>()
        val callback = object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) { completer.complete(Unit) }
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) { }
            override fun surfaceDestroyed(holder: SurfaceHolder) { }
        }
        surfaceView.holder.addCallback(callback)
        try {
            completer.await()
        } finally {
            surfaceView.holder.removeCallback(callback)
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Only video playback depends on the surface. Image and audio-only playback ignore its
        // loss.
        if (moviePlayer != null) {
            stop()
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // Resumes with no completion or error callbacks, and only if the stop came from this
        // player's own stop.
        if (moviePlayer != null && this.isStopped) {
            start()
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) { }
}
