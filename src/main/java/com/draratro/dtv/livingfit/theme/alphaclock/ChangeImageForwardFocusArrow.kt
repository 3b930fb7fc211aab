/*
 * Passes true to the player's setFocusableTimeShiftArrow when invoked, after a forward image
 * change.
 */
package com.draratro.dtv.livingfit.theme.alphaclock

/**
 * イメージ早送り後、タイムシフト矢印をフォーカス可能にします。
 *
 */
class ChangeImageForwardFocusArrow(
    private val player: AlphaClockThemePlayer,
) : () -> Unit {
    override fun invoke() {
        player.setFocusableTimeShiftArrow(true)
    }
}
