package com.draratro.dtv.livingfit.theme.common.model

import com.draratro.dtv.livingfit.R

/**
 * Repository for Tips.
 */
class TipsRepository {

    /**
     * Get string resource ids of tips for a [theme].
     * The order of the result is shuffled randomly in each call using [weightedShuffle].
     *
     * @return list of tips resource ids
     */
    fun getShuffledTipsIds(theme: Theme): List<Int> {
        // Ids and weights line up by position, because both lists take the theme map first and
        // then the common map, in the same order.
        val tipsIds = getThemeTipsMap(theme).keys + getCommonThemeTipsMap().keys
        val weightedTips = getThemeTipsMap(theme).values + getCommonThemeTipsMap().values

        return weightedShuffle(
            tipsIds.toList(),
            weightedTips.toMutableList()
        )
    }

    /**
     * Get a map of tips for [theme]. key of the map is tips resource id and value is weight.
     * See [weightedShuffle] for details of the weight.
     */
    private fun getThemeTipsMap(theme: Theme): Map<Int, Double> {
        return when (theme.playerCapability) {
            Capability.Player.WAVES_FOR_SLEEP -> {
                listOf(R.string.theme_guide_breathe_timing).let {
                    // Theme tips share a total weight of 1.0. One theme tip gets 1.0.
                    it.associateWith { _ -> 1.0 / it.size }
                }
            }
            else -> emptyMap()
        }
    }

    /**
     * Get a map of tips common for all themes. key of the map is tips resource id and value is
     * weight. See [weightedShuffle] for details of the weight.
     */
    private fun getCommonThemeTipsMap(): Map<Int, Double> {
        return listOf(
            R.string.tips_about_bgm,
            R.string.tips_about_screen_saver,
            R.string.tips_about_clock_visibility,
            R.string.tips_about_brightness,
            R.string.theme_guide_sleep_timer
        ).let {
            // Common tips share a total weight of 2.0. Five tips get 0.4 each, so with one theme
            // tip (total 3.0) that tip comes first with probability 1/3.
            it.associateWith { _ -> 2.0 / it.size }
        }
    }

    /**
     * Return an index selected by the weight in [weight]
     *
     * @return index of elements randomly selected by its weight and its indices are equal to
     * the ordering of elements in [weight], or 0 if none is selected.
     */
    private fun weightedChoice(weight: List<Double>): Int {
        // Scales a random number into [0, total) and subtracts weights until it drops below zero.
        // Weights [1.0, 0.4, 0.4] and random 0.5 give 1.5, then 0.5, 0.1, -0.3, so index 2. A zero
        // weight can never be picked, and an empty or all-zero list yields 0.
        var sum = weight.sum() * Math.random()
        return weight.indexOfFirst {
            sum -= it
            sum < 0
        }.coerceAtLeast(0)
    }

    /**
     * Return a shuffled list of [tips] ids where each tip has its probability to appear first in
     * its weight in [tipsWeighted].
     *
     * Each result simply select a tips ID one by one. Until all elements are finished, it adds
     * a tips id after rejecting already chosen tips ID from [tips] and corresponding weight from
     * [tipsWeighted].
     *
     * Note that [tipsWeighted] is mutable. It will be modified in this method to reject already
     * chosen tips' weight.
     */
    private fun weightedShuffle(tips: List<Int>, tipsWeighted: MutableList<Double>): List<Int> {
        // Every slot is overwritten in the loop, so the 0 fill never reaches the caller.
        val result = MutableList(tips.size) { 0 }
        tips.indices.forEach { i ->
            val index = weightedChoice(tipsWeighted)
            result[i] = tips[index]
            // Zeroing the weight instead of removing it keeps indices aligned with tips and stops
            // that tip from being chosen again.
            tipsWeighted[index] = 0.0
        }

        return result
    }
}
