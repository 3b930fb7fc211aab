/*
 * Wraps a LoaderConfig so that it can be handed out as a DataLoaderConfig. Each getter reads
 * straight from the wrapped object. Each setter writes through to it and returns this, so calls
 * can be chained. Setters that catch ConfigException make two logger calls (a short message, then
 * one that adds the cause's message) and rethrow as DataLoaderIllegalArgumentException with the
 * original as cause; setHttpInterceptor and setHttpProxy pass values through without that
 * handling. DataLoaderImpl.currentConfig builds one of these around the controller's config, and
 * DataLoaderImpl.setConfig reads getLoaderConfig back out of it.
 */
package com.draratro.csx.quiver.dataloader.internal;

import com.draratro.csx.quiver.core.http.CrlCheckPolicy;
import com.draratro.csx.quiver.core.http.HttpCacheUpdateCheckPolicy;
import com.draratro.csx.quiver.dataloader.DataLoaderConfig;
import com.draratro.csx.quiver.dataloader.DataLoaderLogger;
import com.draratro.csx.quiver.dataloader.exception.DataLoaderIllegalArgumentException;
import com.draratro.csx.quiver.dataloader.internal.loader.LoaderConfig;
import com.draratro.csx.quiver.dataloader.internal.loader.exception.ConfigException;

import java.net.Proxy;

import okhttp3.Interceptor;

/**
 * Implementation of {@link com.draratro.csx.quiver.dataloader.DataLoaderConfig}.
 *
 */
public class DataLoaderConfigImpl implements DataLoaderConfig {

    /**
     * Tag passed as the first argument to every logger call in this class.
     */
    private static final String TAG = "e";

    /**
     * Fixed at construction; all getters and setters act on this one instance, and getLoaderConfig
     * exposes it directly.
     */
    private final LoaderConfig loaderConfig;

    /**
     * Created by {@link com.draratro.csx.quiver.dataloader.DataLoader#currentConfig()}.
     */
    public DataLoaderConfigImpl(LoaderConfig loaderConfig) {
        // The reference is stored as given, with no null check, so a null argument only shows up
        // as a NullPointerException on the first getter or setter call.
        this.loaderConfig = loaderConfig;
    }

    ///////////////////////////     Getter      //////////////////////////////////////////

    @Override
    public String getAppId() {
        return loaderConfig.getAppId();
    }

    @Override
    public String getAppName() {
        return loaderConfig.getAppName();
    }

    @Override
    public String getAppVersion() {
        return loaderConfig.getAppVersion();
    }

    @Override
    public String getDownloadDirPath() {
        return loaderConfig.getDownloadDirPath();
    }

    @Override
    public String getGroup() {
        return loaderConfig.getGroup();
    }

    @Override
    public HttpCacheUpdateCheckPolicy getHttpCacheUpdateCheckPolicy() {
        return loaderConfig.getHttpCacheUpdateCheckPolicy();
    }

    @Override
    public CrlCheckPolicy getHttpCrlCheckPolicy() {
        return loaderConfig.getHttpCrlCheckPolicy();
    }

    @Override
    public Interceptor getHttpInterceptor() {
        return loaderConfig.getHttpInterceptor();
    }

    @Override
    public Proxy getHttpProxy() {
        return loaderConfig.getHttpProxy();
    }

    @Override
    public int getHttpTimeoutSec() {
        return loaderConfig.getHttpTimeoutSec();
    }

    ///////////////////////////     Setter      //////////////////////////////////////////

    @Override
    public DataLoaderConfig setAppId(String appId) {
        // Validation is left to LoaderConfig.setAppId; this method only translates its
        // ConfigException into the public exception type.
        try {
            loaderConfig.setAppId(appId);
        } catch (ConfigException e) {
            DataLoaderLogger.getInstance().e(TAG, "Failed to set appId.");
            DataLoaderLogger.getInstance().d(TAG, "Failed to set appId. Error: %s", e.getMessage());
            // The ConfigException is kept as the cause, so callers can inspect getCause() for the
            // rejected detail.
            throw new DataLoaderIllegalArgumentException("Failed to set appId.", e);
        }
        // Returning this lets callers chain, e.g. setAppId(a).setAppName(b); if a later call in
        // the chain throws, the earlier values have already been written.
        return this;
    }

    @Override
    public DataLoaderConfig setAppName(String appName) {
        try {
            loaderConfig.setAppName(appName);
        } catch (ConfigException e) {
            DataLoaderLogger.getInstance().e(TAG, "Failed to set appName.");
            DataLoaderLogger.getInstance().d(TAG, "Failed to set appName. Error: %s", e.getMessage());
            throw new DataLoaderIllegalArgumentException("Failed to set appName.", e);
        }
        return this;
    }

    @Override
    public DataLoaderConfig setAppVersion(String appVersion) {
        try {
            loaderConfig.setAppVersion(appVersion);
        } catch (ConfigException e) {
            DataLoaderLogger.getInstance().e(TAG, "Failed to set appVersion.");
            DataLoaderLogger.getInstance().d(TAG, "Failed to set appVersion. Error: %s", e.getMessage());
            throw new DataLoaderIllegalArgumentException("Failed to set appVersion.", e);
        }
        return this;
    }

    @Override
    public DataLoaderConfig setDownloadDirPath(String downloadDirPath) {
        // Same translation pattern as setAppId: a ConfigException from the wrapped setter becomes
        // DataLoaderIllegalArgumentException, and the original is kept as its cause.
        try {
            loaderConfig.setDownloadDirPath(downloadDirPath);
        } catch (ConfigException e) {
            DataLoaderLogger.getInstance().e(TAG, "Failed to set downloadDirPath.");
            DataLoaderLogger.getInstance().d(TAG, "Failed to set downloadDirPath. Error: %s", e.getMessage());
            throw new DataLoaderIllegalArgumentException("Failed to set downloadDirPath.", e);
        }
        return this;
    }

    @Override
    public DataLoaderConfig setHttpCacheUpdateCheckPolicy(HttpCacheUpdateCheckPolicy cacheUpdateCheckPolicy) {
        try {
            loaderConfig.setHttpCacheUpdateCheckPolicy(cacheUpdateCheckPolicy);
        } catch (ConfigException e) {
            DataLoaderLogger.getInstance().e(TAG, "Failed to set cacheUpdateCheckPolicy.");
            DataLoaderLogger.getInstance().d(TAG, "Failed to set cacheUpdateCheckPolicy. Error: %s", e.getMessage());
            throw new DataLoaderIllegalArgumentException("Failed to set cacheUpdateCheckPolicy.", e);
        }
        return this;
    }

    @Override
    public DataLoaderConfig setHttpCrlCheckPolicy(CrlCheckPolicy httpCrlCheckPolicy) {
        try {
            loaderConfig.setHttpCrlCheckPolicy(httpCrlCheckPolicy);
        } catch (ConfigException e) {
            DataLoaderLogger.getInstance().e(TAG, "Failed to set httpCrlCheckPolicy.");
            DataLoaderLogger.getInstance().d(TAG, "Failed to set httpCrlCheckPolicy. Error: %s", e.getMessage());
            throw new DataLoaderIllegalArgumentException("Failed to set httpCrlCheckPolicy.", e);
        }
        return this;
    }

    @Override
    public DataLoaderConfig setHttpInterceptor(Interceptor httpInterceptor) {
        // No ConfigException is caught here, so anything the wrapped setter throws reaches the
        // caller unchanged.
        loaderConfig.setHttpInterceptor(httpInterceptor);
        return this;
    }

    @Override
    public DataLoaderConfig setHttpProxy(Proxy httpProxy) {
        loaderConfig.setHttpProxy(httpProxy);
        return this;
    }

    @Override
    public DataLoaderConfig setHttpTimeoutSec(int httpTimeoutSec) {
        // Any value that LoaderConfig rejects comes back as DataLoaderIllegalArgumentException;
        // this method adds no range check of its own.
        try {
            loaderConfig.setHttpTimeoutSec(httpTimeoutSec);
        } catch (ConfigException e) {
            DataLoaderLogger.getInstance().e(TAG, "Failed to set httpTimeoutSec.");
            DataLoaderLogger.getInstance().d(TAG, "Failed to set httpTimeoutSec. Error: %s", e.getMessage());
            throw new DataLoaderIllegalArgumentException("Failed to set httpTimeoutSec.", e);
        }
        return this;
    }

    ///////////////////////////     Internal      //////////////////////////////////////////

    @Override
    public LoaderConfig getLoaderConfig() {
        // Returns the live wrapped object, not a copy; DataLoaderImpl.setConfig passes it to the
        // controller.
        return loaderConfig;
    }

    @Override
    public String toString() {
        // Produces text such as "DataLoaderConfigImpl: LoaderConfig=" followed by the wrapped
        // object's own toString; getSimpleName reports the runtime class, so a subclass shows its
        // own name.
        return this.getClass().getSimpleName() + ": LoaderConfig=" + loaderConfig.toString();
    }
}
