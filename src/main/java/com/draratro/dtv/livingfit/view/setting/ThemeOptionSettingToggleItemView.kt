/*
 * Renders one toggle row in a leanback list and keeps its switch in step with a
 * ToggleSettingItem's model. The companion presenter builds a view per holder, and bind copies the
 * model value into the switch. A click flips the switch and writes the result to the model. Focus
 * gain snapshots the value, which is handed to the model on focus loss.
 */
package com.draratro.dtv.livingfit.view.setting

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.leanback.widget.Presenter
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.view.setting.item.SettingItem
import com.draratro.dtv.livingfit.view.setting.item.ToggleSettingItem

class ThemeOptionSettingToggleItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ThemeOptionSettingListItemBaseView(context, attrs, defStyle) {

    companion object {

        val presenter = object : ThemeOptionSettingPresenter() {
            override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder =
                Presenter.ViewHolder(parent.context?.let(::ThemeOptionSettingToggleItemView))
        }
    }

    private val themeOptionSettingListItemSwitch by lazy {
        findViewById<Switch>(R.id.theme_option_setting_list_item_switch)
    }

    private var previousSetting = false

    /**
     * Inflation must come before the first read of the lazy switch, because findViewById finds
     * nothing until the layout is attached to this view.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.theme_option_setting_list_item, this, true);
        themeOptionSettingListItemSwitch.visibility = View.VISIBLE
    }

    override fun bind(settingItem: SettingItem) {
        super.bind(settingItem)
        // The hard cast means bind accepts only a ToggleSettingItem; any other item throws
        // ClassCastException.
        previousSetting = (settingItem as ToggleSettingItem).model.value
        themeOptionSettingListItemSwitch.isChecked = previousSetting
    }

    override fun onClick() {
        val toggleItem = settingItem as? ToggleSettingItem
        // A null or unavailable item leaves both switch and model untouched, yet super.onClick
        // still runs.
        if (toggleItem?.isAvailable == true) {
            themeOptionSettingListItemSwitch.toggle()
            toggleItem.model.value = themeOptionSettingListItemSwitch.isChecked
        }
        super.onClick()
    }

    override fun onFocusChanged(
        gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        (settingItem as? ToggleSettingItem)?.let { toggleItem ->
            if (gainFocus) {
                previousSetting = toggleItem.model.value
            } else {
                // Passes the value held when focus arrived, so a true, false, true sequence within
                // one focus still passes true.
                toggleItem.model.sendLogIfChanged(context, previousSetting)
            }
        }
    }

    override fun onAvailabilityChanged(available: Boolean) {
        super.onAvailabilityChanged(available)
        // The switch's enabled state mirrors item availability.
        themeOptionSettingListItemSwitch.isEnabled = available
    }

}
