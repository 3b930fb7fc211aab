/*
 * Builds the caching data source for DTCP-IP URIs. The real stream URL is taken from the text
 * after "URI=" in the given URI, and it is handed with the headers to a DtcpIpAccessor. The
 * content size is always reported as unknown.
 */
package com.google.android.exoplayer;

import android.net.Uri;

import com.google.android.exoplayer.util.Log;

import java.io.IOException;
import java.net.URL;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * MediaDataSource class for DTCP-IP
 */
public final class MediaDataSourceDtcpIp extends MediaDataSourceEx {

    private static final Pattern URI_INFO = Pattern.compile("URI=(.*)");

    /**
     * Constructor
     *
     * @param uri
     * @param headers
     * @hide
     */
    public MediaDataSourceDtcpIp(Uri uri, Map<String, String> headers) throws IOException{
        super(uri);

        // Sets up the two cache banks, the reading thread and the write buffer before the accessor
        // exists, with a 10 ms wait between cache polls in readAt().
        enableCache(DEFAULT_CACHE_WAIT_TIME_MS);

        Matcher matcher = URI_INFO.matcher(uri.toString());
        if (!matcher.find()){
            String errInfo = "Invalid url. uri=" + uri.toString();
            Log.e(errInfo);
            throw new IOException(errInfo);
        }
        // new URL throws MalformedURLException, which is an IOException, if the captured text is
        // not a valid URL.
        dataAccessor = new DtcpIpAccessor(new URL(matcher.group(1)), headers);
        Log.i("Create MediaDataSourceDtcpIp.");
    }

    /**
     * {@inheritDoc}.
     * {@hide}
     */
    @Override
    public long getSize() throws IOException{
        /* the size is always reported as unknown for DTCP-IP */
        Log.d("getSize() return -1 because of DTCP-IP request");
        // -1 is the MediaDataSource value for an unknown size.
        return -1;
    }
}
