/*
 * Shows a theme list item as a text label with an optional "new" icon, on top of the focus and
 * border behavior of ThemeListItemView. Construction injects dependencies and inflates the layout
 * into this view. bind then fills the label, shows or hides the icon, and sets the spoken
 * description from the title plus a visibility hint.
 */
package com.draratro.dtv.livingfit.view.themeselection

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.model.themeselection.ThemeListData
import com.draratro.dtv.livingfit.util.AccessibilityUtil

import javax.inject.Inject

/**
 * Text View of a theme list item.
 */
class ThemeListItemTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ThemeListItemView(context, attrs, defStyle) {

    /**
     * Resolved lazily on first use, which comes after init has inflated the layout that holds this
     * view.
     */
    private val themeListItemImageText by lazy { findViewById<TextView>(R.id.theme_list_item_image_text) }
    private val themeListItemNewIcon by lazy { findViewById<ImageView>(R.id.theme_list_all_themes_item_new_icon) }

    @Inject
    lateinit var accessibilityUtil: AccessibilityUtil

    init {
        // Injection comes first so that accessibilityUtil is set before bind can use it.
        InjectionUtil.androidInjector(this).inject(this)
        LayoutInflater.from(context).inflate(R.layout.theme_list_item_text_view, this, true)
    }

    override fun bind(data: ThemeListData) {
        super.bind(data)

        themeListItemImageText.text = data.title
        themeListItemNewIcon.visibility = if (data.hasNew) VISIBLE else GONE

        contentDescription = accessibilityUtil.createSpeechText(
            data.title,
            resources.getString(R.string.theme_selection_button_visibility_description)
        )
    }
}
