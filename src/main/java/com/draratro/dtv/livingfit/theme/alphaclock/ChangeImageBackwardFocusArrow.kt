/*
 * Passes true to the player's setFocusableTimeShiftArrow when invoked, after a backward image
 * change.
 */
package com.draratro.dtv.livingfit.theme.alphaclock

/**
 * イメージ巻き戻し後、タイムシフト矢印をフォーカス可能にします。
 *
 */
class ChangeImageBackwardFocusArrow(
    private val player: AlphaClockThemePlayer,
) : () -> Unit {
    override fun invoke() {
        player.setFocusableTimeShiftArrow(true)
    }
}
