/*
 * Reports free and allocatable bytes on the default storage volume and hands out the app's cache
 * and data directories. Both size queries are suspend functions that switch to the IO dispatcher,
 * so callers must run them from a coroutine.
 */
package com.draratro.dtv.livingfit.theme.util

import android.app.usage.StorageStatsManager
import android.content.Context
import android.os.storage.StorageManager.UUID_DEFAULT
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

class StorageManager(private val context: Context) {
    companion object {
        private const val TAG = "StorageManager"
    }

    suspend fun getFreeSpaceSize(): Long? = withContext(Dispatchers.IO) {
        try {
            val storageStatsManager =
                context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
            return@withContext storageStatsManager.getFreeBytes(UUID_DEFAULT)
        } catch (e: IOException) {
            Log.w(TAG, "failed to get free space size e: $e")
        }
        return@withContext null
    }

    suspend fun getAllocatableBytes(): Long = withContext(Dispatchers.IO) {
        // Stays 0 if the query throws IOException, so a failure looks the same as having no
        // allocatable space.
        var allocatableBytes = 0L
        try {
            val storageManager =
                context.getSystemService(Context.STORAGE_SERVICE) as android.os.storage.StorageManager
            allocatableBytes = storageManager.getAllocatableBytes(UUID_DEFAULT)
        } catch (e: IOException) {
            Log.w(TAG, "failed to get allocatable size e: $e")
        }
        return@withContext allocatableBytes
    }

    fun getCacheDir(): File {
        return context.cacheDir
    }

    fun getDataDir(): File {
        return context.dataDir

    }
}
