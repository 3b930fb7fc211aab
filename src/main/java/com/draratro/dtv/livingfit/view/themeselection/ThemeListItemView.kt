/*
 * Base for theme list items. Every item gets the border background and the state-list animator,
 * rises in elevation while focused, and exposes its background tint as a single color. Subclasses
 * override bind to fill in content, and bind and unbind do nothing by default.
 */
package com.draratro.dtv.livingfit.view.themeselection

import android.animation.AnimatorInflater
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.themeselection.ThemeListData

/**
 * Base view of a theme list item.
 */
open class ThemeListItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle) {

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)

        // Resetting to 0 on focus loss keeps only the focused item raised above its neighbours.
        elevation = if (gainFocus) resources.getDimension(R.dimen.theme_list_item_focused_elevation) else 0F
    }

    /**
     * The getter returns the tint list's default color, or 0 when no tint is set. The setter
     * replaces any tint list with one color for all states.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    var backgroundTintColor: Int
        get() = backgroundTintList?.defaultColor ?: 0
        set(color) {
            backgroundTintList = ColorStateList.valueOf(color)
        }

    open fun bind(data: ThemeListData) {}
    open fun unbind() {}

    init {
        stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.theme_list_item_statelist)
        setBackgroundResource(R.drawable.theme_list_item_border)
    }
}
