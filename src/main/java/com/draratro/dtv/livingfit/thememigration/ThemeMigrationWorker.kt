/*
 * Background WorkManager job that moves old theme cache files with a StorageManager built on the
 * application context. It reports success once the move returns and has no retry or failure
 * result.
 */
package com.draratro.dtv.livingfit.thememigration

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.draratro.dtv.livingfit.theme.common.model.ThemeCache
import com.draratro.dtv.livingfit.theme.util.StorageManager

class ThemeMigrationWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {
    override fun doWork(): ListenableWorker.Result {
        ThemeCache.moveOldCacheFiles(StorageManager(applicationContext))
        return ListenableWorker.Result.success()
    }
}
