/*
 * Drives a music-synced visualizer inside the asset-loaded page. While attached, the player
 * subscribes to MusicChangedListener. Each new filename has its extension stripped and is passed
 * to the page's viz.start_playing_song JavaScript function with a duration of 0. The subscription
 * is added after the parent's attach and removed before the parent's release.
 */
package com.draratro.dtv.livingfit.theme.genart

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.constraintlayout.widget.ConstraintLayout

import com.draratro.dtv.livingfit.model.LivingDecorState
import com.draratro.dtv.livingfit.theme.AttachedSituation
import com.draratro.dtv.livingfit.theme.PlayerEventListener
import com.draratro.dtv.livingfit.theme.common.model.Theme

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow

/**
 * The implementation of genart MusicSync theme player.
 */
class GenartMusicSyncThemePlayer(
    listener: PlayerEventListener,
    uri: Uri,
    livingDecorState: StateFlow<LivingDecorState>
) : AssetsWebViewThemePlayer(listener, uri, livingDecorState) {
    @Inject
    lateinit var musicChangedListener: MusicChangedListener

    override fun onAttach(
        context: Context, parent: ConstraintLayout, theme: Theme,
        startFadeDuration: Long, situation: AttachedSituation
    ) {
        super.onAttach(context, parent, theme, startFadeDuration, situation)
        // Bound references to the same function on the same receiver compare equal, so the
        // reference created in onRelease removes this one.
        musicChangedListener.listeners.add(::notifyMusic)
    }

    override fun onRelease() {
        musicChangedListener.listeners.remove(::notifyMusic)
        super.onRelease()
    }

    private fun startVisualize(path: String, duration: Int) {
        Log.i(TAG, "Start visualizer of $path")
        loadUrlForWebView("javascript:viz.start_playing_song(\"$path\",$duration)")
    }

    private fun notifyMusic(filename: String) {
        if (DEBUG) {
            Log.d(TAG, "Music filename is notified: $filename")
        }
        // Remove the extension from the file name
        val index = filename.lastIndexOf(".")
        val filenameWithoutExtension =
            if (index == -1) filename else filename.substring(0, index)
        startVisualize(filenameWithoutExtension, 0)
    }

    companion object {
        private const val TAG = "GenartMusicSyncThemePlayer"
        private val DEBUG = false
    }
}
