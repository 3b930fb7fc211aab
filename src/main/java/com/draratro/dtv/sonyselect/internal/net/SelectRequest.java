/*
 * Sends HTTP GET or POST requests to one URL with a header map through HttpURLConnection and wraps
 * the status, body text and response headers in a SelectResponse. connectToServer sets HTTPS
 * system properties, timeouts and the stored headers. getContentBody then reads the input stream
 * for 2xx statuses or the error stream otherwise. I/O failures surface as SyncException, and each
 * request method closes its connection in a finally block.
 */
package com.draratro.dtv.sonyselect.internal.net;

import android.util.Log;

import com.draratro.dtv.sonyselect.internal.util.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class SelectRequest {

    private static final String LOG_TAG = SelectRequest.class.getName();
    /**
     * Both timeouts are 30 seconds.
     */
    private static final int READ_TIMEOUT_MILLIS = 30000;
    private static final int CONNECTION_TIMEOUT_MILLIS = 30000;
    private final Map<String, String> mHeaders;
    private final String mUrl;

    public SelectRequest(final String aUrl, final Map<String, String> aHeaders) {
        this.mUrl = aUrl;
        this.mHeaders = aHeaders;
    }

    private HttpURLConnection connectToServer(final String aMethod) throws IOException {
        final URL url = new URL(mUrl);
        final String urlStr = "Connecting to server with url: " + url;

        // These are process-wide system properties, so they are set on every call and stay visible
        // to all code in the process, not just this request.
        System.setProperty("https.cipherSuites", "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA");
        System.setProperty("https.protocols", "TLSv1.2,TLSv1.1");

        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(aMethod);

        connection.setConnectTimeout(CONNECTION_TIMEOUT_MILLIS);
        connection.setReadTimeout(READ_TIMEOUT_MILLIS);

        // A null header map is allowed here; the connection then carries only the headers post
        // adds.
        if (mHeaders != null) {
            for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                // addRequestProperty appends rather than replaces, so a key also passed to post
                // ends up with two values.
                connection.addRequestProperty(header.getKey(), header.getValue());
            }
        }

        for (Map.Entry<String, List<String>> header : connection.getRequestProperties().entrySet()) {
            final String headerMsg = header.getKey() + " : " + header.getValue().get(0);
        }
        return connection;
    }

    private String getContentBody(HttpURLConnection aConnection) throws IOException {
        HttpURLConnection connection = aConnection;
        BufferedReader reader = null;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            // Reading the status sends the request if it has not been sent yet.
            int stat = connection.getResponseCode();
            // A 304 carries no body, so an empty string is returned without touching any stream.
            if (hasNotModifiedStatusCode(stat)) {
                return "";
            }

            InputStream inStream;
            if (hasSuccessStatusCode(stat)) {
                inStream = connection.getInputStream();
            } else {
                inStream = connection.getErrorStream();
            }

            if (inStream == null) {
                return "";
            }
            reader = new BufferedReader(new InputStreamReader(inStream, "UTF-8"));
            String line;
            // readLine drops line terminators, so a body "a\nb" is returned as "ab".
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            return stringBuilder.toString();
        } finally {
            // Only the reader is closed here; the caller closes the connection.
            Utils.closeSilently(reader);
        }
    }

    private boolean hasNotModifiedStatusCode(int aStat) {
        return aStat == 304;
    }

    private boolean hasSuccessStatusCode(int aStat) {
        return aStat >= 200 && aStat < 300;
    }

    private void writeData(HttpURLConnection aConnection, String aContent) throws IOException {
        aConnection.setDoOutput(true);
        OutputStreamWriter writer = null;
        try {
            writer = new OutputStreamWriter(aConnection.getOutputStream(), "UTF-8");
            writer.append(aContent);
            writer.flush();
        } finally {
            Utils.closeSilently(writer);
        }
    }

    public void addHeader(String aKey, String aValue) {
        // Changes the map passed to the constructor, so later connections and any other holder of
        // that map see the new header.
        this.mHeaders.put(aKey, aValue);
    }

    public SelectResponse get() throws SyncException {

        int responseCode = 0;
        String responseBody = null;
        HttpURLConnection connection = null;
        try {
            connection = connectToServer("GET");
            responseCode = connection.getResponseCode();
            final String logMesg = "Got status code " + responseCode + " when accessing " + mUrl;
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                final String headerMsg = header.getKey() + " : " + header.getValue();
            }

            try {
                // A failure while reading the body is only logged; the response is still built
                // with the status and a null body.
                responseBody = getContentBody(connection);
                if (!Utils.isEmpty(responseBody)) {
                    Utils.longLog(LOG_TAG, responseBody);
                }
            } catch (IOException e) {
                Log.w(LOG_TAG, "getContentBody returned empty : " + e.getClass().getSimpleName());
                e.toString();
            }
            return new SelectResponse(mUrl, responseCode, responseBody, connection.getHeaderFields());

        } catch (IOException e) {
            Log.w(LOG_TAG, "get IOException : " + e.getClass().getSimpleName() + ", code : " + responseCode);
            e.toString();
            // responseCode is still 0 when the failure happened before a status was read.
            throw new SyncException("Got exception in GET request to server.", responseCode, e);
        } finally {
            Utils.closeSilently(connection);
        }
    }

    public Map<String, String> getHeaders() {
        return this.mHeaders;
    }

    public String getUrl() {
        return this.mUrl;
    }

    public SelectResponse post(final String aContent, final Map<String, String> aHeaders) throws SyncException {
        HttpURLConnection connection = null;
        final String logMsg = "Posting data: " + aContent;
        try {
            connection = connectToServer("POST");
            // aHeaders must not be null; its entries are added after the constructor headers.
            if (!aHeaders.isEmpty()) {
                for (Map.Entry<String, String> header : aHeaders.entrySet()) {
                    connection.addRequestProperty(header.getKey(), header.getValue());
                }
            }
            final String requestLog = "Request Body : " + aContent;
            // With null content no body is written and output is never enabled.
            if (aContent != null) {
                writeData(connection, aContent);
            }

            int responseCode = connection.getResponseCode();
            final String logStatus = "Got status code " + responseCode + " when accessing " + mUrl;
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                final String headerMsg = header.getKey() + " : " + header.getValue();
            }
            String response = getContentBody(connection);
            // Any status other than 200, including other 2xx codes, logs the body.
            if (responseCode != 200) {
                Log.w(LOG_TAG, "getContentBody: " + response);
            }
            return new SelectResponse(mUrl, responseCode, response, connection.getHeaderFields());
        } catch (IOException e) {
            Log.w(LOG_TAG, "post IOException : " + e.getClass().getSimpleName());
            throw new SyncException("Got exception in POST request to server.", e);
        } finally {
            Utils.closeSilently(connection);
        }
    }
}
