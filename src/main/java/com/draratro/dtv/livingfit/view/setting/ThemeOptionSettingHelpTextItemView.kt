/*
 * Draws a help text row in a settings group, built like the heading row: its own layout is
 * inflated into the base view and the base bind fills the title. The companion presenter makes one
 * view per holder from the parent's context.
 */
package com.draratro.dtv.livingfit.view.setting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.view.setting.item.SettingItem

/**
 * Setting item group help text class.
 */
class ThemeOptionSettingHelpTextItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ThemeOptionSettingListItemBaseView(context, attrs, defStyle) {

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.theme_option_setting_list_item_help_text, this, true)
        // Not focusable, so D-pad navigation skips the text, while it is still marked as a heading
        // for accessibility.
        isFocusable = false
        isAccessibilityHeading = true
    }

    /**
     * Displays a character string corresponding to the configuration item.
     */
    override fun bind(settingItem: SettingItem) {
        super.bind(settingItem)
        // Set after super.bind, whose click listener would otherwise leave the row clickable.
        isClickable = false
    }

    companion object {
        val presenter: ThemeOptionSettingPresenter = object : ThemeOptionSettingPresenter() {
            override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
                val view = parent.context?.let { ThemeOptionSettingHelpTextItemView(it) }
                return Presenter.ViewHolder(view)
            }
        }
    }
}
