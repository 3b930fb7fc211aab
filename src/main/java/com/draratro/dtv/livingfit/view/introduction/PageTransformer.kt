/*
 * Fades ViewPager2 pages by their offset from the centre, leaving any FeatureIntroItemView whose
 * pagePosition is 0 untouched.
 */
package com.draratro.dtv.livingfit.view.introduction

import android.view.View

import androidx.viewpager2.widget.ViewPager2

class PageTransformer : ViewPager2.PageTransformer {

    companion object {
        private const val ALPHA_FADE_HORIZONTAL_DISPLAY_RATIO = .25f
    }

    override fun transformPage(page: View, position: Float) {
        if (page is FeatureIntroItemView && page.pagePosition == 0) {
            return
        }
        // Alpha falls linearly from 1 at offset 0 to 0 at ±0.25; for example, position 0.1 gives 1
        // - 0.1/0.25 = 0.6.
        if (position < -ALPHA_FADE_HORIZONTAL_DISPLAY_RATIO || position > ALPHA_FADE_HORIZONTAL_DISPLAY_RATIO) {
            page.alpha = 0f
        } else {
            page.alpha = 1 - kotlin.math.abs(position) / ALPHA_FADE_HORIZONTAL_DISPLAY_RATIO
        }
    }
}
