/*
 * Builds DataLoaderRequest objects from an asset id and a numeric request category, using a base
 * URL and a certificate URL read once from the native library through CsxInfo and kept in fields
 * for later calls. The CsxInfo is created with a null public key, so only its URL getters are used
 * here.
 */
package com.draratro.dtv.quiverhelper.dataloader;

import android.text.TextUtils;

import com.draratro.csx.quiver.dataloader.DataLoaderRequest;
import com.draratro.dtv.quiverhelper.csxinfo.CsxInfo;

import java.net.MalformedURLException;
import java.net.URL;

public final class DataLoaderHelper {

    private static final String CERTIFICATE_PATH = "/certificates/";

    private final String mCsxInfoLibraryName;
    private String mBaseUrl;
    private String mCertUrl;

    public DataLoaderHelper(String csxInfoLibraryName) {
        mCsxInfoLibraryName = csxInfoLibraryName;
    }

    public DataLoaderRequest createRequest(String assetId, int requestCategory) {
        final String PARAM_REQUEST_CATEGORY = String.valueOf(requestCategory);
        // The URLs are fetched again whenever either cached one is empty. For category 3, the
        // certificate URL becomes the cert base + "/certificates/" + "3".
        if (TextUtils.isEmpty(mBaseUrl) || TextUtils.isEmpty(mCertUrl)) {
            CsxInfo csxInfo = new CsxInfo(mCsxInfoLibraryName, null);
            mBaseUrl = csxInfo.getDistributionURL();
            mCertUrl = csxInfo.getDistributionCertURL();
        }
        URL url;
        URL certUrl;
        try {
            url = new URL(mBaseUrl);
            certUrl = new URL(mCertUrl + CERTIFICATE_PATH + PARAM_REQUEST_CATEGORY);
        } catch (MalformedURLException e) {
            throw new AssertionError(e);
        }
        return new DataLoaderRequest(url, PARAM_REQUEST_CATEGORY, assetId, certUrl);
    }
}
