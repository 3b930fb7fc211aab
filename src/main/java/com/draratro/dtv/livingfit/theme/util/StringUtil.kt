/*
 * Hashes a string's UTF-8 bytes with SHA1 through HashUtil.
 */
package com.draratro.dtv.livingfit.theme.util

object StringUtil {
    fun toSha1Hash(source: String): String {
        return HashUtil.toHashString(source.toByteArray(), "SHA1")
    }
}
