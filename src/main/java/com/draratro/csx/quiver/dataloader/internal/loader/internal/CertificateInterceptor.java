/*
 * Verifies a metadata entry's signature before its digest is trusted. verify rejects a missing
 * signature before any network access. It then gets a certificate through certificate(), which
 * prefers the group's cache and falls back to load() over the fetcher. Last it checks the RSA
 * signature over the digest. Failures reach the caller as a StreamException or as the failure
 * built by TaskControl.toFailure, not as a security exception.
 */
package com.draratro.csx.quiver.dataloader.internal.loader.internal;

import android.util.Base64;

import com.draratro.csx.quiver.core.common.util.StringUtil;
import com.draratro.csx.quiver.dataloader.DataLoaderLogger;
import com.draratro.csx.quiver.dataloader.internal.loader.exception.DownloadFailureException;
import com.draratro.csx.quiver.dataloader.internal.loader.exception.StreamException;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Checks metadata entries against the certificate of their domain: the entry's {@code signature} is a
 * Base64 SHA256withRSA signature of the UTF-8 bytes of its {@code digest}, made with the key of the X.509
 * certificate (PEM or DER) served at the certificate url. Certificates are kept in the group's
 * {@link CertificateCache} and used while valid.
 */
public class CertificateInterceptor {

    private static final String TAG = "f";

    private final CertificateCache certificateCache;

    public CertificateInterceptor(CertificateCache certificateCache) {
        this.certificateCache = certificateCache;
    }

    /**
     * @throws StreamException if the certificate cannot be loaded or is not valid, or the signature does
     *                         not verify.
     */
    public void verify(TaskControl control, HttpFetcher fetcher, URL certificateUrl, String digest, String signature) {
        // Checked first so that an unsigned entry fails without fetching the certificate.
        if (StringUtil.isNullOrEmpty(signature)) {
            throw new StreamException("Metadata has no signature. Please check metadata list file.");
        }
        X509Certificate certificate = certificate(control, fetcher, certificateUrl);
        try {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(certificate);
            verifier.update(digest.getBytes(StandardCharsets.UTF_8));
            // Base64.decode throws IllegalArgumentException on malformed input, and the catch
            // below turns that into a StreamException just like a GeneralSecurityException.
            if (!verifier.verify(Base64.decode(signature, Base64.DEFAULT))) {
                DataLoaderLogger.getInstance().w(TAG, "Metadata signature did not verify with certificate[%s].", certificateUrl);
                // StreamException is neither of the caught types, so it leaves verify as thrown
                // here.
                throw new StreamException("Metadata signature does not match the certificate. Please check metadata list file.");
            }
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new StreamException("Failed to verify metadata signature. Check getCause() for details.", e);
        }
    }

    private X509Certificate certificate(TaskControl control, HttpFetcher fetcher, URL certificateUrl) {
        // A cached certificate that has expired or is not yet valid is dropped here, so it is
        // fetched again instead of failing at once.
        X509Certificate certificate = certificateCache.get(certificateUrl);
        if (certificate != null) {
            try {
                certificate.checkValidity();
            } catch (GeneralSecurityException e) {
                certificate = null;
            }
        }
        if (certificate == null) {
            certificate = load(control, fetcher, certificateUrl);
            // The fetched certificate replaces the cache entry before its validity is checked, so
            // an invalid one stays cached until the next call finds it invalid and reloads it.
            certificateCache.put(certificateUrl, certificate);
        }
        try {
            // This second check covers a freshly loaded certificate; a cached one passes again
            // unless it expired between the two checks.
            certificate.checkValidity();
        } catch (GeneralSecurityException e) {
            throw new StreamException("Certificate is not valid. Check getCause() for details.", e);
        }
        return certificate;
    }

    private X509Certificate load(TaskControl control, HttpFetcher fetcher, URL certificateUrl) {
        DataLoaderLogger.getInstance().d(TAG, "Loading certificate[%s].", certificateUrl);
        // No extra headers are sent, and try-with-resources closes the response on every path,
        // including the throwing ones.
        try (Response response = fetcher.fetch(certificateUrl.toString(), null, null)) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new StreamException("Failed to load certificate: HTTP " + response.code());
            }
            // CertificateFactory accepts both DER and PEM encodings. A result that is not X.509
            // fails the cast and goes to the generic catch.
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(body.byteStream());
        } catch (DownloadFailureException e) {
            // Failures already in loader form, such as the HTTP error above, pass through without
            // being wrapped again.
            throw e;
        } catch (Exception e) {
            // Any other error, such as I/O or parsing, goes to the task control, which builds the
            // failure that is thrown.
            throw control.toFailure("Failed to load certificate.", e);
        }
    }
}
