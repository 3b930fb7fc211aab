/*
 * Streams DLNA content over HTTP with a fixed set of DTCP-IP request headers, through the
 * DataAccessor lifecycle of open, read, seek and close. The constructor splits a comma-separated
 * locator into the stream URL, an optional byte size, a Duration and a seek type. open() first
 * sends a HEAD probe for time-seekable content and then a GET that supplies the stream. Each
 * response's headers update sourceInfo and contentLength, both inherited from the base class: seek
 * support, stall and recording flags, duration, and a seekable limit while content is still being
 * recorded. timeSeek() reopens the connection at an NPT position, clamps it to that limit during
 * recording, and retries failed responses.
 */
package com.google.android.exoplayer;

import android.text.TextUtils;

import com.google.android.exoplayer.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DtcpIpAccessor extends DataAccessor {

    /**
     * Distance in milliseconds kept from the live point while recording.
     */
    private final static int DISTANCE_FROM_LIVE_POINT_SEC = 30 * 1000;

    private final static int DEFAULT_CONNECT_TIMEOUT_MILLIS = 30 * 1000;
    private final static int DEFAULT_READ_TIMEOUT_MILLIS = 30 * 1000;
    private static final String REQUEST_METHOD_HEAD = "HEAD";
    private static final String REQUEST_METHOD_GET = "GET";
    private static final String TIME_SEEK_RANGE_DLNA_ORG_KEY = "TimeSeekRange.dlna.org";
    private static final String TIME_SEEK_RANGE_DLNA_ORG_VAL = "npt=0.000-";
    private static final int HTTP_INTERNAL_SERVER_ERROR = 500;
    private static final int HTTP_INTERNAL_CLIENT_ERROR = 400;
    private static final int HTTP_INTERNAL_REDIRECTION_ERROR = 300;
    /**
     * Upper bound on re-requests in timeSeek(). With the 100 ms sleep between attempts, that is
     * about 5 seconds of waiting plus the time each request takes.
     */
    private static final int MAX_RETRY_COUNT = 50;

    /** 16 is hexadecimal */
    private static final int HEXADECIMAL = 16;
    /** Hex masks to define STALL and Increasing info. */
    private static final int HEX_INCREASING = 0x4;
    /**
     * Tested against the first 8 hex digits of DLNA.ORG_FLAGS read as one number. It is the
     * value-2 bit of the third digit, so "8D100000" leaves it clear and "00200000" sets it.
     */
    private static final int HEX_STALL = 0x200000;

    /** Stall Indicator Flag */
    private static final int STALL_FLAG_START = 0;
    private static final int STALL_FLAG_END = 8;
    /** Occurrence flags for Increasing Indicator */
    private static final int INCREASING_FLAG_START = 1;
    private static final int INCREASING_FLAG_END = 2;
    /** length of the ORG.FLAGS string */
    private static final int LEN_FLAG_INCREASING = 27;
    /** Number of decimal places in NPT strings */
    private static final int ROUND_DOWN_DECIMAL_POINT = 3;
    /** time unit conversion for millisecond to second */
    private static final long THOUSAND = 1000;

    /** mandatory header for DTCP-IP */
    private final static Map<String, String> DEFAULT_REQUEST_HEADER = new HashMap<String, String>() {{
        // These headers are set on every request before the per-call optional headers.
        // setRequestProperty replaces an existing key, so an optional header with the same name
        // overrides the default.
        put("getcontentFeatures.dlna.org", "1");
        put("Pragma", "getIfoFileURI.dlna.org");
        put("X-AV-Physical-Unit-Info", "pa=\"\"; pl=;");
        put("X-AV-Client-Info", "av=\"5.0\"; cn=\"Vendor Inc\"; mn=\"Vendor-XXX\"; mv=\"1.0\";");
        put("User-Agent", "Vendor-XXX");
    }};

    /**
     * Only the first ORG_OP occurrence is read, and its digits are parsed as decimal, for example
     * "DLNA.ORG_OP=11" gives 11, which is 0x0B.
     */
    private final static Pattern RESPONSE_HEADER_ORG_OP = Pattern.compile("DLNA.ORG_OP=(\\d+)");
    private final static Pattern RESPONSE_HEADER_ORG_FLAGS = Pattern.compile("DLNA.ORG_FLAGS=([0-9a-fA-F]+)");
    /**
     * Groups 3 and 4 are the end time's seconds and fraction, for example "npt=0.000-125.500"
     * gives 125 and 500.
     */
    private final static Pattern RESPONSE_HEADER_CONTENT_DURATION = Pattern.compile("npt=(\\d+)[.](\\d+)-(\\d+)[.](\\d+)");
    /**
     * For "bytes=0-999/5000", the groups are start 0, end 999 and total 5000. Only start and end
     * are used.
     */
    private final static Pattern RESPONSE_HEADER_CONTENT_RANGE = Pattern.compile("bytes=(\\d+)-(\\d+)/(\\d+)");
    private final static Pattern RESPONSE_HEADER_DTCP_COM_FLAGS = Pattern.compile("DTCP.COM_FLAGS=([_a-zA-Z0-9]+)");

    /**
     * Stays null until parseRequestInfo finds a usable URL token. requestConnection dereferences
     * it, so a locator with no URL cannot be opened.
     */
    private URL mUrl;
    private Map<String, String> mHeaderInfoEx = null;

    private HttpURLConnection mConnection = null;
    private InputStream mInputStream = null;

    /**
     * parseRequestInfo sets at most one of these two flags. If both are false, open() sends no
     * range header and getHeaderInfo() skips its HEAD probe.
     */
    private boolean mTimeSeekEnable = false;
    private boolean mByteSeekEnable = false;

    private final Pattern URL_PARSE = Pattern.compile("(.*)&size=([-]?\\d+)");

    /**
     * Set only when a response clears the increasing flag after an earlier response marked the
     * content as recording. It is reset as soon as the flag reappears.
     */
    private boolean isRecordingCompleted = false;


    /**
     * Parsing only. No network access happens until open().
     */
    public DtcpIpAccessor(URL url, Map<String, String> optionalInfo) {
        parseRequestInfo(url, optionalInfo);
    }

    @Override
    public void open() throws ExoPlaybackException {
        Log.i("open() -------->");

        try {
            // Create request header information
            Map<String, String> requestHeader = null;
            // Byte seek takes precedence when both flags are set. Either header asks the server to
            // start from the very beginning of the content.
            if (mByteSeekEnable) {
                Log.i("mByteSeekEnable is true.");
                requestHeader = new HashMap<String, String>();
                requestHeader.put("Range", "bytes=0-");
            } else if (mTimeSeekEnable) {
                Log.i("mTimeSeekEnable is true.");
                requestHeader = new HashMap<String, String>();
                requestHeader.put(TIME_SEEK_RANGE_DLNA_ORG_KEY, TIME_SEEK_RANGE_DLNA_ORG_VAL);
            } else {
                Log.w("Both mByteSeekEnable and mTimeSeekEnable are false!");
            }

            // The HEAD probe runs before the GET so that sourceInfo already holds the recording
            // and duration state. The GET's own headers are then applied on top. requestConnection
            // closes the probe's connection when the GET opens.
            getHeaderInfo();

            // Connect
            int connectResult = requestConnection(REQUEST_METHOD_GET, requestHeader);
            if (!isValidResponseCode(connectResult)) {
                ExoPlaybackException exception;
                // Status codes of 500 and above map to "Server died.", and 300 to 499 map to
                // redirection or client error, so 404 gives "Client error.". Anything else that is
                // not 200 or 206, such as 204, is reported as illegal.
                if (HTTP_INTERNAL_SERVER_ERROR <= connectResult) {
                    exception = new ExoPlaybackException("Server died.", 100, connectResult);
                } else if (HTTP_INTERNAL_REDIRECTION_ERROR <= connectResult){
                    String message = (connectResult < HTTP_INTERNAL_CLIENT_ERROR) ? "Redirection." : "Client error.";
                    exception = new ExoPlaybackException(message, 8005, connectResult);
                } else {
                    exception = new ExoPlaybackException("Illegal responseCode! = " + connectResult, 1, 0);
                }
                // Releases the failed connection before throwing, so isOpen() reports false
                // afterwards.
                close();
                Log.i("open() fail! " + exception + " <--------");
                throw exception;
            }

            // Get InputStream
            mInputStream = mConnection.getInputStream();

            // Order matters here. updateSourceInfo sets the Recording flag, which
            // updateContentLength reads to decide whether to keep a byte length.
            updateSourceInfo(mConnection);
            updateContentLength(mConnection);
            Log.i("open() succeeded <--------");
        } catch (IOException e) {
            close();
            Log.i("open() fail! " + e + " <--------");
            throw new ExoPlaybackException(e.getMessage(), 8005, -1004);
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int size) throws ExoPlaybackException {
        if (mInputStream == null) {
            throw new ExoPlaybackException("File not open.", 8005, -9003);
        }
        try {
            // This passes the stream's own result through, including -1 at end of stream, and may
            // return fewer bytes than size.
            return mInputStream.read(buffer, offset, size);
        } catch (IOException e) {
            throw new ExoPlaybackException(e.getMessage(), 8005, -1004);
        }
    }

    @Override
    public void close() throws ExoPlaybackException {
        try {
            // Each field is nulled after release, so calling close() repeatedly is harmless and
            // isOpen() turns false.
            if (mInputStream != null) {
                mInputStream.close();
                mInputStream = null;
            }
            if (mConnection != null) {
                mConnection.disconnect();
                mConnection = null;
            }
        } catch (IOException e) {
            throw new ExoPlaybackException(e.getMessage(), 8005, -1004);
        }
    }

    @Override
    public void byteSeek(long positionUs) throws ExoPlaybackException {
        Log.d("byteSeek is not supported.");
    }

    @Override
    public void timeSeek(long positionUs) throws ExoPlaybackException {
        Log.d("timeSeek(" + positionUs + ")");
        try {
            close();
            Map<String, String> requestHeader = new HashMap<String, String>();
            // The division is integer division on longs, so the microseconds are truncated before
            // Math.ceil sees them. For example, 1,500,999 µs becomes 1500 ms.
            long positionMs = (long) Math.ceil(positionUs / THOUSAND);
            String seekNpt = convertNptString(positionMs);
            String reachedLivePoint = "false";
            // While recording, a fresh HEAD refreshes SeekableLimit before clamping. For example,
            // a request for 95600 ms against a limit of 95500 seeks to "95.500" and sets
            // ReachedLivePoint to "true".
            if("true".equals(sourceInfo.get("Recording"))){
                // This only issues a request when time seek is enabled. Otherwise SeekableLimit
                // keeps whatever an earlier response stored.
                getHeaderInfo();
                String seekableLimitStr = sourceInfo.get("SeekableLimit");
                if(seekableLimitStr != null){
                    long seekableLimitPointMs = Long.parseLong(seekableLimitStr);
                    Log.d("[CHASE] seekableLimitPointMs = " + seekableLimitPointMs + ", positionMs = " + positionMs);
                    if(seekableLimitPointMs <= positionMs){
                        seekNpt = convertNptString(seekableLimitPointMs);
                        reachedLivePoint = "true";
                        Log.d("[CHASE] Reach the seekable limit point. Seek position = " + seekNpt);
                    }else{
                        Log.d("[CHASE] The seekable limit point has NOT been reached. Seek position = " + seekNpt);
                    }
                }else{
                    Log.d("[CHASE] SOURCE_INFO_RECORDING is true. However, SOURCE_INFO_SEEKABLE_LIMIT could not be acquired.");
                }
                sourceInfo.put("ReachedLivePoint", reachedLivePoint);
            }
            requestHeader.put(TIME_SEEK_RANGE_DLNA_ORG_KEY, "npt=" + seekNpt + "-");
            int connectResult = requestConnection(REQUEST_METHOD_GET, requestHeader);
            int i = 0;
            // Every retry goes through requestConnection, which closes the previous attempt's
            // connection first, so only the last attempt stays open.
            while (!isValidResponseCode(connectResult)) {
                if (MAX_RETRY_COUNT <= i) break;
                Thread.sleep(100);
                connectResult = requestConnection(REQUEST_METHOD_GET, requestHeader);
                i++;
            }
            if (!isValidResponseCode(connectResult)) {
                ExoPlaybackException exception;
                if (HTTP_INTERNAL_SERVER_ERROR <= connectResult) {
                    exception = new ExoPlaybackException("Server died.", 100, connectResult);
                } else if (HTTP_INTERNAL_REDIRECTION_ERROR <= connectResult){
                    String message = (connectResult < HTTP_INTERNAL_CLIENT_ERROR) ? "Redirection." : "Client error.";
                    exception = new ExoPlaybackException(message, 8005, connectResult);
                } else {
                    exception = new ExoPlaybackException("Illegal responseCode! = " + connectResult, 1, 0);
                }
                close();
                throw exception;
            }
            mInputStream = mConnection.getInputStream();
        } catch (IOException e) {
            close();
            throw new ExoPlaybackException(e.getMessage(), 8005, -1004);
        } catch (InterruptedException e) {
            Log.w("Interrupt to caching wait.", e);
            // Restores the interrupt status cleared by sleep, so callers further up can still see
            // the interruption.
            Thread.currentThread().interrupt();
            close();
            throw new ExoPlaybackException(e.getMessage(), 8005, -1004);
        }
    }

    /**
     * This divides by 1000.0 and truncates to three decimals rather than rounding. For example,
     * 12345 gives "12.345" and 1500 gives "1.500".
     */
    private String convertNptString(final double positionMs){
        // BigDecimal for rounding down.
        return new BigDecimal(
                String.valueOf(positionMs / (THOUSAND * 1.0))
        ).setScale(ROUND_DOWN_DECIMAL_POINT, BigDecimal.ROUND_DOWN).toString();
    }

    @Override
    public boolean isOpen() {
        // This reflects only whether a connection object is held. forceDisconnect() leaves the
        // field set, so the accessor still reports open afterwards.
        return mConnection != null;
    }

    private int requestConnection(String RequestMethod, Map<String, String> requestOptionalHeader)
            throws ExoPlaybackException {
        Log.i("requestMethod: " + RequestMethod);
        int connectResult;
        try {
            // Each request starts by releasing any previous stream and connection, so this
            // accessor holds at most one connection at a time.
            close();
            mConnection = (HttpURLConnection) mUrl.openConnection();
            mConnection.setConnectTimeout(DEFAULT_CONNECT_TIMEOUT_MILLIS);
            mConnection.setReadTimeout(DEFAULT_READ_TIMEOUT_MILLIS);
            mConnection.setRequestMethod(RequestMethod);
            for (String key : DEFAULT_REQUEST_HEADER.keySet()) {
                mConnection.setRequestProperty(key, DEFAULT_REQUEST_HEADER.get(key));
            }
            // The optional headers are applied after the defaults, so they win on shared keys such
            // as getcontentFeatures.dlna.org.
            mConnection.setInstanceFollowRedirects(true);
            if (requestOptionalHeader != null) {
                for (String key : requestOptionalHeader.keySet()) {
                    mConnection.setRequestProperty(key, requestOptionalHeader.get(key));
                }
            }

            mConnection.connect();

            // Blocks until the status line arrives, within the 30 second connect and read
            // timeouts. An IOException here surfaces as an ExoPlaybackException.
            connectResult = mConnection.getResponseCode();
        } catch (IOException e) {
            throw new ExoPlaybackException(e.getMessage(), 8005, -1004);
        }

        Log.d("Response header.");
        // The logging loop runs for every status code, including failures. HttpURLConnection can
        // report the status line under a null name, which then logs as "null".
        Map<String, List<String>> responseMap = mConnection.getHeaderFields();
        for (String name : responseMap.keySet()) {
            List<String> valueList = responseMap.get(name);
            StringBuilder sb = new StringBuilder();
            for (String value : valueList) {
                sb.append(value + " ");
            }
            Log.d(name + " : " + sb.toString());
        }

        return connectResult;
    }

    /**
     * Server and Content-Type fall back to a placeholder when absent. The seek and recording
     * fields are updated only when contentFeatures.dlna.org is present, so earlier values
     * otherwise persist.
     */
    private void updateSourceInfo(HttpURLConnection conn) {
        String server = conn.getHeaderField("Server");
        if (server != null) {
            sourceInfo.put("Server", server);
        } else {
            sourceInfo.put("Server", "unkown");
        }

        String contentType = conn.getHeaderField("Content-Type");
        if (contentType != null) {
            sourceInfo.put("ContentType", contentType);
        } else {
            sourceInfo.put("ContentType", "unkown");
        }

        String contentFeatures = conn.getHeaderField("contentFeatures.dlna.org");
        if (contentFeatures != null) {
            sourceInfo.put("ContentFeatures", contentFeatures);
            parseHeaderInfo(contentFeatures);
            sourceInfo.put("ContentFormat", "OTHER");
        }

        for (String key : sourceInfo.keySet()) {
            Log.i(key + ":" + sourceInfo.get(key));
        }
    }

    private void parseHeaderInfo(String contentFeatures) {
        Matcher OrgOpMatcher = RESPONSE_HEADER_ORG_OP.matcher(contentFeatures);
        if (OrgOpMatcher.find()) {
            int value = Integer.parseInt(OrgOpMatcher.group(1));
            // An ORG_OP of 1 means byte seek only, 10 means time seek only and 11 means both. Any
            // other value, including 0, clears both.
            if (value == 0x01) {
                sourceInfo.put("ByteSeekSupport", "true");
                sourceInfo.put("TimeSeekSupport", "false");
            } else if (value == 0x0A) {
                sourceInfo.put("ByteSeekSupport", "false");
                sourceInfo.put("TimeSeekSupport", "true");
            } else if  (value == 0x0B) {
                sourceInfo.put("ByteSeekSupport", "true");
                sourceInfo.put("TimeSeekSupport", "true");
            } else {
                sourceInfo.put("ByteSeekSupport", "false");
                sourceInfo.put("TimeSeekSupport", "false");
            }
        }

        Matcher matcher = RESPONSE_HEADER_ORG_FLAGS.matcher(contentFeatures);
        if (matcher.find()) {
            // Pad with trailing 0s up to 27 characters when they are omitted.
            String pattern;
            // Short flag strings are right-padded with '0' to 27 characters, which also guarantees
            // the 8-character prefix below exists. For example, "8D1" becomes "8D1" followed by 24
            // zeros.
            if (LEN_FLAG_INCREASING > matcher.group(1).length()) {
                pattern = String.format("%-" + LEN_FLAG_INCREASING + "s", matcher.group(1)).replace(' ', '0');
            } else {
                pattern = matcher.group(1);
            }
            String orgFlag = pattern.substring(0, 8);
            Log.d("[CHASE] ORG_FLAGS = " + orgFlag);

            long hexOrg = Long.parseLong(orgFlag, HEXADECIMAL);
            // Is it possible during bufferStall?
            if ((hexOrg & HEX_STALL) == HEX_STALL) {
                sourceInfo.put("StallInfo", "true");
            } else {
                sourceInfo.put("StallInfo", "false");
            }
            // Is it a recording?
            if ((Long.parseLong(orgFlag.substring(1, 2), HEXADECIMAL) & HEX_INCREASING) == HEX_INCREASING) {
                Log.d("[CHASE] SOURCE_INFO_RECORDING : true");
                isRecordingCompleted = false;
                sourceInfo.put("Recording", "true");
                sourceInfo.put("RecordingCompleted", "false");
            }else{
                // A change from recording to not recording is reported once as RecordingCompleted.
                // A later response without the flag finds Recording already "false" and resets
                // RecordingCompleted to "false".
                if("true".equals(sourceInfo.get("Recording"))){
                    Log.d("[CHASE] Indicates that recording is completed when playback during recording");
                    isRecordingCompleted = true;
                    sourceInfo.put("Recording", "false");
                    sourceInfo.put("RecordingCompleted", "true");
                }else{
                    Log.d("[CHASE] SOURCE_INFO_RECORDING : false");
                    sourceInfo.put("Recording", "false");
                    sourceInfo.put("RecordingCompleted", "false");
                }
            }
        }
    }

    private void updateContentLength(HttpURLConnection conn) {
        Long.parseLong(sourceInfo.get("ContentLength"));

        String timeSeekRangeHeader = conn.getHeaderField(TIME_SEEK_RANGE_DLNA_ORG_KEY);
        if (!TextUtils.isEmpty(timeSeekRangeHeader)) {
            Log.i("Got timeSeekRangeHeader: " + timeSeekRangeHeader);
            try {
                updateContentDuration(timeSeekRangeHeader);
                boolean isRecording = "true".equals(sourceInfo.get("Recording"));
                // The matcher finds byte ranges only when the header also carries a "bytes=" part.
                // A plain npt value changes the duration but not the length.
                Matcher matcher = RESPONSE_HEADER_CONTENT_RANGE.matcher(timeSeekRangeHeader);
                if (matcher.find() && !isRecording) {
                    long startPosition = Long.parseLong(matcher.group(1));
                    long endPosition = Long.parseLong(matcher.group(2));
                    // Start and end are inclusive, so "bytes=0-999/5000" gives 1000. A reversed
                    // range such as "bytes=10-5" gives -4, which the next branch stores directly.
                    long contentLen = endPosition - startPosition + 1L;

                    if (contentLen < 0) {
                        contentLength = contentLen;
                        Log.i("<Okkake> sets contentLength: " + contentLength);
                    } else if (contentLength != contentLen) {
                        // Otherwise the length only grows. A smaller range reported by a later
                        // response never shrinks a known length.
                        contentLength = Math.max(contentLength, contentLen);
                        Log.i("<Okkake> sets contentLength: " + contentLength);
                    }
                } else if (isRecording) {
                    // During recording the byte length keeps changing, so the length is set to
                    // unknown (-1) and byte seeking is switched off.
                    sourceInfo.put("ByteSeekSupport", "false");
                    Log.i("<Okkake> resets contentLength to avoid read error. current contentLength: " + contentLength);
                    contentLength = -1;
                }
            } catch (NumberFormatException e) {
                Log.e("Unexpected TimeSeekRange.DLNA.org [" + timeSeekRangeHeader + "]");
            }
        } else {
            Log.w("Fail to get timeSeekRangeHeader!");
        }
        // The current length is always written back, even when the header was missing or
        // unparsable.
        sourceInfo.put("ContentLength", Long.toString(contentLength));
    }

    private void updateContentDuration(String timeSeekRangeHeader){
        long tmpContentDuration = Long.parseLong(sourceInfo.get("ContentDuration"));

        Matcher contentDurationMatcher = RESPONSE_HEADER_CONTENT_DURATION.matcher(timeSeekRangeHeader);
        if (contentDurationMatcher.find()) {
            // movePointRight(3) turns seconds into milliseconds without floating point error. For
            // example, "125.500" becomes 125500.
            long contentDurationMs = new BigDecimal(contentDurationMatcher.group(3) + "."
                    + contentDurationMatcher.group(4)).movePointRight(3).longValue();

            // -1 means unknown. Otherwise the stored duration only grows, so a shorter end time in
            // a later response is ignored.
            if (tmpContentDuration == -1 || tmpContentDuration < contentDurationMs) {
                sourceInfo.put("ContentDuration", Long.toString(contentDurationMs));
            }

            if("true".equals(sourceInfo.get("Recording"))){
                // The limit stays 30000 ms behind the live end, so 125500 gives 95500. Durations
                // under 30000 clamp to 0.
                long limitPoint = (contentDurationMs - DISTANCE_FROM_LIVE_POINT_SEC < 0) ? 0 :
                        contentDurationMs - DISTANCE_FROM_LIVE_POINT_SEC;
                if(isRecordingCompleted){
                    limitPoint = contentDurationMs;
                }
                sourceInfo.put("SeekableLimit", Long.toString(limitPoint));
                sourceInfo.put("SeekableLimitUpdateTime", Long.toString(System.currentTimeMillis()));
            }
        }
    }

    private boolean isValidResponseCode(int responseCode) {
        // Only 200 and 206 count as success. Partial content is expected whenever a Range or
        // TimeSeekRange header was sent.
        if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_PARTIAL) {
            Log.e("Server response failed. response code = " + responseCode);
            return false;
        }
        return true;
    }

    @Override
    public boolean forceDisconnect() {
        Log.d("forceDisconnect()");
        // Fields are not nulled, so a later close() still closes the stream and clears the
        // connection.
        if (mConnection != null) {
            mConnection.disconnect();
        } else {
            Log.d("connection is null.");
        }
        return true;
    }

    private void parseRequestInfo(URL url, Map<String, String> optionalInfo) {
        Log.i("url: " + url);
        // Tokens are comma-separated. Until a URL is found, each token is tested only as a URL, so
        // a Duration= or SeekType= token placed before the URL is ignored.
        Scanner src = new Scanner(url.toString());
        src.useDelimiter(",");
        while (src.hasNext()) {
            String param = src.next();
            Log.i("param: " + param);
            if (mUrl == null) {
                Matcher matcher = URL_PARSE.matcher(param);
                if (matcher.find()) {
                    try {
                        mUrl = new URL(matcher.group(1));
                        sourceInfo.put("ContentLength", matcher.group(2));
                        // The size just stored is read back, so "size=-1" gives contentLength -1
                        // and "size=2048" gives 2048.
                        contentLength = Long.parseLong(
                                sourceInfo.getOrDefault("ContentLength", "-1")
                        );
                        Log.i("<Okkake> sets contentLength: " + contentLength);
                    } catch (MalformedURLException e) {
                        Log.e("Unknown URL. " + e.toString());
                    }
                } else if(param.startsWith("http")){
                    try {
                        mUrl = new URL(param);
                        // A plain URL token records a length of "0" in sourceInfo but leaves the
                        // inherited contentLength field untouched.
                        sourceInfo.put("ContentLength", "0");
                    } catch (MalformedURLException e) {
                        Log.e("Unknown URL. " + e.toString());
                    }
                }
            } else if (param.startsWith("Duration=")) {
                // The prefix test is case-sensitive, unlike the SeekType tests below. The text
                // after "Duration=" is stored unparsed and read later as milliseconds.
                sourceInfo.put("ContentDuration", param.substring(9));
            } else if (param.equalsIgnoreCase("SeekType=Time")) {
                mTimeSeekEnable = true;
                mByteSeekEnable = false;
            } else if (param.equalsIgnoreCase("SeekType=Byte")) {
                mTimeSeekEnable = false;
                mByteSeekEnable = true;
            }
        }
    }

    private boolean getHeaderInfo() throws ExoPlaybackException {
        boolean result = false;
        try {
            if (mTimeSeekEnable) {
                Log.i("Add TimeSeek request.");
                // Create request header information
                Map<String, String> requestHeader = new HashMap<String, String>();
                requestHeader.put(TIME_SEEK_RANGE_DLNA_ORG_KEY, TIME_SEEK_RANGE_DLNA_ORG_VAL);
                // The server is asked for both the time range and the content features.
                // updateSourceInfo and updateContentLength then read these from the HEAD response.
                requestHeader.put("getcontentFeatures.dlna.org", "1");

                int connectResult = requestConnection(REQUEST_METHOD_HEAD, requestHeader);
                if (!isValidResponseCode(connectResult)) {
                    ExoPlaybackException exception;
                    if (HTTP_INTERNAL_SERVER_ERROR <= connectResult) {
                        exception = new ExoPlaybackException("Server died.", 100, connectResult);
                    } else if (HTTP_INTERNAL_REDIRECTION_ERROR <= connectResult){
                        String message = (connectResult < HTTP_INTERNAL_CLIENT_ERROR) ? "Redirection." : "Client error.";
                        exception = new ExoPlaybackException(message, 8005, connectResult);
                    } else {
                        exception = new ExoPlaybackException("Illegal responseCode! = " + connectResult, 1, 0);
                    }
                    close();
                    throw exception;
                }
                // A HEAD response carries no body. The stream and connection stay held until the
                // next requestConnection or close() releases them.
                mInputStream = mConnection.getInputStream();
                updateSourceInfo(mConnection);
                updateContentLength(mConnection);
                result = true;
            }else{
                Log.w("getHeaderInfo did nothing!");
            }
        } catch (IOException e) {
            close();
            throw new ExoPlaybackException(e.getMessage(), 8005, -1004);
        }
        return result;
    }
}
