/*
 * Picks the leanback presenter for each row of the theme option settings list by the runtime type
 * of its setting item. Toggle, radio button, group title and help text items each get their own
 * row view's presenter.
 */
package com.draratro.dtv.livingfit.view.setting

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector

import com.draratro.dtv.livingfit.view.setting.item.GroupTitleItem
import com.draratro.dtv.livingfit.view.setting.item.HelpTextItem
import com.draratro.dtv.livingfit.view.setting.item.RadioButtonSettingItem
import com.draratro.dtv.livingfit.view.setting.item.SettingItem
import com.draratro.dtv.livingfit.view.setting.item.ToggleSettingItem

class ThemeOptionSettingListPresenterSelector: PresenterSelector() {

    override fun getPresenter(item: Any?): Presenter {
        // Anything that is not a SettingItem, or is a SettingItem of none of the four listed
        // kinds, falls through the null to the generic list item presenter.
        return (item as? SettingItem)?.let { targetItem ->
            when (targetItem) {
                is ToggleSettingItem -> ThemeOptionSettingToggleItemView.presenter
                is RadioButtonSettingItem -> ThemeOptionSettingRadioButtonItemView.presenter
                is GroupTitleItem -> ThemeOptionSettingGroupTitleItemView.presenter
                is HelpTextItem -> ThemeOptionSettingHelpTextItemView.presenter
                else -> null
            }
        } ?: ThemeOptionSettingListItemView.presenter
    }
}
