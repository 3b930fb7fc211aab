/*
 * Describes a filter by target type, output type, radius and time window, and renders it as a JSON
 * object.
 */
package com.draratro.dtv.sfslib

import kotlin.jvm.JvmStatic

@ExperimentalSfsApi
@ExperimentalUnsignedTypes
data class MoveDetectionFilter(val targetType: String, val outType: String, val radius: Float, val timeWindow: UInt): Filter {
    companion object {
        @JvmStatic
        fun create(targetType: String, outType: String, radius: Float, timeWindow: UInt): MoveDetectionFilter {
            return MoveDetectionFilter(targetType, outType, radius, timeWindow)
        }
    }
    override fun toJson(): String {
        // Values are embedded as written; for example, radius 1.5 and timeWindow 10u yield
        // "radius":1.5,"timeWindow":10.
        return "{\"targetType\":\"$targetType\",\"outType\":\"$outType\",\"radius\":$radius,\"timeWindow\":$timeWindow}"
    }
}
