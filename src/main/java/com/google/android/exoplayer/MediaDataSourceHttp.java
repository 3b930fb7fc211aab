/*
 * Builds an HTTP-backed data source. Each constructor funnels into the five-argument one, which
 * turns the Uri into a java.net.URL, turns on the parent's cache and installs an HttpAccessor as
 * the parent's dataAccessor.
 */
package com.google.android.exoplayer;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer.upstream.TransferListener;
import com.google.android.exoplayer.util.Log;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

/**
 * MediaDataSourceEx implementation for HTTP.
 */
public final class MediaDataSourceHttp extends MediaDataSourceEx {
	private TransferListener listener;
    public MediaDataSourceHttp(Context context, Uri uri, Map<String, String> requestHeaders) throws IOException, ExoPlaybackException {
        // Defaults requestHEAD to true and the listener to null.
        this(context, uri, requestHeaders, true, null);
    }
    public MediaDataSourceHttp(Context context, Uri uri, Map<String, String> requestHeaders, boolean requestHEAD) throws IOException, ExoPlaybackException {
        this(context, uri, requestHeaders, requestHEAD, null);
    }

    public MediaDataSourceHttp(Context context, Uri uri, Map<String, String> requestHeaders, boolean requestHEAD,TransferListener listener) throws IOException, ExoPlaybackException {
        super(uri);
        this.listener=listener;
        enableCache(10);
        // new URL throws MalformedURLException, which is an IOException, when the Uri string is
        // not a valid URL, so construction fails before any accessor exists.
        URL httpUrl = new URL(uri.toString());
        dataAccessor = new HttpAccessor(httpUrl, requestHeaders, requestHEAD);
        Log.i("Create MediaDataSourceHttp.");
    }


}
