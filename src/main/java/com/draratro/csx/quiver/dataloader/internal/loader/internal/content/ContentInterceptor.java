package com.draratro.csx.quiver.dataloader.internal.loader.internal.content;

import android.content.Context;

import com.draratro.csx.quiver.dataloader.DataLoaderLogger;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network interceptor of a loader group's content requests: asks for content in the device's language
 * (Accept-Language, unless the request names one) and logs the status of each answer.
 */
public class ContentInterceptor implements Interceptor {

    private static final String TAG = "g";

    private final Context context;
    private final String group;

    public ContentInterceptor(Context context, String group) {
        this.context = context;
        this.group = group;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header("Accept-Language") == null) {
            Locale locale = context.getResources().getConfiguration().getLocales().get(0);
            request = request.newBuilder().header("Accept-Language", locale.toLanguageTag()).build();
        }
        Response response = chain.proceed(request);
        DataLoaderLogger.getInstance().v(TAG, "[%s] %s -> HTTP %d", group, request.url(), response.code());
        return response;
    }
}
