/*
 * Shows a theme list item as a rounded thumbnail image with a "now selected" badge. Construction
 * injects dependencies and inflates the layout. bind sets the badge, then either loads the
 * thumbnail URI through Glide with a background-colored placeholder or clears the image. It then
 * builds a spoken description whose parts depend on the item type and selection, and clips the
 * image to a rounded rectangle. changeSelectedIconVisibility is public, so the badge can be
 * toggled without a full bind.
 */
package com.draratro.dtv.livingfit.view.themeselection

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.model.themeselection.ThemeListData
import com.draratro.dtv.livingfit.model.themeselection.ThemeListData.ItemType
import com.draratro.dtv.livingfit.util.AccessibilityUtil

import javax.inject.Inject

/**
 * Thumbnail view of a theme list item.
 */
class ThemeListItemThumbnailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ThemeListItemView(context, attrs, defStyle) {

    private val themeListItemImage by lazy { findViewById<ImageView>(R.id.theme_list_item_image) }
    private val themeListItemNowSelectedIcon by lazy { findViewById<ImageView>(R.id.now_selected_icon) }

    @Inject
    lateinit var accessibilityUtil: AccessibilityUtil

    init {
        InjectionUtil.androidInjector(this).inject(this)
        LayoutInflater.from(context).inflate(R.layout.theme_list_item_thumbnail_view, this, true)
    }

    override fun bind(data: ThemeListData) {
        super.bind(data)

        // The icon visibility always follows the current item; with a null thumbnail, the image
        // is cleared.
        changeSelectedIconVisibility(data.selected)
        // Clearing when there is no thumbnail removes any image or pending load left by an earlier
        // bind of this view.
        data.thumbnail?.let {
            Glide.with(context).load(it.uri)
                .placeholder(R.color.theme_list_item_background).into(themeListItemImage)
        } ?: Glide.with(context).clear(themeListItemImage)

        // Content description: title, description (all themes only), Now Selected, visibility hint (recent themes only)
        val description: ArrayList<String> = arrayListOf(data.title)
        // Parts are joined in order. A selected ALL_THEMES item gives title, description, "now
        // selected". An unselected RECENT_THEMES item gives title, then the visibility hint.
        if (data.type === ItemType.ALL_THEMES) {
            description.add(data.description)
        }
        if (data.selected) {
            description.add(resources.getString(R.string.now_selected))
        }
        if (data.type === ItemType.RECENT_THEMES) {
            description.add(resources.getString(R.string.theme_selection_button_visibility_description))
        }
        contentDescription = accessibilityUtil.createSpeechText(*description.toTypedArray())

        // Runs on every bind, replacing the previous outline provider with a new one.
        setCornerRoundRect(themeListItemImage)
    }

    fun changeSelectedIconVisibility(visible: Boolean) {
        themeListItemNowSelectedIcon.visibility = if (visible) VISIBLE else GONE
    }

    private fun setCornerRoundRect(imageView: ImageView) {
        imageView.outlineProvider = object : ViewOutlineProvider() {
            // The outline uses the view's size at the moment the outline is requested, so the
            // rounded corners follow the image's current bounds. When either argument is null, the
            // outline is left unset.
            override fun getOutline(view: View?, outline: Outline?) {
                if (view != null && outline != null) {
                    outline.setRoundRect(
                        0,
                        0,
                        view.width,
                        view.height,
                        resources.getDimension(R.dimen.theme_list_item_inner_corner_radius)
                    )
                }
            }
        }
        if (imageView.outlineProvider != null) {
            // Clipping makes the drawn image follow the rounded outline rather than its
            // rectangular bounds.
            imageView.clipToOutline = true
        }
    }
}
