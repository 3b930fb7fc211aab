package com.draratro.dtv.livingfit.glide

import android.content.Context
import android.net.Uri

import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.module.GlideModule

import java.io.InputStream

/**
 * Registers [ZippedFileImageLoader] so that Glide loads Uris of files inside zip archives (the
 * alpha-clock photos). Found by Glide through its meta-data entry in the manifest.
 */
@Suppress("DEPRECATION")
class ZippedFileGlideModule : GlideModule {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // default options
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Prepended, so it is asked before Glide's own Uri loaders, which would fail on such a path.
        registry.prepend(
            Uri::class.java,
            InputStream::class.java,
            ZippedFileImageLoader.ZippedFileImageLoaderFactory()
        )
    }
}
