/*
 * Defines one row of the contentsHistory Room table, keyed by id; the companion constants name the
 * state codes and NO_VERSION, the -1 that getNoVersion matches.
 */
package com.draratro.dtv.livingfit.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "contentsHistory")
data class ContentEntity(
    @PrimaryKey val id: String,
    val launchTime: Long,
    val state: Int,
    val version: Int,
    val updateCount: Int) {
    companion object {
        const val STATE_INITIAL = 0
        const val STATE_NORMAL = 1
        const val STATE_NEW = 2
        const val STATE_INTRODUCE = 3

        const val NO_VERSION = -1
    }
}
