/*
 * A weather on/off toggle that stays hidden until initForecast gets a forecast whose provider is
 * displayable. The toggle then shows, with a subtitle naming the provider, or an empty subtitle
 * when the provider name is null or empty.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.info.Forecast
import com.draratro.dtv.livingfit.model.setting.ThemeOptionSettingWeatherShowModel

class WeatherShowSettingItem(
    private val context: Context,
    model: ThemeOptionSettingWeatherShowModel
) : ToggleSettingItem(context, model, context.getString(R.string.theme_option_setting_weather)), WeatherListener {

    override fun beforeAttachToList() {
        // The toggle starts hidden, and only initForecast can reveal it.
        isVisible = false
    }

    override fun initForecast(forecast: Forecast) {
        if (forecast.isDisplayableProvider) {
            subTitle =
                if (!forecast.providerName.isNullOrEmpty()) context.resources.getString(
                    R.string.theme_option_setting_weather_provider,
                    forecast.providerName
                )
                else ""
            isVisible = true
        }
    }

}
