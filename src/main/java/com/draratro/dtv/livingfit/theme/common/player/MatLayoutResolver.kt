package com.draratro.dtv.livingfit.theme.common.player

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.draratro.dtv.livingfit.model.setting.MatColor
import com.draratro.dtv.livingfit.theme.common.view.ShadowedImageView

/**
 * Control layout when mat image is set.
 *
 */
internal class MatLayoutResolver(
    private val context: Context,
    private val matView: ImageView,
    private val imageView: ShadowedImageView,
    private val imageViewSecondary: ShadowedImageView,
) {
    companion object {
        /**
         * Margin of the image view on mat image(dp)
         */
        private const val IMAGE_VIEW_ON_MAT_MARGIN_DP = 40

        /**
         * Elevation of the image view on mat image
         */
        private const val IMAGE_VIEW_ON_MAT_ELEVATION_PX = 48f
    }

    /**
     * Use mat design because mat image is set
     * @param matColor use to apply filter to mat image
     */
    fun activateMatLayout(matColor: MatColor) {
        // matColor.color must be a string Color.parseColor accepts, or this throws. MULTIPLY tints
        // the mat drawable without replacing it.
        matView.background.colorFilter = BlendModeColorFilter(Color.parseColor(matColor.color), BlendMode.MULTIPLY)
        matView.visibility = View.VISIBLE
        // This converts dp to pixels. At density 2.0, 40 dp gives 80 px.
        val margin = (IMAGE_VIEW_ON_MAT_MARGIN_DP * context.resources.displayMetrics.density).toInt()
        imageView.apply {
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                setMargins(margin, margin, margin, margin)
                // The params are assigned back so the view requests a new layout. Changing the
                // margins alone does not trigger one.
                imageView.layoutParams = this
            }
            // Elevation is in pixels and is not scaled by density.
            customElevation = IMAGE_VIEW_ON_MAT_ELEVATION_PX
        }
        imageViewSecondary.apply {
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                setMargins(margin, margin, margin, margin)
                imageViewSecondary.layoutParams = this
            }
            customElevation = IMAGE_VIEW_ON_MAT_ELEVATION_PX
        }
    }

    /**
     * Not to use mat design because there is no mat image to be set
     */
    fun deactivateMatLayout() {
        // INVISIBLE keeps the mat's space in the layout. The image margins are cleared below.
        matView.visibility = View.INVISIBLE
        imageView.apply {
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                // This restores full-bleed images. It must mirror every change activateMatLayout
                // makes.
                setMargins(0, 0, 0, 0)
                imageView.layoutParams = this
            }
            customElevation = 0f
        }
        imageViewSecondary.apply {
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                setMargins(0, 0, 0, 0)
                imageViewSecondary.layoutParams = this
            }
            customElevation = 0f
        }
    }
}
