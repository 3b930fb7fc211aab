/*
 * Draws a heading row in the settings list by inflating its own layout into the shared base view,
 * which then fills in the title on bind. The companion presenter builds one such view per view
 * holder from the parent's context.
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
 * Class for setting item group headings.
 */
class ThemeOptionSettingGroupTitleItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ThemeOptionSettingListItemBaseView(context, attrs, defStyle) {

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.theme_option_setting_list_item_group_title, this, true)
        // Focus passes over the heading during D-pad navigation, while screen readers still treat
        // it as a heading.
        isFocusable = false
        isAccessibilityHeading = true
    }

    /**
     * Displays a character string corresponding to the configuration item.
     */
    override fun bind(settingItem: SettingItem) {
        super.bind(settingItem)
        // Must follow super.bind, because the base bind sets a click listener, which makes the
        // view clickable again.
        isClickable = false
    }

    companion object {
        val presenter: ThemeOptionSettingPresenter = object : ThemeOptionSettingPresenter() {
            override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
                val view = parent.context?.let { ThemeOptionSettingGroupTitleItemView(it) }
                return Presenter.ViewHolder(view)
            }
        }
    }
}
