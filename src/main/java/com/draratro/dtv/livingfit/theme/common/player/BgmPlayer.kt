/*
 * Plays a list of background music entries through ExoPlayerWrapper instances, keeping one current
 * player and, when totalCount is above one, a second player already built for the upcoming index
 * chosen by IndexDeterminer. Construction injects dependencies, picks and clamps the start index
 * and builds the players. start() stores a one-shot play closure that runs at once or later from
 * the current player's onPrepared callback. On completion the prebuilt next player is promoted,
 * the index advances and a fresh next player is built. release() stops playback, frees both
 * players and unregisters the preference listener.
 */
package com.draratro.dtv.livingfit.theme.common.player

import android.content.Context

import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.model.info.MusicMetadataChanger
import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference
import com.draratro.dtv.livingfit.theme.common.model.MediaEntity
import com.draratro.dtv.livingfit.theme.genart.MusicChangedListener
import com.draratro.dtv.livingfit.util.ErrorStateUtil
import com.draratro.dtv.livingfit.util.VolumeFadeHelper

import javax.inject.Inject

import kotlinx.coroutines.Job

/**
 * Handles playing BGM.
 */
class BgmPlayer(
    private val context: Context,
    private val bgms: List<MediaEntity>,
    private val totalCount: Int,
    private val volumeType: VolumeFadeHelper.VolumeType,
    private val indexDeterminer: IndexDeterminer,
    private val hasMetaData: Boolean = false
) {

    @Inject
    lateinit var volumeFadeHelper: VolumeFadeHelper
    /**
     * Playback volume, applied to both the current and the upcoming player.
     */
    var volume = 0f
        set(value) {
            field = value
            // Both players get the value, so a promoted next player already plays at the faded
            // level.
            player?.changeVolume(value)
            nextPlayer?.changeVolume(value)
        }

    @Inject
    lateinit var errorStateUtil: ErrorStateUtil

    @Inject
    lateinit var themeOptionPreference: ThemeOptionPreference

    @Inject
    lateinit var musicChangedListener: MusicChangedListener

    @Inject
    lateinit var musicMetadataChanger: MusicMetadataChanger

    private var player: ExoPlayerWrapper? = null
    private var nextPlayer: ExoPlayerWrapper? = null

    /**
     * Index of the BGM being played now.
     */
    private var currentIndex: Int = 0

    /**
     * Index of the upcoming BGM.
     */
    private var nextIndex: Int = 0

    /**
     * Process to start BGM. It is kept while waiting for the player to be prepared.
     */
    internal var playBgmProcess: (() -> Unit)? = null

    /**
     * Function to be called when the playback of all BGM is completed.
     * It should return whether the media player should be stopped.
     */
    var onContentsCompletion: (() -> Boolean)? = null

    private val themeOptionChangedListener =
        object : ThemeOptionPreference.ThemeOptionChangedListener {
            override fun onBgmVolumeChanged(bgmVolume: Int) {
                // Metadata is toggled only when the volume crosses zero: it is cleared when it is
                // shown and the volume drops to 0, and sent when none is shown and the volume
                // becomes non-zero.
                if (hasMetaData) {
                    if (musicMetadataChanger.hasThemeMetadata) {
                        // change metadata
                        if (bgmVolume == 0) {
                            sendMetadata(false)
                        }
                    } else {
                        // change metadata
                        if (bgmVolume != 0) {
                            sendMetadata(true)
                        }
                    }
                }
            }
        }

    init {
        currentIndex = indexDeterminer.getInitialIndex(bgms.size)

        // Injection has to come before addChangedListener, because themeOptionPreference is
        // lateinit.
        InjectionUtil.androidInjector(context).inject(this)
        themeOptionPreference.addChangedListener(themeOptionChangedListener)

        // Out-of-range starting indexes fall back to 0, so 5 with three entries becomes 0; an
        // empty list also yields 0.
        currentIndex = if (currentIndex in 0 until bgms.size) {
            currentIndex
        } else {
            0
        }
        preparePlayer()
    }

    /**
     * Update parameters for playing BGM.
     */
    fun update() {
        recreateNextPlayerIfNeeded()
    }

    /**
     * Start BGM. BGM isn't started if there is none or BGM playback in screen saver isn't allowed.
     * If preparation isn't completed, the process to start BGM is kept until it is.
     */
    fun start() {
        if (bgms.isEmpty()) {
            return
        }
        // isDream lives in the companion object, so one flag is shared by every instance.
        if (isDream && !themeOptionPreference.playSoundOnScreenSaver) {
            return
        }
        // The closure clears itself first, so it runs only once even if start() and onPrepared
        // both reach it. With no player it clears the metadata and the filename instead.
        playBgmProcess = {
            playBgmProcess = null
            player?.let {
                it.start()
                sendMetadata(hasMetaData && themeOptionPreference.bgmVolume != 0)
                musicChangedListener.filename = bgms[currentIndex].name
            } ?: run {
                sendMetadata(false)
                musicChangedListener.filename = ""
            }
        }
        // isPrepared() is true when there is no player, so in that case the closure runs here and
        // takes its null branch.
        if (isPrepared()) {
            playBgmProcess?.invoke()
        }
    }

    /**
     * Stop BGM.
     */
    fun stop() {
        // Dropping the pending closure keeps a later onPrepared callback from starting playback
        // after a stop.
        playBgmProcess = null
        player?.stop()
    }

    /**
     * Release resources.
     */
    fun release() {
        stop()
        releasePlayer()
        themeOptionPreference.removeChangedListener(themeOptionChangedListener)
        sendMetadata(false)
        musicChangedListener.filename = ""
    }

    /**
     * Start fade-in processing.
     */
    fun volumeFadeIn(cause: VolumeFadeHelper.FadeCause, fadeDuration: Long) {
        volumeFadeHelper.startFadeJob(cause, true, volumeType, fadeDuration) { volume = it }
    }

    /**
     * Start fade-out processing.
     */
    fun volumeFadeOut(cause: VolumeFadeHelper.FadeCause, fadeDuration: Long) {
        volumeFadeHelper.startFadeJob(cause, false, volumeType, fadeDuration) { volume = it }
    }

    private fun createPlayer(index: Int): ExoPlayerWrapper {
        // Indexes at or past the list size throw here, and negative ones fail at the list lookup
        // below.
        if (bgms.size <= index) {
            throw IllegalStateException("invalid index")
        }

        val bgm = bgms[index]
        val player = ExoPlayerWrapper.create(context, bgm, totalCount == 1)
        player.onPrepared = {
            player.changeVolume(volume)

            if (isPrepared()) {
                playBgmProcess?.invoke()
            }
        }
        player.onError = {
            if (bgm.source.isLocal && it == MediaPlayerWrapper.ErrorType.SOURCE) {
                errorStateUtil.show(ErrorStateUtil.State.THEME_CACHE_CLEARED, false, false)
            }
            player.release()
        }
        if (totalCount == 1) {
            player.isLooping = true
        } else {
            player.isLooping = false
            player.onCompletion = {
                var isStopMediaPlayer = onContentsCompletion?.takeIf {
                    indexDeterminer.isLastIndex(currentIndex, bgms.size)
                }?.invoke() ?: false
                if (!isStopMediaPlayer) {
                    // currentIndex is updated before start(), so the metadata and filename use the
                    // new entry. The new next player is then computed from that index.
                    this.player?.release()
                    this.player = nextPlayer
                    currentIndex = nextIndex
                    start()
                    nextPlayer = createNextPlayer()
                }
            }
        }
        return player
    }

    private fun createNextPlayer(): ExoPlayerWrapper {
        nextIndex = indexDeterminer.getNextIndex(currentIndex, bgms.size)
        return createPlayer(nextIndex)
    }

    private fun recreateNextPlayerIfNeeded() {
        // A player is rebuilt only when the determiner now returns a different next index from the
        // stored one.
        val newIndex = indexDeterminer.getNextIndex(currentIndex, bgms.size)
        if (newIndex != nextIndex) {
            nextPlayer?.release()
            nextIndex = newIndex
            nextPlayer = createPlayer(newIndex)
        }
    }

    private fun preparePlayer() {
        releasePlayer()
        if (bgms.isNotEmpty()) {
            player = createPlayer(currentIndex)
        }
        // The gate is totalCount, not bgms.size, so with a count of 1 the single player loops and
        // no next player is made.
        if (1 < totalCount) {
            nextPlayer = createNextPlayer()
        }
    }

    private var playerReleaseJob: Job? = null
        set(value) {
            // Assigning a new job, or null as releasePlayer does, cancels the one held before.
            field?.cancel()
            field = value
        }

    private fun releasePlayer() {
        playerReleaseJob = null
        player?.release()
        player = null
        nextPlayer?.release()
        nextPlayer = null
    }

    /**
     * Whether the player is ready to be played.
     */
    internal fun isPrepared(): Boolean {
        return player?.isPrepared ?: true
    }

    /**
     * Change and send MetaData.
     */
    private fun sendMetadata(send: Boolean) {
        // Passing null clears the theme metadata. Otherwise the entry at currentIndex is sent.
        musicMetadataChanger.updateThemeMetadata(if (send) bgms[getCurrentBgmIndex()] else null)
    }

    /**
     * Return index of the BGM being played now.
     */
    fun getCurrentBgmIndex(): Int {
        return currentIndex
    }

    companion object {
        /**
         * Whether it is being played for screen savers.
         */
        var isDream: Boolean = false
    }
}
