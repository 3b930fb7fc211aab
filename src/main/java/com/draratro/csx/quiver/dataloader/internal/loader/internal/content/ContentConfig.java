/*
 * Mutable LoaderConfig of one loader group, built with defaults taken from the Android context, or
 * copied from another instance. The setters check some inputs and throw ConfigException on bad
 * ones, leaving the field unchanged, and they return this for chaining. Nothing here is
 * synchronized, so the fields should be set before the config is shared between threads.
 * MetadataEntry reads getHttpCacheUpdateCheckPolicy, and only ALWAYS makes it bypass the HTTP
 * cache.
 */
package com.draratro.csx.quiver.dataloader.internal.loader.internal.content;

import android.content.Context;

import com.draratro.csx.quiver.core.common.util.StringUtil;
import com.draratro.csx.quiver.core.http.CrlCheckPolicy;
import com.draratro.csx.quiver.core.http.HttpCacheUpdateCheckPolicy;
import com.draratro.csx.quiver.dataloader.internal.loader.LoaderConfig;
import com.draratro.csx.quiver.dataloader.internal.loader.exception.ConfigException;

import java.io.File;
import java.net.Proxy;

import okhttp3.Interceptor;

/**
 * Configuration of a loader group. Defaults: files in {@code <files dir>/quiver}, 30 s HTTP timeout,
 * no proxy, no CRL check, HTTP cache used while fresh.
 */
public class ContentConfig implements LoaderConfig {

    private static final String DEFAULT_DOWNLOAD_DIR = "quiver";
    private static final int DEFAULT_HTTP_TIMEOUT_SEC = 30;

    /**
     * Final and copied by the copy constructor, so a copy always belongs to the same group.
     */
    private final String group;
    private String appId;
    private String appName;
    private String appVersion;
    private String downloadDirPath;
    private Proxy httpProxy;
    private int httpTimeoutSec;
    private CrlCheckPolicy httpCrlCheckPolicy;
    private HttpCacheUpdateCheckPolicy httpCacheUpdateCheckPolicy;
    private Interceptor httpInterceptor;

    public ContentConfig(Context context, String group) {
        this.group = group;
        // getFilesDir() is read only once, here, and the absolute path is stored, so a copy keeps
        // the same folder.
        this.downloadDirPath = new File(context.getFilesDir(), DEFAULT_DOWNLOAD_DIR).getAbsolutePath();
        this.httpTimeoutSec = DEFAULT_HTTP_TIMEOUT_SEC;
        this.httpCrlCheckPolicy = CrlCheckPolicy.NONE;
        this.httpCacheUpdateCheckPolicy = HttpCacheUpdateCheckPolicy.IF_EXPIRED;
    }

    /**
     * The copy is shallow: the proxy and interceptor objects are shared with the source, while
     * strings, the int and the enums cannot change. Setting a field on the copy later does not
     * affect the source.
     */
    public ContentConfig(ContentConfig other) {
        this.group = other.group;
        this.appId = other.appId;
        this.appName = other.appName;
        this.appVersion = other.appVersion;
        this.downloadDirPath = other.downloadDirPath;
        this.httpProxy = other.httpProxy;
        this.httpTimeoutSec = other.httpTimeoutSec;
        this.httpCrlCheckPolicy = other.httpCrlCheckPolicy;
        this.httpCacheUpdateCheckPolicy = other.httpCacheUpdateCheckPolicy;
        this.httpInterceptor = other.httpInterceptor;
    }

    @Override
    public String getGroup() {
        return group;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public LoaderConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public LoaderConfig setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    @Override
    public String getAppVersion() {
        return appVersion;
    }

    @Override
    public LoaderConfig setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    @Override
    public String getDownloadDirPath() {
        return downloadDirPath;
    }

    @Override
    public LoaderConfig setDownloadDirPath(String downloadDirPath) {
        // Both null and "" are rejected, so the default path is replaced only by a usable value.
        if (StringUtil.isNullOrEmpty(downloadDirPath)) {
            throw new ConfigException("Download directory path is null or empty.");
        }
        this.downloadDirPath = downloadDirPath;
        return this;
    }

    @Override
    public LoaderConfig setHttpProxy(Proxy httpProxy) {
        // Null is accepted here and is the constructor's default.
        this.httpProxy = httpProxy;
        return this;
    }

    @Override
    public Proxy getHttpProxy() {
        return httpProxy;
    }

    @Override
    public LoaderConfig setHttpTimeoutSec(int httpTimeoutSec) {
        // Zero and negative values throw, so 0 fails and 1 is accepted; there is no upper limit.
        if (httpTimeoutSec <= 0) {
            throw new ConfigException("HTTP timeout must be positive: " + httpTimeoutSec);
        }
        this.httpTimeoutSec = httpTimeoutSec;
        return this;
    }

    @Override
    public int getHttpTimeoutSec() {
        return httpTimeoutSec;
    }

    @Override
    public CrlCheckPolicy getHttpCrlCheckPolicy() {
        return httpCrlCheckPolicy;
    }

    @Override
    public LoaderConfig setHttpCrlCheckPolicy(CrlCheckPolicy crlCheckPolicy) {
        // Both policy setters reject null, so their getters never return null, since the
        // constructor sets both.
        if (crlCheckPolicy == null) {
            throw new ConfigException("CRL check policy is null.");
        }
        this.httpCrlCheckPolicy = crlCheckPolicy;
        return this;
    }

    @Override
    public LoaderConfig setHttpCacheUpdateCheckPolicy(HttpCacheUpdateCheckPolicy httpCacheUpdateCheckPolicy) {
        if (httpCacheUpdateCheckPolicy == null) {
            throw new ConfigException("HTTP cache update check policy is null.");
        }
        this.httpCacheUpdateCheckPolicy = httpCacheUpdateCheckPolicy;
        return this;
    }

    @Override
    public HttpCacheUpdateCheckPolicy getHttpCacheUpdateCheckPolicy() {
        return httpCacheUpdateCheckPolicy;
    }

    @Override
    public LoaderConfig setHttpInterceptor(Interceptor interceptor) {
        // Null is accepted and removes any interceptor set before.
        this.httpInterceptor = interceptor;
        return this;
    }

    @Override
    public Interceptor getHttpInterceptor() {
        return httpInterceptor;
    }

    @Override
    public String toString() {
        // httpInterceptor is left out of this text; every other field is listed.
        return "ContentConfig{group=" + group + ", appId=" + appId + ", appName=" + appName + ", appVersion="
                + appVersion + ", downloadDirPath=" + downloadDirPath + ", httpProxy=" + httpProxy
                + ", httpTimeoutSec=" + httpTimeoutSec + ", httpCrlCheckPolicy=" + httpCrlCheckPolicy
                + ", httpCacheUpdateCheckPolicy=" + httpCacheUpdateCheckPolicy + "}";
    }
}
