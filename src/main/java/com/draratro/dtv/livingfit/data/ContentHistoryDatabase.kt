/*
 * Declares the schema-version-1 Room database holding only ContentEntity rows and exposes its
 * ContentHistoryDao through contentsHistoryDao.
 */
package com.draratro.dtv.livingfit.data

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [(ContentEntity::class)], version = 1, exportSchema = false)
abstract class ContentHistoryDatabase : RoomDatabase() {
    abstract fun contentsHistoryDao(): ContentHistoryDao
}
