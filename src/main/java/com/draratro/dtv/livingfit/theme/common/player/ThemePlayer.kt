/*
 * Coordinates up to three players for one theme: visual content, background music (BGM) and
 * background sound (BGS), each built from the playlist that is currently selected. Construction
 * injects dependencies, registers a theme listener that refreshes the matching player when the
 * active playlist changes, and picks a starting playlist. With more than one playlist, one
 * player's completion callback re-checks playlist conditions; a different match fades out and
 * releases the old players, then starts new ones. Callers call start after create and release when
 * done; volume, interval and navigation calls go only to players that exist.
 */
package com.draratro.dtv.livingfit.theme.common.player

import android.content.Context
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference
import com.draratro.dtv.livingfit.theme.common.model.Capability
import com.draratro.dtv.livingfit.theme.common.model.Content
import com.draratro.dtv.livingfit.theme.common.model.MediaEntity
import com.draratro.dtv.livingfit.theme.common.model.Playlist
import com.draratro.dtv.livingfit.theme.common.model.Theme
import com.draratro.dtv.livingfit.util.FadeAnimator
import com.draratro.dtv.livingfit.util.VolumeFadeHelper
import javax.inject.Inject

/**
 * Built only through create; interval is a var so changeInterval also affects ContentPlayers
 * created on later playlist switches.
 */
class ThemePlayer private constructor(
        private val context: Context,
        private val surface: SurfaceView,
        private val imageViews: Pair<ImageView, ImageView>,
        private val colorFadeView: View,
        private val theme: Theme,
        private val contentIndexDeterminer: IndexDeterminer,
        private val bgmIndexDeterminer: IndexDeterminer,
        private val bgsIndexDeterminer: IndexDeterminer,
        private var interval: Long,
        private val isCrossFadeContent: Boolean,
        private val updateLastPlayListIndex: (Int) -> Boolean) {

    companion object {
        fun create(context: Context, surface: SurfaceView, imageViews: Pair<ImageView, ImageView>,
                   colorFadeView: View, theme: Theme, contentIndexDeterminer: IndexDeterminer,
                   bgmIndexDeterminer: IndexDeterminer, bgsIndexDeterminer: IndexDeterminer, interval: Long,
                   isCrossFadeContent: Boolean, updateLastPlayListIndex: (Int) -> Boolean): ThemePlayer =
                ThemePlayer(context, surface, imageViews, colorFadeView, theme, contentIndexDeterminer,
                        bgmIndexDeterminer, bgsIndexDeterminer, interval, isCrossFadeContent, updateLastPlayListIndex)
    }

    @Inject lateinit var imageRendererFactory: ImageRendererFactory
    @Inject lateinit var themeOptionPreference: ThemeOptionPreference

    private val fadeAnimator = FadeAnimator(context, colorFadeView)
    private val playlists: List<Playlist> = theme.playlists
    private var currentPlaylist: Playlist? = null
    /**
     * Uses indexOf, so it is -1 while currentPlaylist is null or not in the list; callers set
     * currentPlaylist before calling setPlaylist so the new index is read.
     */
    private val currentPlaylistIndex: Int get() = playlists.indexOf(currentPlaylist)

    /**
     * Each falls back to 0 when its player is absent, so callers cannot tell a missing player from
     * the first item.
     */
    val currentContentIndex: Int get() = contentPlayer?.currentContentIndex ?: 0
    val currentBgmIndex: Int get() = bgmPlayer?.getCurrentBgmIndex() ?: 0
    val currentBgsIndex: Int get() = bgsPlayer?.getCurrentBgmIndex() ?: 0

    private var contentPlayer: ContentPlayer? = null
    private var bgmPlayer: BgmPlayer? = null
    private var bgsPlayer: BgmPlayer? = null


    init {
        // Must run before the playlist setup below, because createImageRenderer reads the injected
        // factory and preference.
        InjectionUtil.androidInjector(context).inject(this)
        // Compares by identity, so only changes to the active playlist reach the players; a null
        // section skips its update.
        theme.playlistUpdateListener = { playlist: Playlist ->
            if (playlist === currentPlaylist) {
                playlist.contents?.let {
                    contentPlayer?.updateContents()
                }
                playlist.musics?.let {
                    bgmPlayer?.update()
                }
                playlist.sounds?.let {
                    bgsPlayer?.update()
                }
            }
        }
        // With no playlists every player stays null, and start then only invokes onComplete.
        if (playlists.isNotEmpty()) {
            val playlist = selectPlaylist()
            currentPlaylist = playlist
            playlist?.let { setPlaylist(it) }
        }
    }

    /**
     * A single playlist is used without checking its condition; with several, the first match
     * wins, and null means none matched, leaving all players null.
     */
    private fun selectPlaylist(): Playlist? {
        return if (playlists.size <= 1) {
            playlists.firstOrNull()
        } else {
            playlists.firstOrNull {
                it.matchesCondition()
            }
        }
    }

    private fun setPlaylist(playlist: Playlist) {
        // The callback gets the new playlist's index; when it returns true, each index determiner
        // resets its initial index before the players are built.
        if (updateLastPlayListIndex(currentPlaylistIndex)) {
            contentIndexDeterminer.resetInitialIndex()
            bgmIndexDeterminer.resetInitialIndex()
            bgsIndexDeterminer.resetInitialIndex()
        }

        setContents(playlist.contents)
        setBgms(playlist.musics, playlist.totalMusics)
        setBgss(playlist.sounds, playlist.totalSounds)

        // Only the first existing player, checked in the order content, BGM, BGS, gets the
        // completion callback. For example, with no contents but some music, BGM completion drives
        // re-selection.
        when {
            contentPlayer != null -> contentPlayer?.onContentsCompletion = createOnContentsCompletion()
            bgmPlayer != null -> bgmPlayer?.onContentsCompletion = createOnContentsCompletion()
            bgsPlayer != null -> bgsPlayer?.onContentsCompletion = createOnContentsCompletion()
        }
    }

    private fun setContents(contents: List<Content>?) {
        // A null or empty list leaves no content player.
        contentPlayer = if (contents != null && contents.isNotEmpty()) {
            ContentPlayer.create(context, surface, colorFadeView, createImageRenderer(contents), contents,
                    contentIndexDeterminer, interval)
        } else {
            null
        }
    }

    /**
     * A renderer is made only when every content has an image; one missing image gives null. A
     * true matShow preference forces cross-fading.
     */
    fun createImageRenderer(contents: List<Content>) = if (contents.all { it.image != null }) {
        imageRendererFactory.create(context, imageViews, colorFadeView,
                isCrossFadeContent || themeOptionPreference.matShow)
    } else {
        null
    }

    private fun setBgms(bgms: List<MediaEntity>?, totalCount: Int) {
        bgmPlayer = if (bgms != null && bgms.isNotEmpty()) {
            // Audio metadata is enabled only for BGM; the BGS player is built without that
            // argument.
            val isEnableAudioMetadata = theme.functionCapabilities.contains(Capability.Function.AUDIOMETA)
            BgmPlayer(context, bgms, totalCount, VolumeFadeHelper.VolumeType.BGM, bgmIndexDeterminer,
                    isEnableAudioMetadata)
        } else {
            null
        }
    }

    private fun setBgss(bgss: List<MediaEntity>?, totalCount: Int) {
        bgsPlayer = if (bgss != null && bgss.isNotEmpty()) {
            BgmPlayer(context, bgss, totalCount, VolumeFadeHelper.VolumeType.BGS, bgsIndexDeterminer)
        } else {
            null
        }
    }

    /**
     * BGM and BGS start at once; without a content player, onComplete runs immediately and onError
     * is never called.
     */
    fun start(onComplete: (() -> Unit)? = null, onError: (() -> Unit)? = null) {
        bgmPlayer?.start()
        bgsPlayer?.start()
        if (contentPlayer != null) {
            contentPlayer?.start(onComplete, onError)
        } else {
            onComplete?.invoke()
        }
    }

    /**
     * Returns false when there is no content player.
     */
    fun next(): Boolean {
        return contentPlayer?.next() == true
    }

    fun previous(): Boolean {
        return contentPlayer?.previous() == true
    }

    /**
     * The callback returns true only after switching to a different matching playlist; it returns
     * false when the same playlist, or none, matches.
     */
    private fun createOnContentsCompletion(): (() -> Boolean)? {
        return if (playlists.size > 1) {
            fun(): Boolean {
                return selectPlaylist()?.let {
                    if (currentPlaylist != it) {
                        currentPlaylist = it
                        switchPlaylist(it)
                        true
                    } else {
                        false
                    }
                } ?: false
            }
        } else {
            null
        }
    }

    private fun switchPlaylist(playlist: Playlist) {
        // Captured before setPlaylist overwrites the fields, so the fade-out callback can release
        // the old players.
        val previousContentPlayer = contentPlayer
        val previousBgmPlayer = bgmPlayer
        val previousBgsPlayer = bgsPlayer

        // New players are created here but not started until the fade-out ends.
        setPlaylist(playlist)

        // Once the old players have faded out, release them and start the new ones
        fadeAnimator.onFadeOutEnd = {
            previousContentPlayer?.release()
            previousBgsPlayer?.release()
            previousBgmPlayer?.release()

            bgmPlayer?.start()
            bgsPlayer?.start()
            if (contentPlayer != null) {
                // The screen fades back in whether the content start completes or fails.
                contentPlayer?.start({ fadeAnimator.fadeIn() }, { fadeAnimator.fadeIn() })
            } else {
                fadeAnimator.fadeIn()
            }

            volumeFadeIn(VolumeFadeHelper.FadeCause.SWITCH_CONTENT, fadeAnimator.fadeInDuration)
        }

        // Old audio fades over the visual fade-out duration.
        previousContentPlayer?.volumeFadeOut(VolumeFadeHelper.FadeCause.SWITCH_CONTENT, fadeAnimator.fadeOutDuration)
        previousBgmPlayer?.volumeFadeOut(VolumeFadeHelper.FadeCause.SWITCH_CONTENT, fadeAnimator.fadeOutDuration)
        previousBgsPlayer?.volumeFadeOut(VolumeFadeHelper.FadeCause.SWITCH_CONTENT, fadeAnimator.fadeOutDuration)
        // Called last, after onFadeOutEnd is assigned, so the callback is in place when the fade
        // finishes.
        fadeAnimator.fadeOut()
    }

    fun release() {
        // Cleared first so playlist changes no longer reach players being released; alpha 0 hides
        // an overlay left mid-fade.
        theme.playlistUpdateListener = null
        fadeAnimator.cancel()
        colorFadeView.alpha = 0f
        contentPlayer?.release()
        bgmPlayer?.release()
        bgsPlayer?.release()
    }

    fun volumeFadeIn(cause: VolumeFadeHelper.FadeCause, fadeDuration: Long) {
        contentPlayer?.volumeFadeIn(cause, fadeDuration)
        bgmPlayer?.volumeFadeIn(cause, fadeDuration)
        bgsPlayer?.volumeFadeIn(cause, fadeDuration)
    }

    fun volumeFadeOut(cause: VolumeFadeHelper.FadeCause, fadeDuration: Long) {
        contentPlayer?.volumeFadeOut(cause, fadeDuration)
        bgmPlayer?.volumeFadeOut(cause, fadeDuration)
        bgsPlayer?.volumeFadeOut(cause, fadeDuration)
    }

    /**
     * The content player also gets the BGM volume through its own bgmVolume property.
     */
    fun setBgmVolume(volume: Float) {
        bgmPlayer?.volume = volume
        contentPlayer?.bgmVolume = volume
    }

    fun setAmbientVolume(volume: Float) {
        bgsPlayer?.volume = volume
        contentPlayer?.ambientVolume = volume
    }

    /**
     * Stored so ContentPlayers created on later playlist switches use the new interval.
     */
    fun changeInterval(interval: Long) {
        this.interval = interval
        contentPlayer?.interval = interval
    }

    fun refreshImagePlayer(onComplete: (() -> Unit)? = null, onError: (() -> Unit)? = null, onRefresh: (() -> Unit)? = null) {
        // Returns without calling any callback when there is no current playlist or it has no
        // contents.
        val playlist = currentPlaylist ?: return
        val contents = playlist.contents ?: return
        val player = contentPlayer
        if (player != null) {
            // The supplied lambda runs onRefresh and then builds a new renderer, which is null if
            // any content lacks an image.
            player.switchImageRenderer({
                onRefresh?.invoke()
                createImageRenderer(contents)
            }, onComplete, onError)
        } else {
            onComplete?.invoke()
        }
    }
}
