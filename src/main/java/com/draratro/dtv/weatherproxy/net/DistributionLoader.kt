/*
 * Fetches a supported-countries configuration through a data loader taken from a shared pool keyed
 * by this app's package name, and decodes it from JSON. onCreate is meant to run before any
 * download: it brings the pooled loader back to life if needed and stamps the app's name and
 * version into its config. getSupportedCountries then builds a request through the helper and
 * blocks on the download on the IO dispatcher. It returns null for loader, interruption and JSON
 * failures and rethrows anything else.
 */
package com.draratro.dtv.weatherproxy.net

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

import com.draratro.csx.quiver.dataloader.DataLoaderPool
import com.draratro.csx.quiver.dataloader.DataLoaderResult
import com.draratro.csx.quiver.dataloader.exception.DataLoaderException
import com.draratro.csx.quiver.dataloader.exception.DataLoaderExecutionException
import com.draratro.dtv.quiverhelper.dataloader.DataLoaderHelper
import com.draratro.dtv.weatherproxy.model.SupportedCountries
import com.draratro.dtv.weatherproxy.util.PackageUtil

import java.util.concurrent.ExecutionException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

class DistributionLoader(private var context: Context) {
    companion object {
        private const val TAG = "DistributionLoader"
        private const val CSX_INFO_FILE_NAME = "csx_info_weatherproxy"
        private const val CDN_APP_ID = 131
        private const val CDN_DISTRIBUTION_ID = "WeatherConfig1.0"
    }

    /**
     * The helper is built from the info file name and is used here only to create download
     * requests.
     */
    private val dataLoaderHelper =
        DataLoaderHelper(CSX_INFO_FILE_NAME)

    /**
     * Reads the loader's current config, changes only the version and name, and writes it back, so
     * other config fields keep their values.
     */
    fun onCreate() {
        val dataLoader = DataLoaderPool.getInstance().dataLoader(context.packageName)

        // 前回 terminate されている可能性があるため、改めて初期化する。
        if (dataLoader.isTerminated) {
            dataLoader.initialize(context)
        }

        val config = dataLoader.currentConfig()
        config.appVersion = getVersionName(context)
        config.appName = context.packageName
        dataLoader.setConfig(config)
    }

    /**
     * Runs on Dispatchers.IO because get() blocks the calling thread until the download completes.
     */
    suspend fun getSupportedCountries(): SupportedCountries? = withContext(Dispatchers.IO) {
        try {
            val request = dataLoaderHelper.createRequest(CDN_DISTRIBUTION_ID, CDN_APP_ID)
            val result: DataLoaderResult =
                DataLoaderPool.getInstance().dataLoader(context.packageName).download(request).get()
            val jsonStr = result.getDataAsJson().toString()
            Json.decodeFromString<SupportedCountries>(jsonStr)
        } catch (e: Exception) {
            when(e) {
                is ExecutionException, is InterruptedException, is DataLoaderException, is DataLoaderExecutionException -> {
                    Log.w(TAG, "getSupportedCountries failed. e: $e")
                    null
                }
                is SerializationException -> {
                    Log.w(TAG, "json decode for SupportedCountries failed. e: $e")
                    null
                }
                else -> throw e
            }
        }
    }

    /**
     * Falls back to "Unknown" when the package lookup fails, so onCreate still sets a version
     * string.
     */
    private fun getVersionName(context: Context): String  =
        try {
            PackageUtil.getPackageInfo(context, context.packageName).versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            Log.w(TAG, "getPackageInfo failed. e: $e")
            "Unknown"
        }
}
