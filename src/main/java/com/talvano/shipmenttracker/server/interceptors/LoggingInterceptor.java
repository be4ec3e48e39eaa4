/*
 * OkHttp interceptor that passes each request's URL to LogUtil, lets the chain carry out the call,
 * then returns a copy of the response whose body has been read fully into memory. It keeps no
 * state between calls.
 */
package com.talvano.shipmenttracker.server.interceptors;

import android.util.Log;

import com.talvano.shipmenttracker.ShipmentTrackerApp;
import com.talvano.shipmenttracker.utils.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoggingInterceptor implements Interceptor {
    private static final String TAG = LoggingInterceptor.class.getSimpleName();
    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // The URL, including any query string, is handed over before proceed, so it reaches
        // LogUtil even when the call then throws.
        LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).addRequestInfo(Log.DEBUG,TAG, "Api call URL: ", request.url().toString());

        Response response = chain.proceed(request);

        // The body can only be read once, so it is buffered and re-attached to a new response
        String responseBodyString = response.body().string();

        // The copy keeps the original status and headers. Only the body is swapped, so callers
        // read the buffered string rather than the consumed stream.
        return response.newBuilder()
                .body(ResponseBody.create(response.body().contentType(), responseBodyString))
                .build();
    }
}
