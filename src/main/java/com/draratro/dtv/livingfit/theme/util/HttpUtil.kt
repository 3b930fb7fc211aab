package com.draratro.dtv.livingfit.theme.util

import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.headersContentLength

/**
 * A utility class for downloading files from URLs over HTTP and HTTPS.
 *
 * The network work is done on the IO dispatcher.
 */
object HttpUtil {
  private const val TAG = "HttpUtil"
  private const val DOWNLOADING_EXTENSION = "part"
  private const val DOWNLOAD_BUFFER_SIZE = 4096

  /**
   * Download the contents of a network location to a file.
   *
   * @param url The HTTP or HTTPS URL of the network location to download.
   * @param outputFile The file to write the content to.
   * @param channel A channel to deliver the progress through coroutine.
   * @return true if the download was successful, or false otherwise.
   */
  suspend fun downloadToFile(
    url: String,
    outputFile: File,
    channel: Channel<Long>? = null,
    enableResume: Boolean = false
  ): Boolean = withContext(Dispatchers.IO) {
    // An existing output file counts as complete. Its full length is reported as the only progress
    // value and no request is made.
    if (enableResume and outputFile.exists()) {
      channel?.send(outputFile.length())
      channel?.close()
      return@withContext true
    }
    // To avoid confusing partially-downloaded files with fully downloaded files, download to
    // and work with a separate file variable while the task is in progress.
    val tmpFile = File(outputFile.absolutePath + "." + DOWNLOADING_EXTENSION)
    var offset = 0L
    // True only when the HEAD reply advertises byte ranges, meaning the body starts at the offset
    // rather than at zero.
    var rangeSupported = false
    val requestBuilder =
      Request.Builder()
        .url(url)
        .apply {
          // If a partial file exists, try to resume the download with a Range request.
          if (enableResume && 0 < tmpFile.length()) {
            // The partial file's size is the resume point. It decides both append mode and how
            // many bytes are skipped later.
            offset = tmpFile.length()
            getHead(url)?.use {
              if (it.header("Accept-Ranges")?.contains("bytes") == true) {
                rangeSupported = true
                header("Range", "bytes=$offset-${it.headersContentLength()}")
              }
            }
          }
        }
    val request = requestBuilder.build()

    // Download to a temporary file.
    val downloadSuccessful = download(tmpFile, request, offset, channel, rangeSupported)

    // When the download completes, rename the file if it was successful. The renamed file matches
          // the output file, and the location of the file indicates that the download is complete.
    if (downloadSuccessful) tmpFile.renameTo(outputFile)

    downloadSuccessful
  }

  /**
   * Downloads a file to disk for the given URL request.
   *
   * @param tmpFile The file to write the content to.
   * @param request An HTTP request to a URL.
   * @param channel A channel to deliver the progress through coroutine.
   * @return true if the download was successful, false otherwise.
   */
  private suspend fun download(
    tmpFile: File,
    request: Request,
    offset: Long,
    channel: Channel<Long>? = null,
    rangeSupported: Boolean = false
  ): Boolean = withContext(Dispatchers.IO) {
    var downloadSuccessful = false
    try {
      val call = OkHttpClient().newCall(request)
      call.execute()
        .use { response ->
          if (!response.isSuccessful) throw IOException("unexpected response code ${response.code}")
          response.body?.let { body ->
            body.byteStream()
              .use { input ->
                FileOutputStream(tmpFile, 0 < offset)
                  .use { output ->
                    channel?.send(offset)
                    if (!rangeSupported) {
                      // Without a Range request the whole content is sent, so the bytes
                      // already downloaded are skipped.
                      input.skip(offset)
                    }
                    var bytesRead: Int
                    val buffer = ByteArray(DOWNLOAD_BUFFER_SIZE)
                    // Read from the input stream until the end of the stream is reached.
                    while (input.read(buffer)
                        .also { bytesRead = it } != -1
                    ) {
                      // Write the buffer contents from 0 to the amount read to the output stream.
                      output.write(buffer, 0, bytesRead)
                      // Progress arrives as increments after the starting offset, so a receiver
                      // summing all values gets the bytes on disk. For example, offset 1000 plus
                      // reads of 4096 and 500 gives 5596.
                      channel?.send(bytesRead.toLong())
                    }
                    output.flush()
                    // Forces the written bytes to storage before success is returned and the file
                    // is renamed.
                    output.fd.sync()
                  }
              }
          }
        }
      // Only an IOException makes the result false; other exceptions propagate to the caller.
      downloadSuccessful = true
    } catch (e: IOException) {
      Log.w(TAG, "failed to download file: ${tmpFile.name} exception: $e")
    } finally {
      // Closed on every outcome so a receiver iterating the channel finishes.
      channel?.close()
    }

    downloadSuccessful
  }

  /**
   * Get the file size to be downloaded.
   *
   * @param url The HTTP or HTTPS URL of the network location to download.
   * @return The file size to be downloaded, -1 if unknown, or null if the head request failed.
   */
  suspend fun getFileSizeToDownload(url: String): Long? {
    return withContext(Dispatchers.IO) {
      // Fetch HTTP head
      val headResponse = getHead(url)
      val fileSize = headResponse?.use run@ { head ->
        val contentLength = head.headersContentLength()
        if (contentLength
          == -1L
        ) {
          Log.w(
            TAG,
            "file size was unknown: $url"
          )
        }
        return@run contentLength
      }
      return@withContext fileSize
    }
  }

  private suspend fun getHead(url: String): Response? = withContext(Dispatchers.IO) {
    val okHttpClient = OkHttpClient()
    val request: Request = Request.Builder()
      .url(url)
      .head().build()
    try {
      okHttpClient.newCall(request).execute()
    } catch (exception: IOException) {
      Log.w(TAG, "head request failed for $url exception: $exception")
      // Any reply is returned whatever its status; null means only that the request itself failed.
      null
    }
  }
}
