package com.draratro.dtv.sfslib

/**
 * The current value is exposed read-only as sensingStatus on SensingFusionDeviceService.
 */
enum class SensingStatus {
    /**
     * Sensing is on always.
     */
    ALWAYS_ON,

    /**
     * Sensing is on only when screen is on.
     */
    ONLY_ON_WHEN_SCREEN_ON,

    /**
     * Sensing is never on.
     */
    OFF
}
