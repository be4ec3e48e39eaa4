/*
 * Requests Canadian customs alert messages through Retrofit and hands the result to an
 * OnResponseCallback. getInstance lazily creates one shared instance. getAlertMessagesCA checks
 * connectivity, reads the app language, builds a ShipmentService from the configurator's Retrofit
 * and enqueues getAlertsCA through APIHelper with a retry count. The anonymous Callback receives
 * the outcome asynchronously and maps it to onSuccess or onFailure, adding a toast and analytics
 * event for connectivity errors.
 */
package com.talvano.shipmenttracker.server.controllers;

import com.talvano.shipmenttracker.R;
import com.talvano.shipmenttracker.ShipmentTrackerApp;
import com.talvano.shipmenttracker.constants.Constants;
import com.talvano.shipmenttracker.interfaces.OnResponseCallback;
import com.talvano.shipmenttracker.managers.InternetManager;
import com.talvano.shipmenttracker.managers.ToastManager;
import com.talvano.shipmenttracker.server.exception.NoConnectivityException;
import com.talvano.shipmenttracker.server.models.jsonModels.AlertsResponse;
import com.talvano.shipmenttracker.server.retrofit.APIHelper;
import com.talvano.shipmenttracker.server.retrofit.RetrofitNetworkConfigurator;
import com.talvano.shipmenttracker.server.services.ShipmentService;
import com.talvano.shipmenttracker.utils.LocaleHelper;
import com.talvano.shipmenttracker.utils.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CanadianCustomsControllerApi {

    public static final String TAG = "CanadianCustomsControllerApi";

    /**
     * Stays null until the first getInstance call, which then keeps returning the same object.
     */
    private static CanadianCustomsControllerApi instance = null;

    /**
     * @return CanadianCustomsControllerApi
     */
    public static CanadianCustomsControllerApi getInstance() {
        if (instance == null) {
            instance = new CanadianCustomsControllerApi();
        }
        return instance;
    }

    /**
     * Fetches the Canadian customs alert messages via Retrofit in the app's current language.
     *
     * @param onResponseCallback - callback with the alerts response
     */
    public void getAlertMessagesCA(OnResponseCallback onResponseCallback) {
        try {
            // The request is only built and sent when a connection is reported.
            if (InternetManager.isInternetAvailable()) {
                // The language from the app context is sent with the request, so alerts come back
                // in the current locale.
                String language = LocaleHelper.getLanguage( ShipmentTrackerApp.getInstance().getApplicationContext());
                RetrofitNetworkConfigurator.getInstance();
                Retrofit retrofit = RetrofitNetworkConfigurator.getRetrofit(false, false, false);
                ShipmentService apiService = retrofit.create(ShipmentService.class);

                Call<AlertsResponse> call = apiService.getAlertsCA(language);

                // Passes 3 as the retry argument to APIHelper's enqueue helper; results arrive
                // through the anonymous Callback.
                APIHelper.enqueueWithRetry(call, 3,new Callback<AlertsResponse>() {
                    @Override
                    public void onResponse(Call<AlertsResponse> call, Response<AlertsResponse> response) {
                        // A response counts as success only with a successful HTTP status and a
                        // non-null body, so a 404 or an empty body goes to onFailure.
                        if (response.isSuccessful() && response.body() != null) {
                            onResponseCallback.onSuccess(response.body());
                        } else {
                            onResponseCallback.onFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<AlertsResponse> call, Throwable t) {
                        // A NoConnectivityException shows the no-internet toast and records an
                        // analytics event; every other throwable is only logged.
                        if (t instanceof NoConnectivityException) {
                            ToastManager.showToast(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.no_internet), ToastManager.ERROR);
                            ShipmentTrackerApp.getInstance().logFirebaseAnalyticsEvent(Constants.ANALYTICS_EVENTS.PARS_NO_NETWORK.value());
                        } else {
                            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).addJsonSyntaxError(LogUtil.DEBUG, TAG, "getAlertMessagesCA - onFailure  ", t.getLocalizedMessage());
                        }
                        // Runs for both failure branches, so the caller is told of every transport
                        // failure.
                        onResponseCallback.onFailure();
                    }
                });
            }
        } catch (Exception ex) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).addJsonSyntaxError(LogUtil.DEBUG,TAG, "getAlertMessagesCA", ex.getLocalizedMessage());

        }
    }
}
