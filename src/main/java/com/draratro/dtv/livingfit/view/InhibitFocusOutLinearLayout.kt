package com.draratro.dtv.livingfit.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children

/**
 * LinearLayout where focus does not move to views outside of its child.
 */
class InhibitFocusOutLinearLayout : LinearLayout {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle)

    /**
     * Returning null leaves focus where it is. A view nested inside a child is also rejected.
     */
    override fun focusSearch(focused: View?, direction: Int): View? {
        // Only let focus move to a direct child of this layout.
        return super.focusSearch(focused, direction)?.takeIf { view ->
            isChild(view)
        }
    }

    /**
     * Check whether the view is a child of the linear layout or not.
     */
    private fun isChild(view: View): Boolean {
        // Only direct children are compared, not their descendants.
        this.children.forEach { child ->
            if (child == view) {
                return true
            }
        }
        return false
    }
}
