/*
 * Retrofit declarations for three JSON GET endpoints (locations, cities and forecasts). Each takes
 * per-call headers and query parameters and returns a Call that the caller must execute or
 * enqueue. The header map type allows null values, unlike the one in LocationService.
 */
package com.draratro.dtv.weatherproxy.net

import com.draratro.dtv.weatherproxy.model.Cities
import com.draratro.dtv.weatherproxy.model.Forecasts
import com.draratro.dtv.weatherproxy.model.Locations

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.QueryMap

interface WeatherService {
    @GET("/locations")
    @Headers("accept: application/json")
    fun getLocations(
        @HeaderMap headers: Map<String, String?>,
        @QueryMap options: Map<String, String>
    ): Call<Locations>

    @GET("/cities")
    @Headers("accept: application/json")
    fun getCities(
        @HeaderMap headers: Map<String, String?>,
        @QueryMap options: Map<String, String>
    ): Call<Cities>

    @GET("/forecasts")
    @Headers("accept: application/json")
    fun getForecasts(
        @HeaderMap headers: Map<String, String?>,
        @QueryMap options: Map<String, String>
    ): Call<Forecasts>
}
