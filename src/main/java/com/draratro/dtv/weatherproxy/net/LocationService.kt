/*
 * Retrofit declaration of a GET on the base URL root that returns a Location parsed from JSON,
 * sending caller-supplied headers along with the fixed accept header.
 */
package com.draratro.dtv.weatherproxy.net

import com.draratro.dtv.weatherproxy.model.Location

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers

interface LocationService {
    @GET("/")
    @Headers("accept: application/json")
    fun getLocation(@HeaderMap headers: Map<String, String>): Call<Location>
}
