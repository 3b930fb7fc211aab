/*
 * Serves two content URIs: a cursor listing every theme, and a PNG per theme carrying the NEW
 * mark. onCreate injects the ThemeRepository before query or openFile can run. Both paths go
 * through themes(), which blocks on repository initialization when nothing is loaded yet. openFile
 * renders each marked thumbnail once and keeps it in the cache directory, while all writes throw
 * UnsupportedOperationException.
 */
package com.draratro.dtv.livingfit.provider

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.theme.ThemeRepository
import java.io.File
import java.io.FileNotFoundException
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

/**
 * Offers the themes to the system quick launcher (one row per theme, recent ones first, each with
 * a content id that opens it in MainActivity) and the "NEW" thumbnails of new themes.
 */
class ContentDataProvider : ContentProvider() {

    /**
     * Set in onCreate through the injector; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var themeRepository: ThemeRepository

    companion object {
        private const val AUTHORITY = "com.draratro.dtv.livingfit.contentdata"
        private const val PATH_CONTENTS = "contents"
        private const val PATH_NEW = "new"
        private const val PARAM_THEME_ID = "id"
        private const val CODE_CONTENTS = 1
        private const val CODE_NEW = 2

        const val COLUMN_ID = "_id"
        const val COLUMN_AREA_TITLE = "area_title"
        const val COLUMN_CONTENT_ID = "content_id"
        const val COLUMN_TITLE = "title"
        const val COLUMN_DESCRIPTION = "description"
        const val COLUMN_THUMBNAIL = "thumbnail"

        /**
         * The URI that query accepts; it is also the notification URI of every returned cursor and
         * the base URI inside each content id.
         */
        val contentsUri: Uri = Uri.parse("${ContentResolver.SCHEME_CONTENT}://$AUTHORITY/$PATH_CONTENTS")

        /** The "NEW" thumbnail of a theme, served by openFile. */
        fun createNewUri(context: Context, themeId: String): Uri =
            Uri.parse("${ContentResolver.SCHEME_CONTENT}://$AUTHORITY/$PATH_NEW").buildUpon()
                .appendQueryParameter(PARAM_THEME_ID, themeId)
                .build()

        private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(AUTHORITY, PATH_CONTENTS, CODE_CONTENTS)
            addURI(AUTHORITY, PATH_NEW, CODE_NEW)
        }
    }

    override fun onCreate(): Boolean {
        // A null context throws IllegalStateException, so creating the provider fails instead of
        // leaving themeRepository unset.
        checkNotNull(context) { "context is null" }.let { InjectionUtil.androidInjector(it).inject(this) }
        return true
    }

    /**
     * Returns the loaded themes. If none are loaded and the repository is not yet initialized, it
     * blocks the calling thread on initialize and uses that result. An initialized repository with
     * no themes yields an empty list without initializing again.
     */
    private fun themes() = themeRepository.allThemes.ifEmpty {
        if (themeRepository.isInitialized) emptyList() else runBlocking { themeRepository.initialize() }
    }

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor {
        require(uriMatcher.match(uri) == CODE_CONTENTS) { "invalid URI $uri" }
        val context = checkNotNull(context)
        val themes = themes()
        val recentIds = themeRepository.recentThemes.map { it.id }
        // Themes missing from the recent list get Int.MAX_VALUE and sort after all recent ones,
        // and sortedBy is stable, so they keep their repository order. Example: recentIds [b, a]
        // and themes [a, c, b] give [b, a, c].
        val ordered = themes.sortedBy { theme -> recentIds.indexOf(theme.id).let { if (it < 0) Int.MAX_VALUE else it } }
        val maxIdLength = context.resources.getInteger(R.integer.content_id_maximum_length)
        val areaTitle = context.getString(R.string.quicklauncher_area_title)
        val cursor = MatrixCursor(
            arrayOf(COLUMN_ID, COLUMN_AREA_TITLE, COLUMN_CONTENT_ID, COLUMN_TITLE, COLUMN_DESCRIPTION, COLUMN_THUMBNAIL)
        )
        // index is the zero-based row and the _id, while the content id gets the one-based
        // position and the total; the first of 12 rows carries 1 and 12.
        ordered.forEachIndexed { index, theme ->
            val contentId = ChooseThemeInfo(
                contentsUri,
                ChooseThemeInfo.ScreenId.APP_SMARTSELECT,
                theme.id,
                if (theme.id in recentIds) ChooseThemeInfo.ThemeListType.HISTORY else ChooseThemeInfo.ThemeListType.DEFAULT,
                if (theme.isNew) ChooseThemeInfo.ThemeAttr.NEW else ChooseThemeInfo.ThemeAttr.NONE,
                index + 1,
                ordered.size
            ).toThemeUri().toString()
            // The launcher takes content ids up to a fixed length; a longer one falls back to the
            // bare theme id.
            val id = if (contentId.length <= maxIdLength) contentId else theme.id
            val thumbnail = if (theme.isNew) theme.newThumbnail else theme.thumbnail
            cursor.addRow(arrayOf<Any>(index, areaTitle, id, theme.name, theme.description, thumbnail.uri.toString()))
        }
        // Registers the cursor for change notifications on contentsUri, so a notifyChange on that
        // URI prompts readers to query again.
        cursor.setNotificationUri(context.contentResolver, contentsUri)
        return cursor
    }

    /**
     * The theme thumbnail with the "NEW" mark of layout new_thumbnail_view drawn over it, as PNG.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        if (uriMatcher.match(uri) != CODE_NEW) throw FileNotFoundException("invalid URI $uri")
        val context = checkNotNull(context)
        val themeId = uri.getQueryParameter(PARAM_THEME_ID) ?: throw FileNotFoundException("no theme id")
        // Called only so that an unloaded repository gets loaded before getThemeById looks up the
        // theme.
        themes()
        val theme = themeRepository.getThemeById(themeId) ?: throw FileNotFoundException("unknown theme $themeId")
        // Named by the hash of the theme id; once the file exists, later calls skip rendering and
        // return it as is.
        val file = File(context.cacheDir, "new_thumbnail_${theme.id.hashCode()}.png")
        if (!file.exists()) {
            // submit starts a background load; get below blocks this thread until the bitmap
            // arrives or throws if the load fails.
            val target = Glide.with(context).asBitmap().load(theme.thumbnail.uri).submit()
            val bitmap = try {
                val thumbnail = target.get()
                // Copied into a mutable ARGB_8888 bitmap, because the one Glide returns may be
                // immutable and is reclaimed by the clear that follows; the copy is what gets
                // drawn on.
                thumbnail.copy(Bitmap.Config.ARGB_8888, true)
            } finally {
                // Releases Glide's request and its bitmap whether or not get succeeded.
                Glide.with(context).clear(target)
            }
            // Inflated without a parent, then measured and laid out by hand at the bitmap's exact
            // size, so the mark covers the whole image.
            val mark = LayoutInflater.from(context).inflate(R.layout.new_thumbnail_view, null)
            mark.measure(
                View.MeasureSpec.makeMeasureSpec(bitmap.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(bitmap.height, View.MeasureSpec.EXACTLY)
            )
            mark.layout(0, 0, bitmap.width, bitmap.height)
            mark.draw(Canvas(bitmap))
            // PNG ignores the quality value; use closes the stream even if compress throws.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun getType(uri: Uri): String? = when (uriMatcher.match(uri)) {
        CODE_CONTENTS -> "vnd.android.cursor.dir/vnd.livingfit.contents"
        CODE_NEW -> "image/png"
        else -> null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException()

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        throw UnsupportedOperationException()

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        throw UnsupportedOperationException()
}
