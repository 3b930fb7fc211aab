package com.draratro.dtv.livingfit.theme

/**
 * Situation on which the instance of [PlayerLifecycle] is expected to be attached.
 */
enum class AttachedSituation {
    /**
     * Passed to PlayerLifecycle.onAttach so the player knows how it is being attached.
     */
    START_THEME,
    SWITCH_THEME
}
