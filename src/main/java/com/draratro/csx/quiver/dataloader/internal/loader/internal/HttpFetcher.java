/*
 * Issues blocking OkHttp requests from one client builder set up at construction. The builder
 * carries logging interceptors, a connection pool, one timeout shared by connect, read and write,
 * an optional proxy and up to two extra network interceptors. Each fetch builds a client from that
 * builder with either the injected cache or none, starts the call and records it so cancel can
 * abort it from another thread. Every request carries the user agent built once from the
 * configuration.
 */
package com.draratro.csx.quiver.dataloader.internal.loader.internal;

import com.draratro.csx.quiver.core.common.useragent.UserAgent;
import com.draratro.csx.quiver.core.http.LoggingInterceptorFactory;
import com.draratro.csx.quiver.core.http.LoggingInterceptorType;
import com.draratro.csx.quiver.dataloader.DataLoaderVersion;
import com.draratro.csx.quiver.dataloader.internal.loader.LoaderConfig;

import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;
import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpFetcher {

    private final Object lock = new Object();

    private final OkHttpClient.Builder clientBuilder;

    private final okhttp3.Cache cache;

    /**
     * Only the most recently started call is kept, so cancel reaches just that one and earlier
     * concurrent calls keep running.
     */
    private Call activeCall;

    private String userAgent;

    public HttpFetcher(
            LoaderConfig config,
            ConnectionPool connectionPool,
            okhttp3.Cache cache,
            Interceptor httpInterceptor) {

        this.cache = cache;

        final LoggingInterceptorFactory factory = new LoggingInterceptorFactory();

        // Initialize client builder
        clientBuilder = new OkHttpClient.Builder()
                .addInterceptor(factory.interceptor(LoggingInterceptorType.CALL))
                .addNetworkInterceptor(factory.interceptor(LoggingInterceptorType.NETWORK))
                .connectionPool(connectionPool)
                .connectTimeout(config.getHttpTimeoutSec(), TimeUnit.SECONDS)
                .readTimeout(config.getHttpTimeoutSec(), TimeUnit.SECONDS)
                .writeTimeout(config.getHttpTimeoutSec(), TimeUnit.SECONDS);

        if (config.getHttpProxy() != null) {
            clientBuilder.proxy(config.getHttpProxy());
        }

        // Add interceptor before the one provided by user.
        if (httpInterceptor != null) {
            // Network interceptors run in the order added: the logging one, then this one, then
            // the configured one.
            clientBuilder.addNetworkInterceptor(httpInterceptor);
        }

        // Add interceptor provided by client, if any.
        if (config.getHttpInterceptor() != null) {
            clientBuilder.addNetworkInterceptor(config.getHttpInterceptor());
        }

        // Build user agent from the configuration.
        userAgent = buildUserAgent(config);
    }

    private String buildUserAgent(LoaderConfig config) {

        final UserAgent userAgent = new UserAgent.Builder("DataLoader", DataLoaderVersion.asString())
                .setAppName(config.getAppName())
                .setAppId(config.getAppId())
                .setAppVersion(config.getAppVersion())
                .build();

        return userAgent.toString();
    }

    /**
     * Lombok rethrows the IOException from call.execute unchecked, so callers get it without a
     * throws clause.
     */
    @SneakyThrows
    private Response execute(String url, Headers headers, CacheControl cacheControl, Cache cache) {
        final Request.Builder requestBuilder = new Request.Builder().url(url);

        if (headers != null) {
            requestBuilder.headers(headers);
        }

        // This is set after the supplied headers, so it replaces any User-Agent they contain.
        requestBuilder.header("User-Agent", userAgent);

        if (cacheControl != null) {
            requestBuilder.cacheControl(cacheControl);
        }

        final Call call;
        // The lock makes setting the cache on the shared builder, building the client and
        // recording the call a single step, so a concurrent fetchUncached cannot swap the cache in
        // between.
        synchronized (lock) {
            call = clientBuilder.cache(cache).build().newCall(requestBuilder.build());
            activeCall = call;
        }
        return call.execute();
    }

    public Response fetch(String url, Headers headers, CacheControl cacheControl) {
        return execute(url, headers, cacheControl, cache);
    }

    public void cancel() {
        synchronized (lock) {
            if (activeCall != null) {
                activeCall.cancel();
            }
        }
    }

    /**
     * Passing null as the builder's cache turns off OkHttp caching for the client built for this
     * call.
     */
    public Response fetchUncached(String url, Headers headers, CacheControl cacheControl) {
        return execute(url, headers, cacheControl, null);
    }
}
