/*
 * A weather location row that follows the weather show toggle. It copies that toggle's visibility
 * and is available only while the toggle is both available and switched on. Its subtitle shows the
 * forecast's city name. beforeAttachToList registers the listeners on the toggle and then syncs
 * the current state once, so later toggle changes are mirrored.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.info.Forecast
import com.draratro.dtv.livingfit.model.setting.SettingType

class WeatherLocationSettingItem(
    context: Context,
    private val weatherShowSettingItem: WeatherShowSettingItem
) : SettingItem(context, SettingType.WEATHER_LOCATION, context.getString(R.string.theme_option_setting_weather_location)),
    WeatherListener {

    override val inoperableMessage: String = context.getString(R.string.weather_location_not_available)

    override fun onClick() {
        actionListener?.onSelectNextScreen(NextScreen.WEATHER_LOCATION_SETTINGS)
    }

    override fun beforeAttachToList() {
        weatherShowSettingItem.visibilityChangedListeners.add { isVisible = it }
        isVisible = weatherShowSettingItem.isVisible
        weatherShowSettingItem.availabilityChangedListeners.add { updateAvailability() }
        weatherShowSettingItem.model.valueChangedListeners.add { updateAvailability() }
        updateAvailability()
    }

    private fun updateAvailability() {
        isAvailable = weatherShowSettingItem.isAvailable && weatherShowSettingItem.model.value
    }

    override fun initForecast(forecast: Forecast) {
        updateSubtitle(forecast)
    }
    override fun onForecastChanged(forecast: Forecast) {
        updateSubtitle(forecast)
    }

    private fun updateSubtitle(forecast: Forecast) {
        // A null city name leaves the previous subtitle in place.
        forecast.cityName?.let { subTitle = it }
    }

}
