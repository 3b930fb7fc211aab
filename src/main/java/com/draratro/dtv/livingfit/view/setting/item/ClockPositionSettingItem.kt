/*
 * Selectable item for where the clock sits, available only while at least one of three display
 * toggles is both available and switched on. It hooks into the value and availability listeners of
 * those three items before it joins the list, so any change there recomputes its own availability.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.info.ClockPosition
import com.draratro.dtv.livingfit.model.setting.ThemeOptionSettingClockPositionModel

class ClockPositionSettingItem(
    private val context: Context,
    private val clockShowSettingItem: ClockShowSettingItem,
    private val weatherShowSettingItem: WeatherShowSettingItem,
    private val bgmInfoShowSettingItem: BgmInfoShowSettingItem,
    model: ThemeOptionSettingClockPositionModel
) : SelectableSettingItem<ClockPosition>(
    context,
    model,
    context.getString(R.string.theme_option_setting_clock_position)
) {

    /**
     * The warning text embeds the display group's title as a format argument.
     */
    override val inoperableMessage = context.getString(
        R.string.clock_position_not_available,
        context.getString(R.string.theme_option_setting_display_item_group_title)
    )

    override fun valueToString(value: ClockPosition) = context.getString(value.stringId)

    override fun onClick() {
        actionListener?.onSelectOrphanList(this)
    }

    override fun beforeAttachToList() {
        super.beforeAttachToList()
        // Six listeners in all, one for the value and one for availability on each item, so any
        // change recomputes availability.
        clockShowSettingItem.model.valueChangedListeners += { updateAvailability() }
        clockShowSettingItem.availabilityChangedListeners += { updateAvailability() }
        weatherShowSettingItem.model.valueChangedListeners += { updateAvailability() }
        weatherShowSettingItem.availabilityChangedListeners += { updateAvailability() }
        bgmInfoShowSettingItem.model.valueChangedListeners += { updateAvailability() }
        bgmInfoShowSettingItem.availabilityChangedListeners += { updateAvailability() }
        // Computes once right away, since the listeners only fire on later changes.
        updateAvailability()
    }

    private fun updateAvailability() {
        // Example: clock on but unavailable, weather off, BGM info on and available gives true.
        isAvailable =
            (clockShowSettingItem.isAvailable && clockShowSettingItem.model.value) ||
            (weatherShowSettingItem.isAvailable && weatherShowSettingItem.model.value) ||
            (bgmInfoShowSettingItem.isAvailable && bgmInfoShowSettingItem.model.value)
    }
}
