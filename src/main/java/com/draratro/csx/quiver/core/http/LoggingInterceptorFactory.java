/*
 * Turns a logging interceptor type into an OkHttp interceptor. Each call builds a new logging
 * interceptor: CALL gives the call logger, and any other value, null included, gives the network
 * logger.
 */
package com.draratro.csx.quiver.core.http;

import java.io.IOException;

import okhttp3.Interceptor;

/**
 * Creates the OkHttp interceptors for the logging interceptors.
 */
public class LoggingInterceptorFactory {

    public Interceptor interceptor(LoggingInterceptorType type) {
        final LoggingInterceptor interceptor =
                type == LoggingInterceptorType.CALL ? new CallLoggingInterceptor() : new NetworkLoggingInterceptor();
        return chain -> {
            try {
                // OkHttp's Interceptor may throw only IOException, so CloneNotSupportedException
                // is wrapped in one and travels down the chain as an I/O failure.
                return interceptor.intercept(chain);
            } catch (CloneNotSupportedException e) {
                throw new IOException(e);
            }
        };
    }
}
