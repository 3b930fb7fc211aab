package com.draratro.dtv.weatherproxy.model

/**
 * Not serializable; equals and hashCode walk up the parentNode chain, never children.
 */
data class LocationNode(
    val locations: Locations,
    val parentNode: LocationNode?,
    val parent: City?
) {
    // Kept out of the constructor so equals, hashCode, toString and copy ignore it
    val children: MutableList<LocationNode> = mutableListOf()
}
