package com.draratro.dtv.livingfit.theme

import android.content.Context
import android.view.KeyEvent
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference
import com.draratro.dtv.livingfit.theme.common.model.Theme
import com.draratro.dtv.livingfit.util.VolumeFadeHelper

/**
 * State of player.
 *
 * The implementation class responsible for lifecycle of the player.
 * [PlayerLifecycle.onAttach] is called when a theme starts playing.
 * [PlayerLifecycle.onRelease] is called when the theme ends or user switches to another theme.
 *
 */
interface PlayerLifecycle {
    val themeOptionChangedListener: ThemeOptionPreference.ThemeOptionChangedListener

    /**
     * Declare whether the player is in the state that can control the content.
     */
    var controllingContent: Boolean

    val playerEventListeners: List<PlayerEventListener>

    /**
     * Indicate the root view group for player Info
     */
    fun onProvideInfoView(): ViewGroup? = null

    /**
     * These hooks default to null or no-op, so a player overrides only what it supports.
     */
    fun onProvideSettingItems(): PlayerSettings? = null

    fun onAdditionalInfoAttach(): Unit = Unit
    fun onAdditionalInfoRelease(): Unit = Unit

    /**
     * situation tells whether this attach starts a theme or switches from another one.
     */
    fun onAttach(context: Context, parent: ConstraintLayout, theme: Theme, startFadeDuration: Long, situation: AttachedSituation)

    fun onRelease()

    fun onKeyEvent(event: KeyEvent): Boolean

    fun volumeFadeIn(cause: VolumeFadeHelper.FadeCause, fadeDuration: Long)

    fun volumeFadeOut(cause: VolumeFadeHelper.FadeCause, fadeDuration: Long)

    companion object {
        // Tag for the player UI fragment.
        const val TAG_PLAYER_UI = "PlayerUI"
    }
}
