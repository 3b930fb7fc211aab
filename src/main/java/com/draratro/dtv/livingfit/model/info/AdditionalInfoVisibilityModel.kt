/*
 * Derives whether the additional info is visible from a set of hide reasons: it is visible only
 * while the set is empty. requestHide and clearRequest change the set and recompute visibility,
 * and each listener in visibilityChangedListeners then receives the new value, but only when it
 * changed.
 */
package com.draratro.dtv.livingfit.model.info

import javax.inject.Inject
import kotlin.properties.Delegates

class AdditionalInfoVisibilityModel @Inject constructor() {

    enum class HideSituation {
        PLAYER_REQUEST,
        PLAYER_PREPARATION,
        ALL_THEMES_SELECTION,
        UNCOMMON_CLOCK_THEME
    }

    /**
     * Starts with PLAYER_PREPARATION, matching the initial false visibility. Being a set,
     * repeating one reason needs only one clear.
     */
    private val hideSituations = mutableSetOf(HideSituation.PLAYER_PREPARATION)

    // Listeners are notified only when the visibility actually changes.
    private var isVisible: Boolean by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            visibilityChangedListeners.forEach { it(newValue) }
        }
    }
    val visibilityChangedListeners: MutableList<(Boolean) -> Unit> = mutableListOf()

    fun clearRequest(hideSituation: HideSituation) {
        hideSituations.remove(hideSituation)
        isVisible = isShowable()
    }

    fun requestHide(hideSituation: HideSituation) {
        hideSituations.add(hideSituation)
        isVisible = isShowable()
    }

    private fun isShowable() = hideSituations.isEmpty()
}
