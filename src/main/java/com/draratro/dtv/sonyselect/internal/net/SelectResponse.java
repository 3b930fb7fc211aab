/*
 * Wraps the status, body and headers of one reply from the select server and answers what the sync
 * asks of it: which status class the reply falls in, which cache headers it carries, and whether a
 * 202 asks for a retry. A header value is found by scanning for a name match that ignores case,
 * then taking the first value. hasRetryAfter only checks that the retry header exists, while
 * getRetryAfter reads and converts it. Both log an error id on the given WebConnection when it is
 * missing.
 */
package com.draratro.dtv.sonyselect.internal.net;

import android.text.TextUtils;

import com.draratro.dtv.sonyselect.internal.util.Utils;

import java.util.List;
import java.util.Map;

/**
 * One reply of the select server: status, body and headers (looked up without regard to case).
 */
public class SelectResponse {
    private static final String HEADER_ETAG = "ETag";
    private static final String HEADER_CACHE_CONTROL = "Cache-Control";
    private static final String HEADER_CONTENT_TYPE = "Content-Type";
    private static final String HEADER_RETRY_AFTER = "X-Retry-After";
    private static final String MAX_AGE = "max-age=";

    private final String mRequestUrl;
    private final int mStatusCode;
    private final String mContent;
    private final Map<String, List<String>> mHeaders;

    public SelectResponse(String requestUrl, int statusCode, String content, Map<String, List<String>> headers) {
        mRequestUrl = requestUrl;
        mStatusCode = statusCode;
        mContent = content;
        mHeaders = headers;
    }

    /**
     * Scans every entry rather than calling get, because the map's key case need not match; for
     * example, "etag" matches ETag. A null key never matches, since equalsIgnoreCase returns false
     * for null.
     */
    private String getHeader(String name) {
        if (mHeaders == null) {
            return null;
        }
        for (Map.Entry<String, List<String>> header : mHeaders.entrySet()) {
            if (name.equalsIgnoreCase(header.getKey()) && !Utils.isEmpty(header.getValue())) {
                return header.getValue().get(0);
            }
        }
        return null;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getContent() {
        return mContent;
    }

    public String getRequestUrl() {
        return mRequestUrl;
    }

    public boolean hasContent() {
        return !TextUtils.isEmpty(mContent);
    }

    public boolean hasSuccessStatusCode() {
        // Any 2xx counts as success, including the 202 that hasRetryAfter inspects.
        return mStatusCode >= 200 && mStatusCode < 300;
    }

    public boolean hasNotModifiedStatusCode() {
        return mStatusCode == 304;
    }

    public boolean hasAnyErrorStatusCode() {
        // Covers both 4xx and 5xx. Redirects other than 304 fall into neither this class nor the
        // success class.
        return mStatusCode >= 400;
    }

    public boolean hasBadRequest() {
        return mStatusCode == 400;
    }

    public boolean hasUnauthorized() {
        return mStatusCode == 401;
    }

    public boolean hasForbidden() {
        return mStatusCode == 403;
    }

    public boolean hasNotFound() {
        return mStatusCode == 404;
    }

    public boolean hasInternalSeverError() {
        return mStatusCode == 500;
    }

    /**
     * A server error asks the client to register again, as a 500 on register does.
     */
    public boolean hasRetryFromRegisterCode() {
        return hasInternalSeverError();
    }

    public String getEtagHeader() {
        return getHeader(HEADER_ETAG);
    }

    public String getContentTypeHeader() {
        return getHeader(HEADER_CONTENT_TYPE);
    }

    /**
     * @return the max-age of Cache-Control in seconds, or defaultValue when there is none
     */
    public int getMaxAgeHeader(int defaultValue) {
        // For example, "public, max-age=300" splits into "public" and " max-age=300". After
        // trimming, the second starts with max-age=, so "300" is parsed to 300. The first max-age
        // directive wins, and the match is case-sensitive.
        String cacheControl = getHeader(HEADER_CACHE_CONTROL);
        if (cacheControl != null) {
            for (String directive : cacheControl.split(",")) {
                directive = directive.trim();
                if (directive.startsWith(MAX_AGE)) {
                    return Utils.parseInt(directive.substring(MAX_AGE.length()), defaultValue);
                }
            }
        }
        return defaultValue;
    }

    /**
     * A 202 asks to repeat the request after X-Retry-After seconds; a 202 without that header is
     * recorded as requestId_904 and taken as it is.
     */
    public boolean hasRetryAfter(String requestId, WebConnection connection) {
        if (mStatusCode != 202) {
            return false;
        }
        // Only the header's presence is checked here; its value is parsed in getRetryAfter.
        if (getHeader(HEADER_RETRY_AFTER) == null) {
            connection.addConnectionErrorId(requestId + "_" + WebConnection.CONNECTION_LOG_ERROR_ID_202_X_RETRY_AFTER_NOT_FOUND);
            return false;
        }
        return true;
    }

    /**
     * @return the wait that X-Retry-After asks for, in milliseconds
     */
    public int getRetryAfter(String requestId, WebConnection connection) {
        // A missing header or a value the parse rejects falls to -1, and a negative number lands
        // on the same branch. Each is logged under the same error id and gives no wait.
        int seconds = Utils.parseInt(getHeader(HEADER_RETRY_AFTER), -1);
        if (seconds < 0) {
            connection.addConnectionErrorId(requestId + "_" + WebConnection.CONNECTION_LOG_ERROR_ID_202_X_RETRY_AFTER_NOT_FOUND);
            return 0;
        }
        // Seconds are scaled by WebConnection.CONNECTION_MILLIS, so a header of 5 gives 5 times
        // that constant.
        return seconds * WebConnection.CONNECTION_MILLIS;
    }
}
