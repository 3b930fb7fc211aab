/*
 * Declares the contract for filters that serialize themselves to a JSON string.
 */
package com.draratro.dtv.sfslib

@ExperimentalSfsApi
interface Filter {
    fun toJson(): String
}
