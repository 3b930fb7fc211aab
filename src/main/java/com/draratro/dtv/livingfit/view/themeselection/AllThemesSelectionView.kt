package com.draratro.dtv.livingfit.view.themeselection

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.draratro.dtv.livingfit.R

/**
 * The background view dimmer, GridView, and thumbnail picture for theme
 * selection listing screen.
 */
class AllThemesSelectionView : ConstraintLayout {
    /** The background view dimmer for theme selection listing screen.  */
    private val dimmerView: View by lazy { findViewById<View>(R.id.all_themes_selection_dimmer) }

    /** The GridView for theme selection listing screen.  */
    private val themesView: View by lazy { findViewById<View>(R.id.all_themes_list_view) }

    /** The thumbnail view for theme title for the currently selected item.  */
    private val titleView: View by lazy { findViewById<View>(R.id.all_themes_selection_theme_title) }

    /** The thumbnail view for theme description for the currently selected item.  */
    private val descriptionView: View by lazy { findViewById<View>(R.id.all_themes_selection_theme_description) }

    /** The background view for the currently selected item.  */
    private val backgroundView: View by lazy { findViewById<View>(R.id.all_themes_selection_background) }

    /** The thumbnail view for theme fade preview image for the currently selected item.  */
    private val themeFadeView: View by lazy { findViewById<View>(R.id.theme_fade_view) }

    /** The view for now selected label.  */
    private val nowSelectedView: View by lazy { findViewById<View>(R.id.all_themes_now_selected) }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?)
            : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        val inflater = LayoutInflater.from(context)
        // Attaching to this layout adds the inflated children here directly. The lazy findViewById
        // lookups rely on this step having run before their first access; a missing id fails on
        // that first access.
        inflater.inflate(R.layout.all_themes_selection_view, this, true)
    }

    /** Set alpha value to the background view dimmer.  */
    fun setDimmerAlpha(value: Float) {
        dimmerView.alpha = value
    }

    /**
     * The get/set naming follows the property convention, so ObjectAnimator can drive
     * "dimmerAlpha" by name.
     */
    fun getDimmerAlpha(): Float = dimmerView.alpha

    /** Set alpha value to the theme list.  */
    fun setForegroundAlpha(value: Float) {
        themesView.alpha = value
    }

    fun getForegroundAlpha(): Float = themesView.alpha

    /** Set alpha value to the title, description and now selected label.  */
    fun setTitleAlpha(value: Float) {
        // Title, description and the now-selected label share one alpha so they fade as a block.
        titleView.alpha = value
        descriptionView.alpha = value
        nowSelectedView.alpha = value
    }

    /**
     * Reads the title only. It also matches the description and label only while all three are
     * changed through setTitleAlpha.
     */
    fun getTitleAlpha(): Float = titleView.alpha

    /** Set alpha value to the thumbnail of only preview picture.  */
    fun setPreviewAlpha(value: Float) {
        // The background and fade preview share one alpha.
        backgroundView.alpha = value
        themeFadeView.alpha = value
    }

    /**
     * Reads the background only. This matches themeFadeView only while both are set here.
     */
    fun getPreviewAlpha(): Float = backgroundView.alpha
}
