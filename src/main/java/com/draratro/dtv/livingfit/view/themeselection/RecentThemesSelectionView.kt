package com.draratro.dtv.livingfit.view.themeselection

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.draratro.dtv.livingfit.R

/**
 * Layout and animation-related classes for
 * theme recent selection screen.
 */
class RecentThemesSelectionView : ConstraintLayout {

    /** Background view dimmer for theme selection screen. */
    private val dimmerView: View by lazy { findViewById<View>(R.id.recent_themes_selection_dimmer) }

    /** GridView for theme selection screen. */
    private val themesView: View by lazy { findViewById<View>(R.id.recent_themes_list_view) }

    /** Settings button. */
    private val buttonView: View by lazy { findViewById<View>(R.id.recent_themes_selection_settings_button) }

    /** Selected theme name. */
    private val titleView: View by lazy { findViewById<View>(R.id.recent_themes_list_item_title) }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?)
            : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        val inflater = LayoutInflater.from(context)
        // The inflated children attach to this layout, and the lazy view lookups below depend on
        // that. A missing id fails at first access, not here.
        inflater.inflate(R.layout.recent_themes_selection_view, this, true)
    }

    /**
     * Set alpha value to background view dimmer.
     *
     * @param value value to set.
     */
    fun setBackgroundAlpha(value: Float) {
        dimmerView.alpha = value
    }

    /**
     * Get alpha value of background view dimmer.
     *
     * @return alpha value of background view dimmer.
     */
    fun getBackgroundAlpha(): Float = dimmerView.alpha

    /**
     * Set alpha value to foreground views(GridView, settings button and title) in ThemeSelection screen.
     *
     * @param value value to set.
     */
    fun setForegroundAlpha(value: Float) {
        // The grid, settings button and title always take the same alpha. getForegroundAlpha reads
        // only the grid, so setting one of these views directly makes it misreport.
        themesView.alpha = value
        buttonView.alpha = value
        titleView.alpha = value
    }

    /**
     * Get alpha value of foreground view(GridView) in ThemeSelection screen.
     *
     * @return alpha value of foreground view(GridView) in ThemeSelection screen.
     */
    fun getForegroundAlpha(): Float = themesView.alpha

    /**
     * Set translationY to foreground views(GridView, settings button and title).
     *
     * @param value value to set.
     */
    fun setForegroundTranslationY(value: Float) {
        // translationY offsets drawing from the laid-out position, and 0 restores it. All three
        // views move together, and getForegroundTranslationY reads only the grid.
        themesView.translationY = value
        buttonView.translationY = value
        titleView.translationY = value
    }

    /**
     * Get transformation property of foreground view(GridView) in ThemeSelection.
     *
     * @return transformation property of foreground view(GridView) in ThemeSelection.
     */
    fun getForegroundTranslationY(): Float = themesView.translationY
}
