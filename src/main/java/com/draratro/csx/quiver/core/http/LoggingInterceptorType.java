package com.draratro.csx.quiver.core.http;

/**
 * Where a logging interceptor sits in the OkHttp chain.
 */
public enum LoggingInterceptorType {
    /** Application interceptor: once per call. */
    CALL,
    /** Network interceptor: once per network request, redirects included. */
    NETWORK
}
