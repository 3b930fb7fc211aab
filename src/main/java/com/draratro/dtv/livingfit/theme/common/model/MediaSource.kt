/*
 * Describes where a media item lives and turns it into a Uri or an open stream. The Uri is built
 * once, at construction, from the path and Location: asset paths get the android_asset prefix,
 * local paths become file Uris, and every other location parses the path as given. Each opener
 * checks the Location first and throws IllegalStateException when it does not match.
 */
package com.draratro.dtv.livingfit.theme.common.model

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.net.Uri
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

data class MediaSource(internal val path: String, val location: Location = Location.ASSET) {

    companion object {
        private const val ASSET_URI_SCHEME = "file:///android_asset/"
    }

    enum class Location {
        FILE_CACHE, NETWORK, LOCAL, ASSET, RESOURCE
    }

    val isAsset = location == Location.ASSET
    val isLocal = location == Location.LOCAL

    val uri: Uri = when (location) {
        Location.NETWORK -> Uri.parse(path)
        Location.ASSET -> Uri.parse(ASSET_URI_SCHEME + path)
        Location.LOCAL -> Uri.fromFile(File(path))
        Location.RESOURCE -> Uri.parse(path)
        Location.FILE_CACHE -> Uri.parse(path)
    }

    fun toFileCacheInputStream(): InputStream {
        if (location != Location.FILE_CACHE) throw IllegalStateException("not a file cache source")
        // Opens the parsed Uri's string form as a plain file path.
        return FileInputStream(uri.toString());
    }

    @Throws(IOException::class)
    fun toAssetFileDescriptor(context: Context): AssetFileDescriptor {
        if (location != Location.ASSET) throw IllegalStateException("not an asset source")
        return context.resources.assets.openFd(path)
    }

    fun toAssetInputStream(context: Context): InputStream {
        if (location != Location.ASSET) throw IllegalStateException("not an asset source")
        return context.resources.assets.open(path)
    }
}
