/*
 * Computes hash digests of byte arrays or files, as lowercase hex or unpadded URL-safe Base64.
 * verifyMd5 reads the file through the private file overload, hashes it and compares the hex text
 * with the given string.
 */
package com.draratro.dtv.livingfit.theme.util

import android.util.Log
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.security.MessageDigest
import java.util.Base64

object HashUtil {

    private const val TAG = "HashUtil"

    fun verifyMd5(md5: String, file: File): Boolean {
        // A missing file gives false without reading; if opening still fails, the file overload
        // returns null, which never equals md5.
        return if (!file.exists()) {
            false
        } else {
            // Exact comparison, so md5 must be lowercase hex to match.
            toHashString(file, "MD5") == md5
        }
    }

    /**
     * byte 配列のハッシュ値を計算します。
     *
     * @param byteArray 計算対象のバイト配列
     * @param algorithm [MessageDigest] がサポートするハッシュアルゴリズム
     * @param useBase64Encoder true の場合ハッシュ値を Base64 エンコードで出力します
     * @return ハッシュ値
     */
    fun toHashString(
        byteArray: ByteArray,
        algorithm: String,
        useBase64Encoder: Boolean = false,
    ): String {
        val digest = MessageDigest.getInstance(algorithm).digest(byteArray)

        return if (useBase64Encoder) {
            Base64.getUrlEncoder().withoutPadding()
                .encodeToString(digest)
        } else {
            // Each byte becomes two hex digits, e.g. -1 prints as ff, so an MD5 digest gives 32
            // characters.
            digest.joinToString(separator = "") {
                "%02x".format(it)
            }
        }
    }

    private fun toHashString(file: File, algorithm: String): String? {
        return try {
            file.inputStream().use { inputStream ->
                val outputStream = ByteArrayOutputStream()
                val data = ByteArray(0x1400000)
                while (true) {
                    val readSize = inputStream.read(data)
                    if (readSize < 0) {
                        break
                    }
                    // Each chunk is appended, so the whole file sits in memory before hashing.
                    outputStream.write(data, 0, readSize)
                }
                toHashString(outputStream.toByteArray(), algorithm)
            }
        } catch (e: FileNotFoundException) {
            Log.w(TAG, "failed to open ${file.name}: $e")
            null
        }
    }
}
