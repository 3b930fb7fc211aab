/*
 * Implements LoggingInterceptor as a call-level OkHttp interceptor whose intercept passes the
 * chain's current request to the next link and returns that response untouched.
 */
package com.draratro.csx.quiver.core.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Call-level interceptor that passes each request on unchanged.
 */
public class CallLoggingInterceptor implements LoggingInterceptor {

    @SuppressWarnings("hiding")
    private static final String TAG = CallLoggingInterceptor.class.getSimpleName();

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException, CloneNotSupportedException {
        return chain.proceed(chain.request());
    }
}
