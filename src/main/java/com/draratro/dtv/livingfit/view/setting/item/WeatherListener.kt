/*
 * Forecast callbacks: initForecast is required, and onForecastChanged does nothing by default.
 */
package com.draratro.dtv.livingfit.view.setting.item

import com.draratro.dtv.livingfit.model.info.Forecast

interface WeatherListener {

    fun initForecast(forecast: Forecast)

    fun onForecastChanged(forecast: Forecast) {}

}
