/*
 * Declares read-write state that any implementer must back; the nullable properties may be left
 * unset.
 */
package com.draratro.dtv.weatherproxy.model

interface RepositoryInterface {

    var isUserSelected: Boolean

    var provider: Forecasts.Provider?

    var location: Location?

    var city: City?

    var lastAvailabilityChecked: Long

    var lastLocale: String?
}
