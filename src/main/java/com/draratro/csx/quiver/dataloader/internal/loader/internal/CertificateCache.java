package com.draratro.csx.quiver.dataloader.internal.loader.internal;

import java.net.URL;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

/**
 * Certificates of a loader group by the url they were loaded from.
 */
public class CertificateCache {

    private final Map<String, X509Certificate> certificates = new HashMap<>();

    public synchronized X509Certificate get(URL url) {
        return certificates.get(url.toString());
    }

    public synchronized void put(URL url, X509Certificate certificate) {
        certificates.put(url.toString(), certificate);
    }

    /**
     * @return true once all certificates are dropped.
     */
    public synchronized boolean clear() {
        certificates.clear();
        return true;
    }
}
