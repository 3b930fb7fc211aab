/*
 * Picks a MediaPlayerWrapper implementation for a video and surface by player type. The result is
 * nullable.
 */
package com.draratro.dtv.livingfit.theme.common.player

import android.content.Context
import android.view.SurfaceView
import com.draratro.dtv.livingfit.theme.common.model.MediaEntity

/**
 * Factory to create UI media player
 */
object MoviePlayerFactory {
    /**
     * The default ExoPlayer type falls to the else branch, which also passes false to
     * ExoPlayerWrapper.create.
     */
    fun create(
            context: Context,
            video: MediaEntity,
            surfaceView: SurfaceView,
            playerType: PlayerType = PlayerType.ExoPlayer
    ): MediaPlayerWrapper? = when (playerType) {
        PlayerType.AndroidMediaPlayer -> AndroidMediaPlayerWrapper.create(context, video, surfaceView)
        PlayerType.SonyExoPlayer -> SonyExoPlayerWrapper.create(context, video, surfaceView)
        else -> ExoPlayerWrapper.create(context, video, false, surfaceView)
    }

    enum class PlayerType {
        AndroidMediaPlayer,
        SonyExoPlayer,
        ExoPlayer
    }
}
