package com.draratro.dtv.livingfit.view.themeselection

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

/**
 * The RecyclerView class of a theme list.
 */
class AllThemeListView : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?)
            : super(context, attrs)

    /** Set to the negative of the top padding.  */
    override fun getTopPaddingOffset(): Int {
        // Together with isPaddingOffsetRequired, this moves the top fading edge up by the padding,
        // so the fade starts at the view's top edge.
        return -paddingTop
    }

    /** Disable the bottom fading edge.  */
    override fun getBottomFadingEdgeStrength(): Float {
        // Zero strength means only the top edge fades.
        return 0.0f
    }

    /** Set this view to be padding offset required.  */
    override fun isPaddingOffsetRequired(): Boolean {
        // The framework applies getTopPaddingOffset only when this returns true.
        return true
    }
}
