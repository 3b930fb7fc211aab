package com.draratro.csx.quiver.core.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Interceptor of the library's own HTTP logging; {@link LoggingInterceptorFactory} adapts it to OkHttp.
 */
public interface LoggingInterceptor {

    Response intercept(Interceptor.Chain chain) throws IOException, CloneNotSupportedException;
}
