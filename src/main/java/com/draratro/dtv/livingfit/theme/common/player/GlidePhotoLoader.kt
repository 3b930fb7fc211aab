/*
 * Downloads or resolves a content URI to a local File through Glide. It runs on the IO dispatcher
 * and blocks on Glide's future until the file is ready, returning null instead of throwing when
 * loading fails.
 */
package com.draratro.dtv.livingfit.theme.common.player

import android.content.Context
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 写真コンテンツを [Glide] を介して取得します。
 */
object GlidePhotoLoader {

    private const val TAG = "GlidePhotoLoader"

    /**
     * 指定した [uri] をもとにファイルの取得を試みます。
     *
     * 取得に失敗した場合は `null` を返します。
     *
     * @param context Context
     * @param uri コンテンツのURI
     * @return 取得したファイル
     */
    suspend fun loadFile(context: Context, uri: String): File? =
        withContext(Dispatchers.IO) {
            // Stays null when any of the caught exceptions occurs, which gives the null return on
            // failure.
            var result = null as File?
            try {
                val task = Glide.with(context)
                    .asFile()
                    .load(uri)
                    .submit()
                // Blocks the IO thread until Glide finishes. Load errors usually arrive wrapped in
                // ExecutionException, and a cancelled request raises CancellationException.
                result = task.get()
            } catch (e: GlideException) {
                Log.w(TAG, "failed to load resource by glide. $e")
            } catch (e: ExecutionException) {
                Log.w(TAG, "failed to load resource by glide. $e")
            } catch (e: InterruptedException) {
                Log.w(TAG, "failed to load resource by glide. $e")
            } catch (e: CancellationException) {
                Log.w(TAG, "failed to load resource by glide. $e")
            }
            result
        }
}
