/*
 * Standard settings row: inflates the row layout into the base view, which finds the title and
 * value views by id and supplies binding, subtitle updates, availability display and click
 * handling. Its companion presenter creates one such view per view holder from the parent's
 * context.
 */
package com.draratro.dtv.livingfit.view.setting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.draratro.dtv.livingfit.R

/**
 * List item class.
 */
class ThemeOptionSettingListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ThemeOptionSettingListItemBaseView(context, attrs, defStyle) {

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.theme_option_setting_list_item, this, true)
    }

    companion object {
        val presenter: ThemeOptionSettingPresenter = object : ThemeOptionSettingPresenter() {
            override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
                val view = parent.context?.let { ThemeOptionSettingListItemView(it) }
                return Presenter.ViewHolder(view)
            }
        }
    }
}
