package com.draratro.csx.quiver.dataloader.internal.loader.internal.content;

import com.draratro.csx.quiver.core.common.util.StringUtil;
import com.draratro.csx.quiver.core.http.HttpCacheUpdateCheckPolicy;
import com.draratro.csx.quiver.dataloader.DataLoaderLogger;
import com.draratro.csx.quiver.dataloader.internal.loader.DownloadListener;
import com.draratro.csx.quiver.dataloader.internal.loader.LoaderConfig;
import com.draratro.csx.quiver.dataloader.internal.loader.ResourceKey;
import com.draratro.csx.quiver.dataloader.internal.loader.exception.DownloadFailureException;
import com.draratro.csx.quiver.dataloader.internal.loader.exception.StreamException;
import com.draratro.csx.quiver.dataloader.internal.loader.internal.CertificateInterceptor;
import com.draratro.csx.quiver.dataloader.internal.loader.internal.HttpFetcher;
import com.draratro.csx.quiver.dataloader.internal.loader.internal.TaskControl;

import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The metadata entry of a resource, loaded on construction from {@link ResourceKey#getMetadataUrl()}
 * and checked with the certificate of its domain. It is a JSON object:
 * <pre>{"url": "file url, absolute or relative to the metadata url", "digest": "SHA-256 of the file, hex",
 *  "size": bytes of the file, "signature": "see CertificateInterceptor"}</pre>
 * and may hold further fields for the caller; the whole object is the result's metadata.
 */
public class MetadataEntry {

    private static final String TAG = "k";

    private final Headers headers;
    private final JSONObject info;
    private final String fileUrl;
    private final String digest;
    private final long size;

    /**
     * @param metadataHandler checks the signature of the entry.
     * @param resultHandler told of the bytes of the entry, or null.
     * @param headers extra request headers, or null.
     */
    public MetadataEntry(ResourceKey resourceKey, TaskControl control, HttpFetcher fetcher, LoaderConfig config,
            URL certificateUrl, CertificateInterceptor metadataHandler, DownloadListener resultHandler, Headers headers) {
        this.headers = headers;
        URL metadataUrl = resourceKey.getMetadataUrl();
        CacheControl cacheControl = config.getHttpCacheUpdateCheckPolicy() == HttpCacheUpdateCheckPolicy.ALWAYS
                ? CacheControl.FORCE_NETWORK : null;
        String text;
        try (Response response = fetcher.fetch(metadataUrl.toString(), headers, cacheControl)) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new StreamException("Failed to download metadata: HTTP " + response.code() + " for " + metadataUrl);
            }
            text = body.string();
        } catch (DownloadFailureException e) {
            throw e;
        } catch (Exception e) {
            throw control.toFailure("Failed to download metadata.", e);
        }
        if (resultHandler != null) {
            resultHandler.onProgress(text.length(), text.length());
        }
        try {
            info = new JSONObject(text);
            String url = info.optString("url");
            fileUrl = StringUtil.isNullOrEmpty(url) ? null : new URL(metadataUrl, url).toString();
        } catch (JSONException | MalformedURLException e) {
            throw new StreamException("Invalid metadata. Check getCause() for details.", e);
        }
        digest = info.optString("digest");
        size = info.optLong("size", -1L);
        if (!StringUtil.isNullOrEmpty(digest)) {
            metadataHandler.verify(control, fetcher, certificateUrl, digest, info.optString("signature"));
        }
        DataLoaderLogger.getInstance().v(TAG, "Metadata of [%s]: %s", resourceKey, info);
    }

    /**
     * @return absolute url of the file, or null if the entry has none.
     */
    public String getFileUrl() {
        return fileUrl;
    }

    /**
     * @return SHA-256 of the file as hex, or "" if the entry has none.
     */
    public String getDigest() {
        return digest;
    }

    /**
     * @return size of the file in bytes, or -1 if the entry has none.
     */
    public long getSize() {
        return size;
    }

    public Headers getHeaders() {
        return headers;
    }

    public JSONObject getMetadataInfo() {
        return info;
    }
}
