/*
 * Picks a MediaDataSourceEx subclass from the URI scheme, ignoring case. The dlna, dtcpip and
 * http/https schemes each get their own class. A content URI is first resolved through MediaStore
 * to the stored file path, and that path's scheme then chooses between DLNA and a local source.
 * Any other scheme, or none, gets a local source with no cache. Constructor failures propagate as
 * exceptions, but a null URI only returns null.
 */
package com.google.android.exoplayer;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.android.exoplayer.util.Log;

import java.io.IOException;
import java.util.Map;

/**
 * Factory class to create objects that extend MediaDataSource.
 */
public final class MediaDataSourceFactory {

    private static final String SCHEME_HTTP   = "http";
    private static final String SCHEME_HTTPS  = "https";
    private static final String SCHEME_DLNA   = "dlna";
    private static final String SCHEME_DTCPIP = "dtcpip";

    /**
     * Create MediaDataSource that extends MediaDataSource according to URI argument.
     * @param context
     * @param uri
     * @param headers
     * @return Object that extend class MediaDataSource
     * @throws IOException
     * @hide
     */
    public static MediaDataSourceEx createMediaDataSource(Context context, Uri uri,
            Map<String, String> headers) throws IOException, ExoPlaybackException {
        // A null URI gives null rather than an exception, so callers must check the result.
        if (uri == null) {
            Log.e("Invalid uri. uri=null");
            return null;
        }

        Log.i("URI=" + uri.toString());

        MediaDataSourceEx dataSource = null;
        // getScheme() is null for a URI without a scheme, and equalsIgnoreCase(null) is false, so
        // such URIs fall through to the local branch.
        String scheme = uri.getScheme();
        if (SCHEME_DLNA.equalsIgnoreCase(scheme)) {
            dataSource = new MediaDataSourceDlna(uri, headers);
        } else if (SCHEME_DTCPIP.equalsIgnoreCase(scheme)) {
            dataSource = new MediaDataSourceDtcpIp(uri, headers);
        } else if (SCHEME_HTTP.equalsIgnoreCase(scheme)
                || SCHEME_HTTPS.equalsIgnoreCase(scheme)) {
            dataSource = new MediaDataSourceHttp(context, uri, headers);
        } else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)) {

            Uri _uri = getPathFromContentSchema(context, uri);
            scheme = _uri.getScheme();
            if (SCHEME_DLNA.equalsIgnoreCase(scheme)) {
                dataSource = new MediaDataSourceDlna(_uri, headers);
            } else {
                dataSource = new MediaDataSourceLocalNoCache(_uri);
            }
        } else {
            /*
             * For normal uri. (file://, etc..)
             * Just uses MediaDataSourceLocalNoCache in this case.
             */
            dataSource = new MediaDataSourceLocalNoCache(uri);
        }
        return dataSource;
    }

    /**
     * Reads the DATA column of the first matching row and parses it into a Uri. The cursor is
     * closed on every path before throwing or returning, and each failure is reported as an
     * IOException.
     */
    private static Uri getPathFromContentSchema(Context context, Uri uri) throws IOException {
        Cursor cursor = context.getContentResolver()
                .query(uri, new String[] { MediaStore.Video.Media.DATA }, null, null, null);
        if (cursor == null) {
            Log.e("MediaDataSourceLocal constructor failed. uri convert error."
                    + uri.toString(), "cursor is null.");
            throw new IOException("cursor is null.");
        }
        String path = null;
        // An empty result set has no row to read, so it is treated as a failed conversion.
        if (cursor.moveToFirst()) {
            try {
               // Index 0 is the only column in the projection, so it is the DATA value.
               path = cursor.getString(0);
            }catch(CursorIndexOutOfBoundsException e) {
                Log.e("exception in cursor.getString(0)!");
                cursor.close();
                throw new IOException(e);
            }
        } else {
            cursor.close();
            throw new IOException("cursor.moveToFirst() failed!");
        }
        Log.i("Path = " + path);
        cursor.close();
        // A row whose DATA value is null cannot be parsed, so it is rejected.
        if (path != null) {
            uri = Uri.parse(path);
        } else {
            Log.e("MediaDataSourceLocal constructor failed. uri convert error."
                    + "column value is null.");
            throw new IOException("column value is null.");
        }

        return uri;

    }
}
