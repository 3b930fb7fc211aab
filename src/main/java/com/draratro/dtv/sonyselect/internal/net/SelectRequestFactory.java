/*
 * Builds SelectRequest objects that share one header set. The User-Agent combines the SDK version,
 * app name and version, Android release, device model, build id and SSO id. Accept-Language comes
 * from the default locale at the time each request is built. Custom headers go in last, so they
 * override either of those keys. Optional query parameters are appended to the URL through
 * Uri.Builder.
 */
package com.draratro.dtv.sonyselect.internal.net;

import android.net.Uri;
import android.os.Build;

import com.draratro.dtv.sonyselect.internal.util.Utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SelectRequestFactory {
    private static final String LOG_TAG = SelectRequestFactory.class.getName();

    private static final String SDK_VERSION = "1.1.0";
    private static final String ANDROID_VERSION = Build.VERSION.RELEASE;
    private static final String DEVICE = Build.MODEL;
    private static final String BUILD_ID = Build.ID;

    private final String mUserAgent;
    private final Map<String, String> mCustomRequestHeader;

    public SelectRequestFactory(final String aAppName, final String aAppVersion, final String aSSOId, final Map<String, String> aHeaders) {
        // For app "Foo" version "2.0" on Android "9", model "X", build "Y" and SSO id "s", this
        // gives "SonySelectSDK/1.1.0 Foo/2.0 (Android 9; X/Y; s )".
        this.mUserAgent = "SonySelectSDK/1.1.0 " + aAppName + "/" + aAppVersion + " (Android " + ANDROID_VERSION + "; " + DEVICE + "/" + BUILD_ID + "; " + aSSOId + " )";
        mCustomRequestHeader = aHeaders;
    }


    private String addQueryParamsToUrl(String aUrlStr, Map<String, String> aQueryParams) {
        // appendQueryParameter encodes each key and value and keeps any query already in the URL.
        Uri.Builder uriBuilder = Uri.parse(aUrlStr).buildUpon();
        for (Map.Entry<String, String> paramEntry : aQueryParams.entrySet()) {
            String paramKey = paramEntry.getKey();
            String paramVal = paramEntry.getValue();
            uriBuilder.appendQueryParameter(paramKey, paramVal);
        }
        Uri updatedUrl = uriBuilder.build();
        return updatedUrl.toString();
    }

    private Map<String, String> buildHeaders() {
        // A fresh map for each request, so addHeader on one request leaves others unchanged; the
        // call order lets custom headers win over the defaults.
        Map<String, String> headers = new HashMap();
        setUserAgentHeader(headers);
        setAcceptLanguageHeader(headers, Locale.getDefault());
        setCustomHeader(headers);

        return headers;
    }

    private void setAcceptLanguageHeader(Map<String, String> aHeaders, Locale aLocale) {
        Map<String, String> headers = aHeaders;
        Locale locale = aLocale;
        String language = locale.getLanguage();
        String country = locale.getCountry();

        // An empty language means no Accept-Language header at all.
        if (Utils.isEmpty(language)) {
            language = null;
        }

        if (!Utils.isEmpty(language)) {
            // Locale en/US gives "en-US"; an empty country leaves just "en".
            if (!Utils.isEmpty(country)) {
                language = language + "-" + country;
            }

            final String acceptLangVal = "Setting select requests Accept-Language: " + language;
            headers.put("Accept-Language", language);
        }
    }

    private void setCustomHeader(Map<String, String> aHeaders) {
        Map<String, String> header = aHeaders;
        // Skipped when Utils.isEmpty reports the custom map as empty; otherwise its entries
        // overwrite any header with the same key.
        if (!Utils.isEmpty(mCustomRequestHeader)) {
            header.putAll(mCustomRequestHeader);
        }
    }

    private void setUserAgentHeader(Map<String, String> aHeaders) {
        Map<String, String> headers = aHeaders;
        final String UserAgentVal = "Setting select requests User-Agent: " + mUserAgent;
        headers.put("User-Agent", mUserAgent);
    }

    public SelectRequest createRequest(final String aUrlStr, final Map<String, String> aQueryParams) {
        String url = aUrlStr;
        // Query parameters change the URL only when Utils.isEmpty reports them non-empty; both
        // overloads end with the same header building.
        if (!Utils.isEmpty(aQueryParams)) {
            url = addQueryParamsToUrl(aUrlStr, aQueryParams);
        }
        return createRequest(url);
    }

    public SelectRequest createRequest(final String aUrlStr) {
        final Map<String, String> headers = buildHeaders();
        return new SelectRequest(aUrlStr, headers);
    }

}
