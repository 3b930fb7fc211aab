package com.draratro.dtv.livingfit.theme.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.theme.common.model.ThemeGuidePage

/**
 * guide item inflate to pager
 */
class ThemeGuideItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Lazy lookups resolve only after the layout is inflated in init, so first use must come after
     * construction.
     */
    private val guideTitle by lazy {
        findViewById<TextView>(R.id.theme_guide_title)
    }

    private val guideDescription by lazy {
        findViewById<TextView>(R.id.theme_guide_description)
    }

    private val guideButton by lazy {
        findViewById<Button>(R.id.theme_guide_button)
    }

    private val guideLottieAnimation by lazy {
        findViewById<LottieAnimationView>(R.id.theme_guide_lottie_animation_view)
    }

    init {
        // Lets children draw outside this layout's bounds.
        clipChildren = false
        // attachToRoot is true, so the inflated views become children of this view and
        // findViewById finds them.
        LayoutInflater.from(context).inflate(R.layout.theme_guide_items_view, this, true)
        // Each page fills its parent.
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Bind the themeGuidePage data to the item view
     */
    fun bind(themeGuidePage: ThemeGuidePage) {
        // Set title and description
        guideTitle.text = themeGuidePage.title
        guideDescription.text = themeGuidePage.description
        // Set Lottie animation
        guideLottieAnimation.setAnimation(themeGuidePage.lottieResId)
        // Set button text and action
        guideButton.text = themeGuidePage.buttonItem.name
        // Rebinding replaces the listener, so a recycled view runs only the current page's action.
        guideButton.setOnClickListener {
            // Execute the button action when the button is clicked
            themeGuidePage.buttonItem.action.invoke()
        }
        // Set a callback for when the page is scrolled to this item
        themeGuidePage.onScrolled = {
            // Request focus on the button
            guideButton.requestFocus()
        }
        // Set a callback for when this item is selected
        themeGuidePage.onSelected = {
            // Reset the animation to the first frame when the item is selected
            guideLottieAnimation.frame = guideLottieAnimation.minFrame.toInt()
        }
    }
}
