package com.draratro.csx.quiver.dataloader;

import java.net.URL;

import okhttp3.Headers;

/**
 * Names a resource of a distribution server: {@code <baseUrl><domain>/<resourceName>/metadata.json} is its
 * metadata entry, checked with the certificate at {@code certificateUrl}.
 */
public class DataLoaderRequest {

    private final URL baseUrl;
    private final String domain;
    private final String resourceName;
    private final URL certificateUrl;
    private String platformId;
    private Headers customHeaders;

    public DataLoaderRequest(URL baseUrl, String domain, String resourceName, URL certificateUrl) {
        this.baseUrl = baseUrl;
        this.domain = domain;
        this.resourceName = resourceName;
        this.certificateUrl = certificateUrl;
    }

    public URL getBaseUrl() {
        return baseUrl;
    }

    public String getDomain() {
        return domain;
    }

    public String getResourceName() {
        return resourceName;
    }

    /**
     * @return the platform variant of the resource, or null for the common one.
     */
    public String getPlatformId() {
        return platformId;
    }

    public URL getCertificateUrl() {
        return certificateUrl;
    }

    /**
     * @return headers sent with the requests of this download, or null for none.
     */
    public Headers getCustomHeaders() {
        return customHeaders;
    }

    @Override
    public String toString() {
        return "DataLoaderRequest{baseUrl=" + baseUrl + ", domain=" + domain + ", resourceName=" + resourceName
                + ", platformId=" + platformId + ", certificateUrl=" + certificateUrl + "}";
    }
}
