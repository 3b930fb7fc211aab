/*
 * Reads a source through HttpURLConnection, optionally sending a HEAD request at construction so
 * source info is known before playback. open and byteSeek both go through openAt. openAt drops any
 * current connection, sends a GET with a Range header starting at the position, and treats
 * statuses of 300 and up as errors. Source info and content length come from response headers:
 * from the HEAD, and again from a GET that starts at 0. Failures are raised as
 * ExoPlaybackException, with I/O errors carrying code 8005 and -1004.
 */
package com.google.android.exoplayer;

import com.google.android.exoplayer.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Reads a source over plain HTTP, seeking by byte ranges.
 */
public class HttpAccessor extends DataAccessor {
    private static final int HTTP_REDIRECTION = 300;
    private static final int HTTP_SERVER_ERROR = 500;

    private final URL url;
    private final Map<String, String> headers;
    private HttpURLConnection connection;
    private InputStream inputStream;

    public HttpAccessor(URL url, Map<String, String> headers, boolean requestHEAD)
            throws ExoPlaybackException {
        this.url = url;
        this.headers = headers;
        // These defaults hold until a response reports Accept-Ranges: bytes; until then byte seek
        // stays false and the duration stays unknown.
        sourceInfo.put("ContentFormat", "BOX");
        sourceInfo.put("ContentDuration", "-1");
        sourceInfo.put("TimeSeekSupport", "false");
        sourceInfo.put("ByteSeekSupport", "false");
        if (requestHEAD) {
            try {
                // A range start of -1 sends no Range header, so the HEAD describes the whole
                // resource.
                HttpURLConnection head = connect("HEAD", -1);
                updateSourceInfo(head);
                head.disconnect();
            } catch (IOException e) {
                throw new ExoPlaybackException(e.getMessage(), 8005, -1004);
            }
        }
    }

    @Override
    public void open() throws ExoPlaybackException {
        openAt(0);
    }

    private void openAt(long position) throws ExoPlaybackException {
        close();
        try {
            // A Range is sent when the server announced byte ranges or the start is past 0. After
            // Accept-Ranges: bytes, open sends "bytes=0-"; without it, open sends no Range, but
            // byteSeek(1000) still sends "bytes=1000-".
            connection = connect("GET", isByteSeek() || position > 0 ? position : -1);
            int code = connection.getResponseCode();
            // The connection is closed before throwing, so isOpen is false afterwards. Statuses
            // 500 and up give code 100; statuses 300 to 499 give 8005; both carry the status.
            if (code >= HTTP_REDIRECTION) {
                close();
                throw code >= HTTP_SERVER_ERROR
                        ? new ExoPlaybackException("Server died.", 100, code)
                        : new ExoPlaybackException("Client error.", 8005, code);
            }
            // Only a read from the start refreshes the info, because a ranged reply's length is
            // the remainder, e.g. 1000 after seeking to 9000 of 10000.
            if (position == 0) {
                updateSourceInfo(connection);
            }
            inputStream = connection.getInputStream();
        } catch (IOException e) {
            close();
            throw new ExoPlaybackException(e.getMessage(), 8005, -1004);
        }
    }

    private HttpURLConnection connect(String method, long rangeStart) throws IOException {
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestMethod(method);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                c.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (rangeStart >= 0) {
            c.setRequestProperty("Range", "bytes=" + rangeStart + "-");
        }
        c.connect();
        return c;
    }

    private void updateSourceInfo(HttpURLConnection c) {
        // String.valueOf stores a missing header as the text "null" rather than leaving the key
        // out.
        sourceInfo.put("Server", String.valueOf(c.getHeaderField("Server")));
        sourceInfo.put("ContentType", String.valueOf(c.getContentType()));
        String acceptRanges = c.getHeaderField("Accept-Ranges");
        sourceInfo.put("AcceptRanges", String.valueOf(acceptRanges));
        sourceInfo.put("ByteSeekSupport", Boolean.toString("bytes".equalsIgnoreCase(acceptRanges)));
        long length = c.getContentLengthLong();
        // An unknown length (-1) keeps the earlier value, so a length learned from the HEAD is not
        // wiped by a reply without Content-Length.
        if (length >= 0) {
            contentLength = length;
        }
        sourceInfo.put("ContentLength", Long.toString(contentLength));
    }

    @Override
    public int read(byte[] buffer, int offset, int size) throws ExoPlaybackException {
        if (inputStream == null) {
            throw new ExoPlaybackException("File not open.", 8005, -9003);
        }
        try {
            // At the end of the stream, InputStream.read returns -1, which is passed straight
            // through.
            return inputStream.read(buffer, offset, size);
        } catch (IOException e) {
            throw new ExoPlaybackException(e.getMessage(), 8005, -1004);
        }
    }

    @Override
    public void close() throws ExoPlaybackException {
        // A failure to close the stream is only logged, so the connection below is still
        // disconnected. The fields are nulled, so a second close does nothing.
        try {
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
        } catch (IOException e) {
            Log.w("close failed.", e);
        }
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    @Override
    public void byteSeek(long position) throws ExoPlaybackException {
        openAt(position);
    }

    @Override
    public void timeSeek(long position) throws ExoPlaybackException {
        // Time positions are never supported here; callers should check isTimeSeek first.
        throw new ExoPlaybackException("Time seek not supported.", -1010, 0);
    }

    @Override
    public boolean isOpen() {
        return connection != null;
    }
}
