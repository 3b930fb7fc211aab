/*
 * Container view that inflates its own layout and is shown or hidden as a whole.
 */
package com.draratro.dtv.livingfit.view.setting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.draratro.dtv.livingfit.R

class ThemeOptionSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    init {
        LayoutInflater.from(context).inflate(R.layout.theme_option_setting_view, this, true)
    }

    fun show() {
        this.visibility = View.VISIBLE
    }

    fun hide() {
        // GONE, unlike INVISIBLE, also frees the space the view took in its parent.
        this.visibility = View.GONE
    }
}
