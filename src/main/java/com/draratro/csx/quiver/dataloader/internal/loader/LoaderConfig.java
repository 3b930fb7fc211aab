package com.draratro.csx.quiver.dataloader.internal.loader;

import com.draratro.csx.quiver.core.common.Groupable;
import com.draratro.csx.quiver.core.http.CrlCheckPolicy;
import com.draratro.csx.quiver.core.http.HttpCacheUpdateCheckPolicy;

import java.net.Proxy;

import okhttp3.Interceptor;

/**
 * Configuration values set by user, specific to loader group but constant for every loader.
 */
public interface LoaderConfig extends Groupable {

    /**
     * Gets app id
     *
     * @return app id
     */
    String getAppId();

    /**
     * Sets app id
     *
     * @param appId app id
     */
    LoaderConfig setAppId(String appId);

    /**
     * Gets app name
     *
     * @return app name
     */
    String getAppName();

    /**
     * Sets app name
     *
     * @param appName app name
     */
    LoaderConfig setAppName(String appName);

    /**
     * Gets app version
     *
     * @return app version
     */
    String getAppVersion();

    /**
     * Sets app version
     *
     * @param appVersion app version
     */
    LoaderConfig setAppVersion(String appVersion);

    /**
     * Gets directory path to download files into.
     *
     * @return directory path to download files into.
     */
    String getDownloadDirPath();

    /**
     * Sets directory path to download files into.
     *
     * @param downloadDirPath directory path to download files into.
     */
    LoaderConfig setDownloadDirPath(String downloadDirPath);

    /**
     * Sets http proxy to download file.
     *
     * @param httpProxy http proxy to download the files
     */
    LoaderConfig setHttpProxy(Proxy httpProxy);

    /**
     * Gets http proxy to download file.
     *
     * @return http proxy to download the files
     */
    Proxy getHttpProxy();

    /**
     * Sets http connect/read timeout seconds.
     *
     * @param httpTimeoutSec http connect/read timeout seconds.
     */
    LoaderConfig setHttpTimeoutSec(int httpTimeoutSec);

    /**
     * Gets http connect/read timeout seconds.
     *
     * @return http connect/read timeout seconds.
     */
    int getHttpTimeoutSec();

    /**
     * Gets Certificate Revocation Check Policy for Http.
     *
     * @return Certificate Revocation Check Policy for Http.
     */
    CrlCheckPolicy getHttpCrlCheckPolicy();

    /**
     * Sets Certificate Revocation Check Policy for Http to this config group.
     *
     * @param crlCheckPolicy Certificate Revocation Check Policy for Http.
     */
    LoaderConfig setHttpCrlCheckPolicy(CrlCheckPolicy crlCheckPolicy);

    /**
     * Sets the policy for checking Http cached content and updates it if required.
     *
     * @param httpCacheUpdateCheckPolicy The policy for checking Http cached content and updates it if required.
     */
    public LoaderConfig setHttpCacheUpdateCheckPolicy(HttpCacheUpdateCheckPolicy httpCacheUpdateCheckPolicy);

    /**
     * Gets the policy for checking Http cached content and updates it if required
     *
     * @return The policy for checking Http cached content and updates it if required
     */
    public HttpCacheUpdateCheckPolicy getHttpCacheUpdateCheckPolicy();

    /**
     * Allows the user to add interceptor for this config group.
     *
     * @param interceptor Interceptor for this config group.
     */
    LoaderConfig setHttpInterceptor(Interceptor interceptor);

    /**
     * Gets interceptor which is set for this config group.
     *
     * @return Interceptor for this config group.
     */
    Interceptor getHttpInterceptor();

}
