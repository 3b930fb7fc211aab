/*
 * Opens a media URL over HTTP with DLNA request headers and exposes it as a readable byte stream.
 * The constructor stores the caller's length, duration and seek type in sourceInfo, then probes
 * the server with HEAD (and GET if needed) to learn the content length. open() sends HEAD to
 * refresh sourceInfo from the response headers, then opens a GET whose body read() consumes.
 * byteSeek() and timeSeek() close the current stream and reopen it with a Range or
 * TimeSeekRange.dlna.org header. The connection and inputStream fields hold the one live request,
 * so each new request is preceded by close().
 */
package com.google.android.exoplayer;

import android.text.TextUtils;

import com.google.android.exoplayer.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps at most one HttpURLConnection open at a time and records what it learns from response
 * headers in the inherited sourceInfo map and contentLength field.
 */
public class DlnaAccessor extends DataAccessor {

  /**
   * The default timeout for connections, in milliseconds.
   */
  private static final int DEFAULT_CONNECT_TIMEOUT_MILLIS = 30000;
  /**
   * The default timeout for reads, in milliseconds.
   */
  private static final int DEFAULT_READ_TIMEOUT_MILLIS = 30000;

  /**
   * Only HEAD and GET are used: HEAD to read headers without a body, GET to stream the content.
   */
  private static final String REQUEST_METHOD_GET = "GET";
  private static final String REQUEST_METHOD_HEAD = "HEAD";

  /**
   * Sent on every request before any caller headers, so a caller key with the same name replaces
   * these values.
   */
  private static final Map<String, String> DEFAULT_REQUEST_HEADER = new HashMap<String, String>() {
    {
      /*
       * http dlna.org headers
       */
      put("getcontentFeatures.dlna.org", "1");
      put("transferMode.dlna.org", "Streaming");
      put("Pragma", "getIfoFileURI.dlna.org");
    }
  };

  /*
   * contentFeatures.dlna.org response header patterns
   */
  private static final Pattern RESPONSE_HEADER_ORG_OP    = Pattern.compile("DLNA.ORG_OP=(\\d+)");
  /**
   * The ORG_OP, ORG_CI, ORG_FLAGS and ORG_PN patterns are searched anywhere in the
   * contentFeatures.dlna.org value, and only the first match of each is used.
   */
  private static final Pattern RESPONSE_HEADER_ORG_CI    = Pattern.compile("DLNA.ORG_CI=(\\d+)");
  private static final Pattern RESPONSE_HEADER_ORG_FLAGS = Pattern.compile("DLNA.ORG_FLAGS=([0-9a-fA-F]+)");
  private static final Pattern RESPONSE_HEADER_ORG_PN    = Pattern.compile("DLNA.ORG_PN=([_a-zA-Z0-9]+)");

  /*
   * HTTP dlna.org response header patterns
   */
  private static final Pattern RESPONSE_HEADER_CONTENT_RANGE              = Pattern.compile("^bytes (\\d+)-(\\d+)/(\\d+)$");
  /**
   * Anchored only at the end, so it matches the tail of a TimeSeekRange.dlna.org value such as
   * "npt=0-30/30 bytes=0-4999/5000".
   */
  private static final Pattern RESPONSE_HEADER_TIME_SEEK_RANGE           = Pattern.compile("bytes=(\\d+)-(\\d+)/(\\d+)$");
  /**
   * CASE1 is tried first because CASE2 would not match values with fractional seconds at all;
   * CASE2 covers whole-second values.
   */
  private static final Pattern RESPONSE_HEADER_CONTENT_DURATION_CASE1     = Pattern.compile("npt=(\\d+)[.](\\d+)-(\\d+)[.](\\d+)/(\\d+)[.](\\d+)");  // <ss.xxx>-<ss.xxx>/<ss.xxx>
  private static final Pattern RESPONSE_HEADER_CONTENT_DURATION_CASE2     = Pattern.compile("npt=(\\d+)-(\\d+)/(\\d+)");  // <ss>-<ss>/<ss>

  /**
   * Thresholds for sorting a rejected response code: 300 to 399 is a redirection, 400 to 499 a
   * client error, 500 and above a server error.
   */
  private static final int HTTP_INTERNAL_REDIRECTION_ERROR = 300;
  private static final int HTTP_INTERNAL_CLIENT_ERROR = 400;
  private static final int HTTP_INTERNAL_SERVER_ERROR = 500;

  /**
   * Caller-supplied headers added to every request after the defaults, so they can replace a
   * default key; null means none.
   */
  private Map<String, String> headerInfoEx;

  private URL url;

  /**
   * Non-null exactly while a request is live; close() sets it back to null, which is what isOpen()
   * reports.
   */
  private HttpURLConnection connection = null;
  private InputStream inputStream = null;

  /**
   * The constructor performs network requests through surelyGetContentLength(), so building an
   * instance can block for up to the connect and read timeouts and can throw on a bad response.
   */
  public DlnaAccessor(
        final URL url,
        final String size,
        final String duration,
        final String seekType,
        final Map<String, String> headers) throws ExoPlaybackException {
    super();
    this.url = url;
    this.headerInfoEx = headers;

    /*
     * persist ContentLength, ContentDuration, SeekingRule parameters.
     */
    sourceInfo.put("ContentLength", size);
    // If size does not parse as a long, Long.parseLong throws NumberFormatException, which is not
    // caught here.
    contentLength = Long.parseLong(sourceInfo.getOrDefault("ContentLength", "-1"));
    sourceInfo.put("ContentDuration", duration);

    // 1 means byte seek only, 10 time seek only, 11 both, and any other value neither;
    // updateSourceInfo later applies the same mapping to ORG_OP from the server.
    int seekingRuleNum = Integer.parseInt(seekType);
    if (seekingRuleNum == 1) {
      sourceInfo.put("ByteSeekSupport", "true");
      sourceInfo.put("TimeSeekSupport", "false");
    } else if (seekingRuleNum == 10) {
      sourceInfo.put("ByteSeekSupport", "false");
      sourceInfo.put("TimeSeekSupport", "true");
    } else if (seekingRuleNum == 11) {
      sourceInfo.put("ByteSeekSupport", "true");
      sourceInfo.put("TimeSeekSupport", "true");
    } else {
      sourceInfo.put("ByteSeekSupport", "false");
      sourceInfo.put("TimeSeekSupport", "false");
    }

    Log.i("contentLength=" + contentLength);

    // Must run after sourceInfo holds ContentLength and ContentDuration, because
    // updateContentLength and updateContentDuration read those entries back.
    surelyGetContentLength();
  }

  /**
   * Sends HEAD to refresh sourceInfo, then GET to open the body stream; on success inputStream is
   * ready for read().
   */
  @Override
  public void open() throws ExoPlaybackException {
    try {
      int responseCode;
      // A non-200/206 HEAD result is only logged, and its headers are still parsed, so servers
      // that reject HEAD can still be played.
      responseCode = requestConnection(REQUEST_METHOD_HEAD, null);
      if (!isValidResponseCode(responseCode)) {
        Log.w("Invalid HEAD response code = " + responseCode + ".");
      }
      // May overwrite the seek flags set in the constructor, which decides whether the GET below
      // carries a Range header.
      updateSourceInfo(connection);
      // Releases the HEAD connection so requestConnection can replace the connection field without
      // leaving it open.
      close();


      Map<String, String> additionalHeader = null;
      // With byte seeking, "Range: bytes=0-" makes the server answer 206 with a Content-Range
      // header, which updateContentLength can use as a length source.
      if (isByteSeek()) {
        // bytes=0- is requested every time.
        additionalHeader = new HashMap<>(); additionalHeader.put("Range", "bytes=0-");
      }
      responseCode = requestConnection(REQUEST_METHOD_GET, additionalHeader);
      // Only 200 and 206 are accepted; for example a 404 becomes "Client error." with codes 8005
      // and 404, and a 503 becomes "Server died." with 100 and 503.
      if (isValidResponseCode(responseCode)) {
        inputStream = connection.getInputStream();
      } else {
        // server error depending on response code.
        Log.e("Server died. response code = " + responseCode);
        ExoPlaybackException e;
        // Codes below 300 other than 200 and 206, for example 204, fall to the "Illegal
        // responseCode!" case.
        if (responseCode < HTTP_INTERNAL_SERVER_ERROR) {
          if (responseCode >= HTTP_INTERNAL_REDIRECTION_ERROR) {
            String errorMsg = responseCode < HTTP_INTERNAL_CLIENT_ERROR ? "Redirection." : "Client error.";
            e = new ExoPlaybackException(errorMsg, 8005, responseCode);
          } else {
            e = new ExoPlaybackException("Illegal responseCode! = " + responseCode, 1, 0);
          }
        } else {
          e = new ExoPlaybackException("Server died.", 100, responseCode);
        }
        close();
        throw e;
      }

      // Read the content length again from the GET response.
      updateContentLength(connection);
      // contentLength stays at the constructor's value unless the GET headers give a positive
      // length different from it.
      Log.i("contentLength=" + contentLength);

    } catch (IOException e) {
      // Any I/O failure closes both the stream and the connection before being rethrown as
      // ExoPlaybackException with codes 8005 and -1004.
      close();
      throw new ExoPlaybackException(e.getMessage(), 8005, -1004);
    }
  }

  /**
   * @return the number of bytes read, or -1 at the end of the stream.
   * @throws ExoPlaybackException if not open or on a read error.
   */
  @Override
  public int read(byte[] buffer, int byteOffset, int byteCount) throws ExoPlaybackException {
    // Reading before open() or a seek, or after close(), throws with code -9003 instead of a
    // NullPointerException.
    try {
      if (inputStream == null) {
        throw new ExoPlaybackException("File not open.", 8005, -9003);
      }
      // Blocks until data arrives or the read timeout expires, which surfaces as an IOException
      // and is mapped to -1004.
      return inputStream.read(buffer, byteOffset, byteCount);
    } catch (IOException e) {
      throw new ExoPlaybackException(e.getMessage(), 8005, -1004);
    }
  }

  /**
   * Safe to call repeatedly: each field is closed only when non-null and then cleared.
   */
  @Override
  public void close()  throws ExoPlaybackException {
    Log.i("close()");
    try {
      if (inputStream != null) {
        inputStream.close();
        // Cleared right away so a later read() fails with "File not open." instead of using a
        // closed stream.
        inputStream = null;
      }
      if (connection != null) {
        connection.disconnect();
        connection = null;
      }
    } catch (IOException e) {
      throw new ExoPlaybackException(e.getMessage(), 8005, -1004);
    }
  }

  /**
   * The time argument is used as a byte offset: 4096 sends "Range: bytes=4096-", while 0 or a
   * negative value sends no Range header and restarts from the beginning.
   */
  @Override
  public void byteSeek(long time)  throws ExoPlaybackException {
    Log.i("byteSeek(" + time + ")");
    int responseCode;
    try {
      close();

      Map<String, String> additionalHeader = null;
      // Unlike open(), offset 0 sends no "bytes=0-" header, so the server may answer 200 instead
      // of 206.
      if (time > 0L) {
        additionalHeader = new HashMap<>();
        additionalHeader.put("Range", "bytes=" + time + "-");
      }
      responseCode = requestConnection(REQUEST_METHOD_GET, additionalHeader);
      if (isValidResponseCode(responseCode)) {
        inputStream = connection.getInputStream();
      } else {
        // server error depending on response code.
        Log.e("Server died. response code = " + responseCode);
        ExoPlaybackException e;
        if (responseCode < HTTP_INTERNAL_SERVER_ERROR) {
          if (responseCode >= HTTP_INTERNAL_REDIRECTION_ERROR) {
            String errorMsg = responseCode < HTTP_INTERNAL_CLIENT_ERROR ? "Redirection." : "Client error.";
            e = new ExoPlaybackException(errorMsg, 8005, responseCode);
          } else {
            e = new ExoPlaybackException("Illegal responseCode! = " + responseCode, 1, 0);
          }
        } else {
          e = new ExoPlaybackException("Server died.", 100, responseCode);
        }
        close();
        throw e;
      }
    } catch (IOException e) {
      close();
      throw new ExoPlaybackException(e.getMessage(), 8005, -1004);
    }
  }

  /**
   * Reopens the stream at a play position by sending TimeSeekRange.dlna.org instead of a byte
   * Range; contentLength and sourceInfo are not refreshed from this response.
   */
  @Override
  public void timeSeek(long time)  throws ExoPlaybackException {
    Log.i("timeSeek(" + time + ")");
    int responseCode;
    try {
      close();

      /*
       * required time format is seconds with millisecond precision.
       */
      Map<String, String> additionalHeader = new HashMap<>();
      // Rounds up to a multiple of 1000 with integer division, then divides by 1000.0: 1500001
      // gives 1501000 / 1000 = 1501, so the header is "npt=1.501-". Locale.US keeps the decimal
      // point a period.
      additionalHeader.put("TimeSeekRange.dlna.org", "npt=" + String.format(Locale.US, "%.3f",(double)((time + 999L)/1000L/1000.0)) + "-");   //start time in seconds
      responseCode = requestConnection(REQUEST_METHOD_GET, additionalHeader);
      if (isValidResponseCode(responseCode)) {
        inputStream = connection.getInputStream();
      } else {
        // server error depending on response code.
        Log.e("Server died. response code = " + responseCode);
        ExoPlaybackException e;
        if (responseCode < HTTP_INTERNAL_SERVER_ERROR) {
          if (responseCode >= HTTP_INTERNAL_REDIRECTION_ERROR) {
            String errorMsg = responseCode < HTTP_INTERNAL_CLIENT_ERROR ? "Redirection." : "Client error.";
            e = new ExoPlaybackException(errorMsg, 8005, responseCode);
          } else {
            e = new ExoPlaybackException("Illegal responseCode! = " + responseCode, 1, 0);
          }
        } else {
          e = new ExoPlaybackException("Server died.", 100, responseCode);
        }
        close();
        throw e;
      }
    } catch (IOException e) {
      close();
      throw new ExoPlaybackException(e.getMessage(), 8005, -1004);
    }
  }

  /**
   * Reports only whether a connection object exists, not whether the server is still reachable.
   */
  @Override
  public boolean isOpen() {
    return connection != null;
  }

  /**
   * Replaces the connection field with a new request and returns the status code; callers close
   * the previous connection first.
   */
  private int requestConnection(String requestMethod, Map<String, String> additionalHeader)  throws ExoPlaybackException {
    try {
      connection = (HttpURLConnection)url.openConnection();
      connection.setConnectTimeout(DEFAULT_CONNECT_TIMEOUT_MILLIS);
      connection.setReadTimeout(DEFAULT_READ_TIMEOUT_MILLIS);
      connection.setRequestMethod(requestMethod);

      // setRequestProperty replaces an existing value for the same key, so the order defaults,
      // then headerInfoEx, then additionalHeader decides which value wins.
      for (final String key: DEFAULT_REQUEST_HEADER.keySet())
        connection.setRequestProperty(key, DEFAULT_REQUEST_HEADER.get(key));

      connection.setInstanceFollowRedirects(true);

      // Set extended headers if they exist
      if (headerInfoEx != null) {
        // A caller header with the same name as a default, for example transferMode.dlna.org,
        // replaces the default.
        for (final String key : headerInfoEx.keySet())
          connection.setRequestProperty(key, headerInfoEx.get(key));
      }

      // Set additional header
      if (additionalHeader != null) {
        // Added last so the per-call Range or TimeSeekRange header wins over anything the caller
        // supplied.
        for (final String key : additionalHeader.keySet())
          connection.setRequestProperty(key, additionalHeader.get(key));
      }

      connection.connect();
      Log.i("Response header.");
      // Logging every response header also forces the response to be read here, so
      // getResponseCode() below returns without another network wait.
      Map<String, List<String>> headerFields = connection.getHeaderFields();
      for (final String key : headerFields.keySet()) {
        List<String> list = headerFields.get(key);
        StringBuilder sb = new StringBuilder();
        for (String v : list)
          sb.append(v + " ");
        Log.i(key + " : " + sb.toString());
      }

      // Redirects are followed automatically, so 3xx codes reach callers only when the connection
      // does not follow them.
      return connection.getResponseCode();
    } catch (IOException e) {
      Log.w("Connection error.", e);
      throw new ExoPlaybackException(e.getMessage(), 8005, -1004);
    }
  }

  /**
   * Copies server, type and DLNA capability data from the given connection's response headers into
   * sourceInfo, using "unknown" or "na" where a header is absent.
   */
  private void updateSourceInfo(HttpURLConnection connection) {
    // server
    String server = connection.getHeaderField("Server");
    if (server != null)  sourceInfo.put("Server", server);
    else                 sourceInfo.put("Server", "unknown");

    // content-type
    String contentType = connection.getHeaderField("Content-Type");
    Log.i("Content-Type = " + contentType);
    if (contentType != null) {
      sourceInfo.put("ContentType", contentType);
      sourceInfo.put("MimeFromServer", contentType);
    } else {
      sourceInfo.put("ContentType", "unknown");
      sourceInfo.put("MimeFromServer", "na"); // "na" means that there is no mime-type given from the server.
    }


    // contentFeatures.dlna.org
    String orgString = connection.getHeaderField("contentFeatures.dlna.org");
    Log.i("DLNA.ORG = " + orgString);
    if (orgString != null) {
      sourceInfo.put("ContentFeatures", orgString);

      // ORG_OP is parsed as a decimal number, so "01" becomes 1 (byte seek only), "10" becomes 10
      // and "11" becomes 11; without a match the earlier seek flags stay unchanged.
      java.util.regex.Matcher m = RESPONSE_HEADER_ORG_OP.matcher(orgString);
      if (m.find()) {
        int val = Integer.parseInt(m.group(1));
        if (val == 1) {
          sourceInfo.put("ByteSeekSupport", "true");
          sourceInfo.put("TimeSeekSupport", "false");
        } else if (val == 10) {
          sourceInfo.put("ByteSeekSupport", "false");
          sourceInfo.put("TimeSeekSupport", "true");
        } else if (val == 11) {
          sourceInfo.put("ByteSeekSupport", "true");
          sourceInfo.put("TimeSeekSupport", "true");
        } else {
          sourceInfo.put("ByteSeekSupport", "false");
          sourceInfo.put("TimeSeekSupport", "false");
        }
      }

      // TransCode is always written: "true" only when ORG_CI parses to 1, otherwise "false",
      // including when the attribute is missing.
      m = RESPONSE_HEADER_ORG_CI.matcher(orgString);
      String transCode = "false";
      if (m.find()) {
        transCode = Integer.parseInt(m.group(1)) == 1 ? "true" : "false";
      }
      sourceInfo.put("TransCode", transCode);

      m = RESPONSE_HEADER_ORG_FLAGS.matcher(orgString);
      if (m.find()) {
        // only the leading 8 hex digits (padded with zeros) are examined
        String flags = (m.group(1).length() < 8 ? String.format("%-8s", m.group(1)).replace(' ', '0') : m.group(1)).substring(0, 8);
        // Padding on the right keeps the leading digits in place: "017" becomes "01700000" and
        // parses to 0x01700000.
        long val = Long.parseLong(flags, 16);
        // Tests a single bit of those leading 8 digits; 0x01700000 has it set, so StallInfo
        // becomes "true". Without ORG_FLAGS, StallInfo is not written on this path.
        if ((val & 0x00200000L) == 0x00200000L)
          sourceInfo.put("StallInfo", "true");
        else
          sourceInfo.put("StallInfo", "false");
      }

      // Read after ContentType was written above, so it is the server's type or "unknown".
      String contentContainer = sourceInfo.get("ContentType");
      m = RESPONSE_HEADER_ORG_PN.matcher(orgString);
      if (m.find()) {
        String protocol = m.group(1);
        sourceInfo.put("ProtocolFromServer", protocol);
        int mpegEsIndex = protocol.indexOf("MPEG_ES");
        int mpegPsIndex = protocol.indexOf("MPEG_PS");
        int mpegTsIndex = protocol.indexOf("MPEG_TS");
        int mpeg1Index = protocol.indexOf("MPEG1");
        int avcTsIndex = protocol.indexOf("AVC_TS");
        int lpcmIndex = protocol.indexOf("LPCM");
        int mp3Index = protocol.indexOf("MP3");
        int notFound=-1;
        // Every recognized profile name gives "OTHER"; only an unrecognized name falls through to
        // the Content-Type check, and "BOX" results when neither matches.
        if       (mpegEsIndex != notFound) {  // mpeg es
          sourceInfo.put("ContentFormat", "OTHER");
        } else if (mpegPsIndex != notFound || mpegTsIndex != notFound || mpeg1Index != notFound || avcTsIndex != notFound) { // mpeg ps || mpeg ts || mpeg1 || avc ts
          sourceInfo.put("ContentFormat", "OTHER");
        } else if (lpcmIndex != notFound) { // L16
          sourceInfo.put("ContentFormat", "OTHER");
        } else if (mp3Index != notFound) { // Mp3
          sourceInfo.put("ContentFormat", "OTHER");
        } else {
          if ("audio/mpeg".equals(contentContainer) || "audio/L16".equals(contentContainer))  // Mp3 || L16
            sourceInfo.put("ContentFormat", "OTHER");
          else
            sourceInfo.put("ContentFormat", "BOX");  // non mpeg
        }
      } else { // If there is no protocol info attr.
        sourceInfo.put("ContentFormat", "BOX");
        sourceInfo.put("ProtocolFromServer", "na");   // any protocol was not given from the server
      }
    } else {  // if there is no any dlna.org header
      // AcceptRanges is recorded only when no contentFeatures.dlna.org header exists.
      String acceptRanges = connection.getHeaderField("Accept-Ranges");
      if (acceptRanges != null) {
        sourceInfo.put("AcceptRanges", acceptRanges);
      } else {
        sourceInfo.put("AcceptRanges", "unknown");
      }
      sourceInfo.put("ContentFeatures", "unknown");
      // Without DLNA headers, byte seeking is assumed and time seeking turned off, replacing the
      // constructor's flags.
      sourceInfo.put("ByteSeekSupport", "true");
      sourceInfo.put("TimeSeekSupport", "false");
      sourceInfo.put("StallInfo", "false");
      sourceInfo.put("ContentFormat", "BOX");
    }

    // Logs every entry, including values stored by the constructor and superclass.
    for (final String key : sourceInfo.keySet()) {
      Log.i(key + ":" + sourceInfo.get(key));
    }
  }

  /**
   * Picks the largest positive length from Content-Length, Content-Range and
   * TimeSeekRange.dlna.org, and stores it in contentLength and sourceInfo only when it differs
   * from the stored value.
   */
  private void updateContentLength(HttpURLConnection connection) {
    // Starts from the stored value, so an earlier result is kept when this response gives no
    // usable length.
    contentLength = Long.parseLong(sourceInfo.getOrDefault("ContentLength", "-1"));

    // -1 means no usable length; an unparsable Content-Length is logged and leaves it at -1.
    long headerLength=-1L;  // check Content-Length:
    String contentLengthHeader = connection.getHeaderField("Content-Length");
    if (!TextUtils.isEmpty(contentLengthHeader)) {
      try {
        headerLength = Long.parseLong(contentLengthHeader);
      } catch (NumberFormatException e) {
        Log.e("Unexpected Content-Length [" + contentLengthHeader + "]");
      }
    }

    long contentRangeLength=-1L;  // check Content-Range:
    String contentRangeHeader = connection.getHeaderField("Content-Range");
    if (!TextUtils.isEmpty(contentRangeHeader)) {
      try {
        java.util.regex.Matcher m = RESPONSE_HEADER_CONTENT_RANGE.matcher(contentRangeHeader);
        // "bytes 0-4999/5000" gives 4999 - 0 + 1 = 5000, and headerLength becomes the larger of
        // that and Content-Length; the total after the slash is not used.
        if (m.find()) {
          long start = Long.parseLong(m.group(1));
          long end = Long.parseLong(m.group(2));
          contentRangeLength = end - start + 1;
          // A range whose end precedes its start, such as "bytes 10-5/20", gives -4, which then
          // fails the positive check at the end and leaves contentLength unchanged.
          if (contentRangeLength < 0) {
            headerLength = contentRangeLength;  // not expected case
          } else {
            if (headerLength != contentRangeLength)
              headerLength = Math.max(headerLength, contentRangeLength);
          }
        }
      } catch (NumberFormatException e) {
        Log.e("Unexpected Content-Range [" + contentRangeHeader + "]");
      }
    }

    long timeSeekRangeLength=-1L;  // check TimeSeekRange.dlna.org:
    String timeSeekRangeHeader = connection.getHeaderField("TimeSeekRange.DLNA.org");
    if (!TextUtils.isEmpty(timeSeekRangeHeader)) {
      try {
        java.util.regex.Matcher m = RESPONSE_HEADER_TIME_SEEK_RANGE.matcher(timeSeekRangeHeader);
        // Same arithmetic as Content-Range: "bytes=0-999/1000" gives a length of 1000.
        if (m.find()) {
          long start = Long.parseLong(m.group(1));
          long end = Long.parseLong(m.group(2));
          timeSeekRangeLength = end - start + 1;
          if (timeSeekRangeLength < 0) {
            headerLength = timeSeekRangeLength;  // not expected case
          } else {
            if (headerLength != timeSeekRangeLength) {
              headerLength = Math.max(headerLength, timeSeekRangeLength);
            }
          }
          // Only reached when the byte part matched; a NumberFormatException from the duration
          // parse lands in the catch below and is only logged.
          updateContentDuration(timeSeekRangeHeader);
        }
      } catch (NumberFormatException e) {
        Log.e("Unexpected Content-Range [" + timeSeekRangeHeader + "]");
      }
    }

    // A header result of 0 or less never replaces the stored length.
    if (headerLength > 0 && contentLength !=headerLength) {
      contentLength = headerLength;
      sourceInfo.put("ContentLength", Long.toString(contentLength));
    }
  }

  /**
   * Uses the end time of an npt range as a duration in milliseconds, replacing the stored value
   * when that value is -1 or larger.
   */
  private void updateContentDuration(String timeSeekRangeHeader) {
    // Throws NumberFormatException if ContentDuration is missing or not numeric; the caller
    // catches and logs it.
    long contentDuration = Long.parseLong(sourceInfo.get("ContentDuration"));

    long parsedDuration = -1L;
    java.util.regex.Matcher case1Matcher = RESPONSE_HEADER_CONTENT_DURATION_CASE1.matcher(timeSeekRangeHeader);
    // "npt=0.000-12.5/12.5" gives 12 * 1000 plus "500" (the fraction "5" padded to "500" and cut
    // to 3 digits) = 12500; a fraction "123456" is cut to "123".
    if (case1Matcher.find()) {
      // the end time of the range is used, in milliseconds
      parsedDuration = Long.parseLong(case1Matcher.group(3)) * 1000 + Long.parseLong((case1Matcher.group(4) + "00").substring(0, 3));
    } else {
      java.util.regex.Matcher case2Matcher = RESPONSE_HEADER_CONTENT_DURATION_CASE2.matcher(timeSeekRangeHeader);
      if (case2Matcher.find()) {
        // "npt=0-30/30" gives 30 * 1000 = 30000.
        parsedDuration = Long.parseLong(case2Matcher.group(2)) * 1000;
      }
    }

    // A smaller parsed value replaces a known duration. A stored -1 means unknown and is replaced
    // by any parsed value.
    if (parsedDuration != -1L && (contentDuration == -1 || contentDuration > parsedDuration)) {
      sourceInfo.put("ContentDuration", Long.toString(parsedDuration));
    }
  }

  /**
   * Disconnects without clearing the fields, so isOpen() still returns true and a later close()
   * disconnects again; always returns true.
   */
  @Override
  public boolean forceDisconnect() {
    Log.i("forceDisconnect()");
    if (connection != null)  connection.disconnect();
    else Log.i("connection is null.");
    return true;
  }

  /**
   * HEAD first; only when it succeeds without yielding a length does a GET follow, and either
   * request's connection is closed before returning.
   */
  private void surelyGetContentLength() throws ExoPlaybackException {
    int responseCode = requestConnection(REQUEST_METHOD_HEAD, null);
    if (isValidResponseCode(responseCode)) {
      updateContentLength(connection);
      // A HEAD length ends the probe early, so no GET is sent when the constructor's size or HEAD
      // headers already give a value.
      if (contentLength != -1L) {
        close();
        Log.i("URI or HEAD presented contentLength=" + contentLength);
        return;
      }

    } else {
      // server error depending on response code.
      ExoPlaybackException e;
      // Unlike open(), a failed HEAD here is fatal and throws with the same code mapping used for
      // GET failures.
      if (responseCode < HTTP_INTERNAL_SERVER_ERROR) {
        if (responseCode >= HTTP_INTERNAL_REDIRECTION_ERROR) {
          String errorMsg = responseCode < HTTP_INTERNAL_CLIENT_ERROR ? "Redirection." : "Client error.";
          e = new ExoPlaybackException(errorMsg, 8005, responseCode);
        } else {
          e = new ExoPlaybackException("Illegal responseCode! = " + responseCode, 1, 0);
        }
      } else {
        e = new ExoPlaybackException("Server died.", 100, responseCode);
      }
      close();
      throw e;
    }

    // 上記でコンテンツ長さがとれなかった場合だけ、実行する。
    close();

    // The Range decision uses the seek flags from the constructor, since updateSourceInfo has not
    // yet run at this point.
    Map<String, String> additionalHeader = null;
    if (isByteSeek()) {
      // bytes=0- is requested every time.
      additionalHeader = new HashMap<>(); additionalHeader.put("Range", "bytes=0-");
    }
    // If this GET also gives no length, contentLength stays -1 and the constructor still returns
    // normally.
    responseCode = requestConnection(REQUEST_METHOD_GET, additionalHeader);
    if (isValidResponseCode(responseCode)) {
      updateContentLength(connection);
      close();
      Log.i("GET presented contentLength=" + contentLength);
    } else {
      Log.e("Server died. response code = " + responseCode);
      ExoPlaybackException e;
      if (responseCode < HTTP_INTERNAL_SERVER_ERROR) {
        if (responseCode >= HTTP_INTERNAL_REDIRECTION_ERROR) {
          String errorMsg = responseCode < HTTP_INTERNAL_CLIENT_ERROR ? "Redirection." : "Client error.";
          e = new ExoPlaybackException(errorMsg, 8005, responseCode);
        } else {
          e = new ExoPlaybackException("Illegal responseCode! = " + responseCode, 1, 0);
        }
      } else {
        e = new ExoPlaybackException("Server died.", 100, responseCode);
      }
      close();
      throw e;
    }
  }

  /**
   * 206 counts as success because requests with a Range header are expected to return partial
   * content.
   */
  private boolean isValidResponseCode(int responseCode) {
    return (responseCode == HttpURLConnection.HTTP_OK ||
            responseCode == HttpURLConnection.HTTP_PARTIAL);
  }
}
