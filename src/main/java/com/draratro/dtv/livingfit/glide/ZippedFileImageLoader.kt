/*
 * Lets Glide load an image stored inside a zip archive, addressed by a Uri whose path runs through
 * the archive, such as /x/pack.zip/img/a.jpg. Glide asks handles() first, then buildLoadData()
 * makes a fetcher keyed on the whole Uri. The fetcher opens the ZipFile and the entry stream in
 * loadData(), hands the stream to the callback, and keeps both open until Glide calls cleanup().
 */
package com.draratro.dtv.livingfit.glide

import android.net.Uri
import android.util.Log

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

/**
 * ZippedFileUri (for example, file:///aaa/bbb/example.zip/ccc.jpg)
 * to InputStream using ZipFile.
 */
class ZippedFileImageLoader : ModelLoader<Uri, InputStream> {

    override fun buildLoadData(
        model: Uri,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream>? {
        // The cache key is the whole Uri, so replacing an archive under the same path can still
        // hit the old cached image.
        return ModelLoader.LoadData(ObjectKey(model), ZippedFileImageFetcher(model))
    }

    override fun handles(model: Uri): Boolean {
        // True only when ".zip/" appears in the path: /x/pack.zip/a.jpg is handled, /x/pack.zip is
        // not, and a null path gives false.
        return model.path?.contains(".zip/") ?: false
    }

    /**
     * Fetches one entry; one instance is made per load request.
     */
    private class ZippedFileImageFetcher(private val uri: Uri) : DataFetcher<InputStream> {
        companion object {
            private const val TAG = "ZippedFileImageFetcher"
        }

        /**
         * Kept as fields so cleanup() can close them after Glide has finished reading the stream.
         */
        var zipFile: ZipFile? = null
        var zipFileStream: InputStream? = null

        override fun getDataClass() = InputStream::class.java

        override fun getDataSource(): DataSource {
            return DataSource.LOCAL
        }

        /**
         * Does nothing, so a load already inside loadData runs to its end; resources are released
         * only through cleanup().
         */
        override fun cancel() {
            // ignore
        }

        override fun cleanup() {
            // The entry stream is closed before the ZipFile that owns it; nulling both makes a
            // second cleanup() a no-op.
            zipFileStream?.close()
            zipFileStream = null
            zipFile?.close()
            zipFile = null
        }

        override fun loadData(
            priority: Priority,
            callback: DataFetcher.DataCallback<in InputStream>
        ) {
            // For /x/pack.zip/img/a.jpg this gives zipPath /x/pack and contentPath img/a.jpg;
            // split cuts at the first ".zip".
            val zipPath: String? = uri.path?.split(".zip")?.get(0)
            val contentPath: String? = uri.path?.substringAfter(".zip/")
            try {
                // split() dropped the ".zip" suffix, so it is appended again to get the archive
                // file.
                zipFile = ZipFile(File(zipPath + ".zip"))
                zipFileStream = zipFile!!.getInputStream(ZipEntry(contentPath))
                callback.onDataReady(zipFileStream)
            } catch (e: IOException) {
                Log.w(TAG, "failed to open $zipPath.zip/$contentPath: $e")
                // Only IOException is turned into a failed load; other exceptions leave this
                // method uncaught.
                callback.onLoadFailed(e)
            }
        }
    }

    class ZippedFileImageLoaderFactory : ModelLoaderFactory<Uri, InputStream> {

        /**
         * Each call returns a new stateless loader; the MultiModelLoaderFactory argument is not
         * used.
         */
        override fun build(unused: MultiModelLoaderFactory): ModelLoader<Uri, InputStream> {
            return ZippedFileImageLoader()
        }

        override fun teardown() {
            // ignore
        }
    }
}
