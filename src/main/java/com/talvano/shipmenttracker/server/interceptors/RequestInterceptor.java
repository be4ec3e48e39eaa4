package com.talvano.shipmenttracker.server.interceptors;

import com.talvano.shipmenttracker.managers.InternetManager;
import com.talvano.shipmenttracker.server.exception.NoConnectivityException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Fails a request with NoConnectivityException when the device has no network, so the callers'
 * onFailure can tell the user.
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Checked before the call proceeds, so no request leaves the device while it is offline.
        if (!InternetManager.isInternetAvailable()) {
            throw new NoConnectivityException();
        }
        return chain.proceed(chain.request());
    }
}
