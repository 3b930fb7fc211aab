/*
 * Picks the PlayerLifecycle implementation for a theme from its player capability. Every player
 * receives the listener. The web-based players also receive the shared LivingDecorState flow and a
 * URI that says where their content is loaded from. Only ARCHIVED_WEB_UNITY and INTERIOR build
 * that URI from the theme id.
 */
package com.draratro.dtv.livingfit.theme

import com.draratro.dtv.livingfit.model.LivingDecorState
import com.draratro.dtv.livingfit.theme.alphaclock.AlphaClockThemePlayer
import com.draratro.dtv.livingfit.theme.common.CommonThemePlayer
import com.draratro.dtv.livingfit.theme.common.model.Capability
import com.draratro.dtv.livingfit.theme.common.model.Theme
import com.draratro.dtv.livingfit.theme.genart.AssetsWebViewThemePlayer
import com.draratro.dtv.livingfit.theme.genart.GenartMusicSyncThemePlayer
import com.draratro.dtv.livingfit.theme.googlephotos.GooglePhotosThemePlayer
import com.draratro.dtv.livingfit.theme.rainforest.RainForestClockThemePlayer
import com.draratro.dtv.livingfit.theme.unitywebgl.UnityThemePlayer
import com.draratro.dtv.livingfit.theme.unitywebgl.WavesForSleepPlayer

import kotlinx.coroutines.flow.StateFlow

object PlayerFactory {
    /**
     * Any capability without its own branch, including ones added later, falls through to
     * CommonThemePlayer.
     */
    fun create(theme: Theme, listener: PlayerEventListener, livingDecorState: StateFlow<LivingDecorState>): PlayerLifecycle =
        when (theme.playerCapability) {
            Capability.Player.GOOGLEPHOTO -> GooglePhotosThemePlayer(listener)
            Capability.Player.CLOCK_RAINFOREST -> RainForestClockThemePlayer(listener)
            Capability.Player.ALPHA_CLOCK -> AlphaClockThemePlayer(listener)
            Capability.Player.GENERATIVE_ART -> AssetsWebViewThemePlayer(listener, AssetsWebViewThemePlayer.URI_ASSET_LOAD, livingDecorState)
            // The music-sync variant uses the same asset URI and state flow as plain generative
            // art.
            Capability.Player.GENERATIVE_ART_MUSIC_SYNC -> GenartMusicSyncThemePlayer(
                listener,
                AssetsWebViewThemePlayer.URI_ASSET_LOAD,
                livingDecorState
            )
            Capability.Player.UNITY_PROTOTYPE_WEBGL -> UnityThemePlayer(listener, UnityThemePlayer.URI_LOCAL_WEB_SERVER, livingDecorState)
            // ARCHIVED_WEB_UNITY and INTERIOR build identical players, with the URI derived from
            // theme.id.
            Capability.Player.ARCHIVED_WEB_UNITY -> UnityThemePlayer(listener, UnityThemePlayer.createUri(theme.id), livingDecorState)
            // WavesForSleepPlayer takes its zip-archive URI from the constant defined on
            // UnityThemePlayer.
            Capability.Player.WAVES_FOR_SLEEP -> WavesForSleepPlayer(listener, UnityThemePlayer.URI_ZIP_ARCHIVE_HANDLING, livingDecorState)
            Capability.Player.INTERIOR -> {
                UnityThemePlayer(listener, UnityThemePlayer.createUri(theme.id), livingDecorState)
            }
            else -> CommonThemePlayer(listener)
        }
}
