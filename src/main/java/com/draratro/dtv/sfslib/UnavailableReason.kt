/*
 * Eight plain enum constants, whose ordinals run from DETACHED (0) to UPDATING_KERNEL_B (7).
 */
package com.draratro.dtv.sfslib

enum class UnavailableReason {
    DETACHED,
    NO_POWER,
    BOOTING,
    UPDATING,
    MULTIPLE_DEVICE_DETECTED,
    FACTORY_RESET_IN_PROGRESS,
    NEED_UPDATE,
    UPDATING_KERNEL_B,
}
