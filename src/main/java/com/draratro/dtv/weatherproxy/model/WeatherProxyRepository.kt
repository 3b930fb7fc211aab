package com.draratro.dtv.weatherproxy.model

import android.content.Context

/**
 * Repository for weather proxy data, delegating to the given base.
 */
class WeatherProxyRepository(
    base: RepositoryInterface,
) : RepositoryInterface by base {
    companion object {
        /**
         * Each call builds a new wrapper, and every wrapper reads and writes the same preference
         * file.
         */
        fun get(context: Context): RepositoryInterface {
            return WeatherProxyRepository(WeatherProxyPreference(context))
        }
    }
}
