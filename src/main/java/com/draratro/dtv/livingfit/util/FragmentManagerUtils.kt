package com.draratro.dtv.livingfit.util

import android.view.View
import androidx.fragment.app.FragmentManager

object FragmentManagerUtils {
    /**
     * Keeps accessibility on the top fragment: whenever the back stack changes, the views of the
     * fragments below it are hidden from accessibility services and the top one is shown.
     */
    fun setupForAccessibility(fragmentManager: FragmentManager) {
        fragmentManager.addOnBackStackChangedListener {
            val views = fragmentManager.fragments.mapNotNull { it.view }
            views.forEachIndexed { index, view ->
                view.importantForAccessibility = if (index == views.lastIndex) {
                    View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                } else {
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                }
            }
        }
    }
}
