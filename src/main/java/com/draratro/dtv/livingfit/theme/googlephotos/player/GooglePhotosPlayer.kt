/*
 * Drives a Google Photos slideshow on a pair of image views by wrapping an ImagePlayer around a
 * GooglePhotosProvider and an injected image renderer. Construction injects dependencies, builds
 * the renderer, provider and player, and registers a network listener that release later removes.
 * start, next, previous and stop delegate to the ImagePlayer. next and previous compare the stored
 * playing album and photo before and after the move to tell the caller whether either changed.
 * When the network returns while started and the error is non-temporary, playback restarts from a
 * re-initialized provider.
 */
package com.draratro.dtv.livingfit.theme.googlephotos.player

import android.content.Context
import android.view.View
import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.model.NetworkStateObserver
import com.draratro.dtv.livingfit.theme.common.player.ImagePlayer
import com.draratro.dtv.livingfit.theme.common.player.ImageRendererFactory
import com.draratro.dtv.livingfit.theme.common.view.ShadowedImageView
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosItem
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosPreference
import com.draratro.dtv.livingfit.util.ErrorStateUtil
import javax.inject.Inject

class GooglePhotosPlayer(
    context: Context,
    imageViews: Pair<ShadowedImageView, ShadowedImageView>,
    colorFadeView: View,
    albumIds: List<String>,
    interval: Long,
    isCrossFadeContent: Boolean,
    onResume: () -> Unit,
    onMetadataChanged: (GooglePhotosItem) -> Unit
) {
    @Inject
    lateinit var googlePhotosPreference: GooglePhotosPreference

    @Inject
    lateinit var imageRendererFactory: ImageRendererFactory

    @Inject
    lateinit var networkStateObserver: NetworkStateObserver

    @Inject
    lateinit var errorStateUtil: ErrorStateUtil

    private val imagePlayer: ImagePlayer
    private val networkStateListener: NetworkStateObserver.NetworkStateListener

    /**
     * Set by start and cleared by stop; it gates the network restart and the stop inside release.
     */
    private var isStarted = false

    init {
        // Injection must run first because the lateinit fields are read on the very next line.
        InjectionUtil.androidInjector(context).inject(this)
        val imageRenderer = imageRendererFactory.create(context, imageViews, colorFadeView, isCrossFadeContent)
        val imageInfoProvider = GooglePhotosProvider(context, albumIds, imageRenderer, onMetadataChanged)
        imagePlayer = ImagePlayer(imageInfoProvider, interval)

        // Restart playback once the network is back after a non-temporary error
        networkStateListener = object : NetworkStateObserver.NetworkStateListener {
            override fun onAvailable() {
                if (isStarted && errorStateUtil.hasError() && !errorStateUtil.isTemporaryError()) {
                    imagePlayer.stop()
                    imageInfoProvider.initialize()
                    imagePlayer.start()
                    onResume()
                }
            }
        }

        networkStateObserver.addListener(networkStateListener)
    }

    fun start(onComplete: (() -> Unit)? = null, onError: (() -> Unit)? = null) {
        isStarted = true
        imagePlayer.start(onComplete, onError)
    }

    fun next(onComplete: (Boolean) -> Unit) {
        // Snapshots the stored album and photo so the callback can compare them after the move.
        val prevAlbumId = googlePhotosPreference.playingAlbum
        val prevOffset = googlePhotosPreference.playingPhoto

        // Reports whether the playing album or photo changed
        val result = imagePlayer.next {
            val isAlbumChanged =
                    prevAlbumId != googlePhotosPreference.playingAlbum
                            || prevOffset != googlePhotosPreference.playingPhoto
            onComplete(isAlbumChanged)
        }

        // When ImagePlayer.next returns false, this reports no change so onComplete still gets an
        // answer.
        if (!result) {
            onComplete(false)
        }
    }

    /**
     * Mirrors next, moving backward with the same before-and-after comparison.
     */
    fun previous(onComplete: (Boolean) -> Unit) {
        val prevAlbumId = googlePhotosPreference.playingAlbum
        val prevOffset = googlePhotosPreference.playingPhoto

        val result = imagePlayer.previous {
            val isAlbumChanged =
                    prevAlbumId != googlePhotosPreference.playingAlbum
                            || prevOffset != googlePhotosPreference.playingPhoto
            onComplete(isAlbumChanged)
        }

        if (!result) {
            onComplete(false)
        }
    }

    fun stop() {
        imagePlayer.stop()
        isStarted = false
    }

    /**
     * Stops only if started, then always unregisters the listener so later network events cannot
     * restart a released player.
     */
    fun release() {
        if (isStarted) {
            stop()
        }
        networkStateObserver.removeListener(networkStateListener)
    }

    /**
     * Sets ImagePlayer's interval property directly; nothing here restarts playback.
     */
    fun changeInterval(interval: Long) {
        imagePlayer.interval = interval
    }
}
