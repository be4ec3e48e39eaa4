/*
 * OkHttp interceptor that rebuilds every outgoing request with a no-cache Cache-Control directive
 * and passes it down the chain. URL, method, body and other headers stay as they were.
 */
package com.talvano.shipmenttracker.server.interceptors.customs;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class XmlCanadianCustomsHeaderInterceptor implements Interceptor {
    public static final String TAG = XmlCanadianCustomsHeaderInterceptor.class.getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        // noCache makes any cache revalidate with the server instead of serving a stored copy
        // unchecked.
        CacheControl cacheControl = new CacheControl.Builder()
                .noCache()
                .build();
        Request request = original.newBuilder()
                .cacheControl(cacheControl)
                .build();

        return chain.proceed(request);
    }
}
