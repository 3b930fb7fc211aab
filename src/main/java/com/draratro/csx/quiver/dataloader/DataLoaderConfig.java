package com.draratro.csx.quiver.dataloader;

import com.draratro.csx.quiver.core.common.Groupable;
import com.draratro.csx.quiver.core.http.CrlCheckPolicy;
import com.draratro.csx.quiver.core.http.HttpCacheUpdateCheckPolicy;
import com.draratro.csx.quiver.dataloader.internal.loader.LoaderConfig;

import java.net.Proxy;

import okhttp3.Interceptor;

/**
 * User configurations for all tasks.
 */
public interface DataLoaderConfig extends Groupable {

    // User Agent

    /**
     * App name used in User Agent of HTTP request.
     *
     * @param appName application name.
     * @return Config.
     */
    DataLoaderConfig setAppName(String appName);

    /**
     * Gets app name used in User Agent of HTTP request.
     *
     * @return app name.
     */
    String getAppName();

    /**
     * App id used in User Agent of HTTP request.
     *
     * @param appId app id.
     * @return Config.
     */
    DataLoaderConfig setAppId(String appId);

    /**
     * Gets app id used in User Agent of HTTP request.
     *
     * @return app id.
     */
    String getAppId();

    /**
     * app version used in User Agent of HTTP request.
     *
     * @param appVersion version.
     * @return Config.
     */
    DataLoaderConfig setAppVersion(String appVersion);

    /**
     * Gets app version used in User Agent of HTTP request.
     *
     * @return app version.
     */
    String getAppVersion();

    // Proxy

    /**
     * Configures {@link java.net.Proxy} used in HTTP request.
     *
     * @param proxy Proxy.
     * @return Config.
     */
    DataLoaderConfig setHttpProxy(Proxy proxy);

    /**
     * Gets {@link java.net.Proxy} used in HTTP request.
     *
     * @return proxy.
     */
    Proxy getHttpProxy();

    // Timeout

    /**
     * Configures default HTTP timeout.
     *
     * @param timeoutSec timeout.
     * @return Config.
     */
    DataLoaderConfig setHttpTimeoutSec(int timeoutSec);

    /**
     * Returns default HTTP timeout.
     *
     * @return timeout.
     */
    int getHttpTimeoutSec();

    // Interceptor

    /**
     * Configures HTTP Interceptor.
     *
     * @param interceptor interceptor.
     * @return Config.
     */
    DataLoaderConfig setHttpInterceptor(Interceptor interceptor);

    /**
     * Gets HTTP interceptor.
     *
     * @return interceptor.
     */
    Interceptor getHttpInterceptor();

    // Http CRL Check

    /**
     * Configures HTTP CRL check policy.
     *
     * @param httpCrlCheckPolicy check policy.
     * @return Config.
     */
    DataLoaderConfig setHttpCrlCheckPolicy(CrlCheckPolicy httpCrlCheckPolicy);

    /**
     * Gets HTTP CRL check policy.
     *
     * @return policy.
     */
    CrlCheckPolicy getHttpCrlCheckPolicy();

    // Http Cache Update Check

    /**
     * Configures HTTP cache update check policy.
     *
     * @param httpCacheUpdateCheckPolicy policy.
     * @return Config.
     */
    DataLoaderConfig setHttpCacheUpdateCheckPolicy(HttpCacheUpdateCheckPolicy httpCacheUpdateCheckPolicy);

    /**
     * Returns HTTP cache update check policy.
     *
     * @return policy.
     */
    HttpCacheUpdateCheckPolicy getHttpCacheUpdateCheckPolicy();

    // Paths

    /**
     * Sets the default directory where downloaded files are stored.
     *
     * @param downloadDirPath path to a directory for downloaded file.
     * @return Config.
     */
    DataLoaderConfig setDownloadDirPath(String downloadDirPath);

    /**
     * Returns the default directory path where downloaded files are stored.
     *
     * @return path.
     */
    String getDownloadDirPath();

    // Loader

    /**
     * Gets the loader configuration.
     *
     * @return {@link LoaderConfig}.
     */
    LoaderConfig getLoaderConfig();
}
