/*
 * Runs the US shipment, carrier, alert and proforma calls. Each public method checks connectivity,
 * builds a call from ShipmentService on a Retrofit instance chosen by a method-specific flag set,
 * and enqueues it through APIHelper.enqueueWithRetry, passing 3. Results reach the caller only
 * through OnResponseCallback's onSuccess or onFailure. The search and detail methods also read the
 * envelope's status messages before deciding whether a reply counts as a result, show alert
 * dialogs on the given Activity, and log analytics events. Exceptions thrown while building or
 * enqueuing are caught and written to LogUtil.
 */
package com.talvano.shipmenttracker.server.controllers;

import android.app.Activity;
import android.util.Log;

import com.talvano.shipmenttracker.R;
import com.talvano.shipmenttracker.ShipmentTrackerApp;
import com.talvano.shipmenttracker.constants.Constants.ANALYTICS_EVENTS;
import com.talvano.shipmenttracker.interfaces.OnResponseCallback;
import com.talvano.shipmenttracker.managers.AlertManager;
import com.talvano.shipmenttracker.managers.InternetManager;
import com.talvano.shipmenttracker.managers.ToastManager;
import com.talvano.shipmenttracker.server.exception.NoConnectivityException;
import com.talvano.shipmenttracker.server.models.jsonModels.AlertsResponse;
import com.talvano.shipmenttracker.server.models.jsonModels.ProformaPrefetchResponse;
import com.talvano.shipmenttracker.server.models.jsonModels.ProformaUpdateResponse;
import com.talvano.shipmenttracker.server.models.xmlModels.us.detailsShipment.DetailsShipmentResponseEnvelope;
import com.talvano.shipmenttracker.server.models.xmlModels.us.detailsShipment.StatusMessage;
import com.talvano.shipmenttracker.server.models.xmlModels.us.detailsShipment.justDetails.JustDetailsShipmentResponseEnvelope;
import com.talvano.shipmenttracker.server.retrofit.APIHelper;
import com.talvano.shipmenttracker.server.retrofit.RetrofitNetworkConfigurator;
import com.talvano.shipmenttracker.server.serverCodes.ServerCodes;
import com.talvano.shipmenttracker.server.services.ShipmentService;
import com.talvano.shipmenttracker.utils.LocaleHelper;
import com.talvano.shipmenttracker.utils.LogUtil;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AmericanCustomsControllerApi {

    /**
     * Log tag passed to every LogUtil.addJsonSyntaxError call in this class, alongside the calling
     * method's name.
     */
    public static final String TAG = "AmericanCustomsControllerApi";

    /**
     * Lazily created shared instance; the class has no other fields, so all callers work through
     * this one object once it exists.
     */
    private static AmericanCustomsControllerApi instance;

    /**
     * Creates the instance on first call, without synchronization, and returns the same object on
     * every later call.
     */
    public static AmericanCustomsControllerApi getInstance() {

        if (instance == null) {
            instance = new AmericanCustomsControllerApi();
        }

        return instance;
    }

    /**
     * Sends the US doSearch request carried in requestBody and reports through onResponseCallback;
     * activity hosts any alert dialog. When offline, it shows the no-internet toast, logs
     * PAPS_NO_NETWORK and calls onFailure before any call is built.
     */
    public void findShipmentCallApi(RequestBody requestBody, final OnResponseCallback onResponseCallback, final Activity activity) {

        try {

            if (InternetManager.isInternetAvailable()) {

                // A null body takes the same toast and PAPS_NO_NETWORK path as being offline, and
                // no call is built.
                if (requestBody != null) {

                    // Uses the Retrofit flag set (true, false, false), shared with the detail
                    // lookup; the carrier and proforma calls use (false, false, true) and the
                    // alerts call uses (false, false, false).
                    Call<DetailsShipmentResponseEnvelope> call = RetrofitNetworkConfigurator.getInstance()
                            .getRetrofit(true, false, false).create(ShipmentService.class)
                            .doSearch(requestBody);
                    // Retrofit delivers any HTTP reply to onResponse, whatever its status code,
                    // and only transport-level failures such as exceptions to onFailure.
                    APIHelper.enqueueWithRetry(call, 3, new Callback<DetailsShipmentResponseEnvelope>() {
                        @Override
                        public void onResponse(Call<DetailsShipmentResponseEnvelope> call,
                                               Response<DetailsShipmentResponseEnvelope> response) {

                            // Only a 2xx response with a parsed body has its status messages
                            // inspected; anything else drops to the error branch at the end.
                            if (response.isSuccessful() && response.body() != null) {

                                DetailsShipmentResponseEnvelope detailsShipmentResponseEnvelope = response.body();

                                String alertDialogTitle;

                                // A reply with no status message list, or a null list inside it,
                                // counts as a result and goes straight to onSuccess.
                                if (detailsShipmentResponseEnvelope.getBody().getDoSearchResponse().getDoSearchResult().getStatusMessages() != null &&
                                        detailsShipmentResponseEnvelope.getBody().getDoSearchResponse().getDoSearchResult().getStatusMessages().getStatusMessage() != null) {

                                    // With two or more messages, only the second one decides and
                                    // the first is ignored. Example: types [INFO, ERROR] fail,
                                    // while [ERROR, INFO] succeed unless the second message's text
                                    // is 'No results found.'.
                                    if (detailsShipmentResponseEnvelope.getBody().getDoSearchResponse().getDoSearchResult().getStatusMessages().getStatusMessage().size() > 1) {

                                        // An ERROR type on the second message, compared ignoring
                                        // case, means no match: the no-records alert is shown,
                                        // PAPS_NO_DATA is logged, then onFailure is called.
                                        if (detailsShipmentResponseEnvelope.getBody().getDoSearchResponse().getDoSearchResult().getStatusMessages().getStatusMessage().get(1).getMessageType().equalsIgnoreCase("ERROR")) {
                                            String alertDialogMessage;
                                            alertDialogMessage = ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_no_records_matched);
                                            alertDialogTitle = ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_title_attention);
                                            new AlertManager(activity).showAlertDialog(alertDialogMessage, alertDialogTitle);
                                            ShipmentTrackerApp.getInstance().logFirebaseAnalyticsEvent(ANALYTICS_EVENTS.PAPS_NO_DATA.value());
                                            onResponseCallback.onFailure();
                                        } else if (detailsShipmentResponseEnvelope.getBody().getDoSearchResponse().getDoSearchResult().getStatusMessages().getStatusMessage().get(1).getMessageText().equalsIgnoreCase("No results found.")) {
                                            String alertDialogMessage;
                                            alertDialogMessage = ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_no_records_matched);
                                            alertDialogTitle = ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_title_attention);
                                            new AlertManager(activity).showAlertDialog(alertDialogMessage, alertDialogTitle);
                                            ShipmentTrackerApp.getInstance().logFirebaseAnalyticsEvent(ANALYTICS_EVENTS.PAPS_NO_DATA.value());
                                            onResponseCallback.onFailure();
                                        } else {
                                            onResponseCallback.onSuccess(response.body());
                                        }

                                    } else if (detailsShipmentResponseEnvelope.getBody().getDoSearchResponse().getDoSearchResult().getStatusMessages().getStatusMessage().get(0).getMessageType().equalsIgnoreCase("ERROR")) {
                                        // Reached when the list holds a single message typed
                                        // ERROR; it shows the same local no-records alert as the
                                        // two-message case.
                                        String alertDialogMessage;
                                        alertDialogMessage = ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_no_records_matched);
                                        alertDialogTitle = ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_title_attention);
                                        new AlertManager(activity).showAlertDialog(alertDialogMessage, alertDialogTitle);
                                        ShipmentTrackerApp.getInstance().logFirebaseAnalyticsEvent(ANALYTICS_EVENTS.PAPS_NO_DATA.value());
                                        onResponseCallback.onFailure();
                                    } else {
                                        // A single message that is not an ERROR means the search
                                        // returned data.
                                        onResponseCallback.onSuccess(response.body());
                                    }
                                } else {
                                    onResponseCallback.onSuccess(response.body());
                                }
                            } else {

                                // Only an INTERNAL_SERVER_ERROR code shows the timeout dialog and
                                // logs PAPS_TIMEOUT. Any other failing code, or a 2xx with a null
                                // body, reaches onFailure with nothing shown.
                                if (response.code() == ServerCodes.INTERNAL_SERVER_ERROR) {
                                    ShipmentTrackerApp.getInstance().logFirebaseAnalyticsEvent(ANALYTICS_EVENTS.PAPS_TIMEOUT.value());
                                    new AlertManager(activity).showAlertDialog(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_request_timeout),
                                            ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_title_attention));
                                }

                                onResponseCallback.onFailure();
                            }

                        }

                        @Override
                        public void onFailure(Call<DetailsShipmentResponseEnvelope> call, Throwable t) {
                            // A NoConnectivityException shows the no-internet toast and logs
                            // PAPS_NO_NETWORK; any other throwable is only written to LogUtil.
                            // Both cases end in onFailure.
                            if (t instanceof NoConnectivityException) {
                                ToastManager.showToast(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.no_internet), ToastManager.ERROR);
                                ShipmentTrackerApp.getInstance().logFirebaseAnalyticsEvent(ANALYTICS_EVENTS.PAPS_NO_NETWORK.value());
                            } else {
                                LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).addJsonSyntaxError(Log.VERBOSE, TAG, "findShipmentCallApi - onFailure  ", t.getLocalizedMessage());
                            }

                            onResponseCallback.onFailure();
                        }
                    });
                } else {
                    ToastManager.showToast(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.no_internet), ToastManager.ERROR);
                    ShipmentTrackerApp.getInstance().logFirebaseAnalyticsEvent(ANALYTICS_EVENTS.PAPS_NO_NETWORK.value());
                }

            } else {
                ToastManager.showToast(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.no_internet), ToastManager.ERROR);
                ShipmentTrackerApp.getInstance().logFirebaseAnalyticsEvent(ANALYTICS_EVENTS.PAPS_NO_NETWORK.value());
                onResponseCallback.onFailure();
            }

        } catch (Exception e) {
            // Catches exceptions raised while the call is built or enqueued; they are logged here,
            // and onResponseCallback is not called from this block.
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).addJsonSyntaxError(Log.VERBOSE, TAG, "findShipmentCallApi", e.getLocalizedMessage());
        }
    }

    /**
     * Fetches one shipment's details through getShipmentOnlyDetails. Unlike findShipmentCallApi,
     * activity comes before the callback in the parameter list, so check the order when calling.
     */
    public void findShipmentDetailsOnClickItemListCallApi(RequestBody requestBody, final Activity activity, final OnResponseCallback onResponseCallback) {

        try {

            if (InternetManager.isInternetAvailable()) {

                if (requestBody != null) {

                    Call<JustDetailsShipmentResponseEnvelope> call = RetrofitNetworkConfigurator.getInstance()
                            .getRetrofit(true, false, false).create(ShipmentService.class)
                            .getShipmentOnlyDetails(requestBody);
                    APIHelper.enqueueWithRetry(call, 3, new Callback<JustDetailsShipmentResponseEnvelope>() {
                        @Override
                        public void onResponse(Call<JustDetailsShipmentResponseEnvelope> call,
                                               Response<JustDetailsShipmentResponseEnvelope> response) {

                            if (response.isSuccessful() && response.body() != null) {

                                JustDetailsShipmentResponseEnvelope justDetailsShipmentResponseEnvelope = response.body();

                                // Applies the same status-message rules as the search: no list
                                // means success, and with two or more messages the second decides.
                                // The analytics event here is PAPS_DETAILS_NO_DATA.
                                if (justDetailsShipmentResponseEnvelope.getBody().getGetShipmentDetailResponse().getGetShipmentDetailResult().getStatusMessages() != null &&
                                        justDetailsShipmentResponseEnvelope.getBody().getGetShipmentDetailResponse().getGetShipmentDetailResult().getStatusMessages().getStatusMessage() != null) {

                                    if (justDetailsShipmentResponseEnvelope.getBody().getGetShipmentDetailResponse().getGetShipmentDetailResult().getStatusMessages().getStatusMessage().size() > 1) {

                                        if (justDetailsShipmentResponseEnvelope.getBody().getGetShipmentDetailResponse().getGetShipmentDetailResult().getStatusMessages().getStatusMessage().get(1).getMessageType().equalsIgnoreCase("ERROR")) {
                                            String alertDialogMessage;
                                            // The dialog shows the server's own message text
                                            // rather than a local string. Example: types [INFO,
                                            // ERROR] where the second text is 'Shipment not found'
                                            // put that text in the dialog.
                                            alertDialogMessage = justDetailsShipmentResponseEnvelope.getBody().getGetShipmentDetailResponse().getGetShipmentDetailResult().getStatusMessages().getStatusMessage().get(1).getMessageText();

                                            new AlertManager(activity).showAlertDialog(alertDialogMessage, ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_title_attention));
                                            ShipmentTrackerApp.getInstance().logFirebaseAnalyticsEvent(ANALYTICS_EVENTS.PAPS_DETAILS_NO_DATA.value());
                                        } else {
                                            onResponseCallback.onSuccess(response.body());
                                        }

                                    } else if (justDetailsShipmentResponseEnvelope.getBody().getGetShipmentDetailResponse().getGetShipmentDetailResult().getStatusMessages().getStatusMessage().get(0).getMessageType().equalsIgnoreCase("ERROR")) {
                                        String alertDialogMessage;
                                        // In the single-message case the text is read from index 0
                                        // instead.
                                        alertDialogMessage = justDetailsShipmentResponseEnvelope.getBody().getGetShipmentDetailResponse().getGetShipmentDetailResult().getStatusMessages().getStatusMessage().get(0).getMessageText();

                                        new AlertManager(activity).showAlertDialog(alertDialogMessage, ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_title_attention));
                                        ShipmentTrackerApp.getInstance().logFirebaseAnalyticsEvent(ANALYTICS_EVENTS.PAPS_DETAILS_NO_DATA.value());
                                    } else {
                                        onResponseCallback.onSuccess(response.body());
                                    }

                                } else {
                                    onResponseCallback.onSuccess(response.body());
                                }
                            } else {
                                String alertDialogTitle, alertDialogMessage;

                                // As in the search, only INTERNAL_SERVER_ERROR shows the timeout
                                // dialog, here logging PAPS_DETAILS_TIMEOUT before onFailure.
                                if (response.code() == ServerCodes.INTERNAL_SERVER_ERROR) {
                                    alertDialogMessage = ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_request_timeout);
                                    alertDialogTitle = ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_title_attention);
                                    new AlertManager(activity).showAlertDialog(alertDialogMessage, alertDialogTitle);
                                    ShipmentTrackerApp.getInstance().logFirebaseAnalyticsEvent(ANALYTICS_EVENTS.PAPS_DETAILS_TIMEOUT.value());
                                }

                                onResponseCallback.onFailure();
                            }

                        }

                        @Override
                        public void onFailure(Call<JustDetailsShipmentResponseEnvelope> call, Throwable t) {
                            // Network failures log PAPS_DETAILS_NO_NETWORK, so analytics can tell
                            // detail lookups apart from searches.
                            if (t instanceof NoConnectivityException) {
                                ToastManager.showToast(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.no_internet), ToastManager.ERROR);
                                ShipmentTrackerApp.getInstance().logFirebaseAnalyticsEvent(ANALYTICS_EVENTS.PAPS_DETAILS_NO_NETWORK.value());
                            } else {
                                LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).addJsonSyntaxError(Log.VERBOSE, TAG, "findShipmentDetailsOnClickItemListCallApi - onFailure  ", t.getLocalizedMessage());
                            }

                            onResponseCallback.onFailure();
                        }
                    });
                } else {
                    ToastManager.showToast(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.no_internet), ToastManager.ERROR);
                    ShipmentTrackerApp.getInstance().logFirebaseAnalyticsEvent(ANALYTICS_EVENTS.PAPS_DETAILS_NO_NETWORK.value());
                }
            } else {
                // The offline path matches the search method's, except for the details-specific
                // analytics event.
                ToastManager.showToast(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.no_internet), ToastManager.ERROR);
                ShipmentTrackerApp.getInstance().logFirebaseAnalyticsEvent(ANALYTICS_EVENTS.PAPS_DETAILS_NO_NETWORK.value());
                onResponseCallback.onFailure();
            }

        } catch (Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).addJsonSyntaxError(Log.VERBOSE, TAG, "findShipmentDetailsOnClickItemListCallApi", e.getLocalizedMessage());
        }
    }


    /**
     * Looks up a carrier name for the given scac code and passes the response body, a String, to
     * onSuccess. When offline it calls only onFailure, with no toast or event. A
     * NoConnectivityException inside the callback shows the toast and logs the search's
     * PAPS_NO_NETWORK event.
     */
    public void searchForCarrierNameCallApi(String scac, final OnResponseCallback onResponseCallback) {

        try {
            if (InternetManager.isInternetAvailable()) {
                // Shares the (false, false, true) Retrofit flag set with both proforma calls.
                Call<String> call = RetrofitNetworkConfigurator.getInstance()
                        .getRetrofit(false, false, true).create(ShipmentService.class)
                        .getCarrierName(scac);
                APIHelper.enqueueWithRetry(call, 3, new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        // Any 2xx reply with a non-null body counts as success; the string is not
                        // checked, so an empty name still reaches onSuccess.
                        if (response.isSuccessful() && response.body() != null) {
                            onResponseCallback.onSuccess(response.body());

                        } else {

                            // Failing HTTP codes show nothing to the user and log no analytics
                            // event.
                            onResponseCallback.onFailure();

                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (t instanceof NoConnectivityException) {
                            ToastManager.showToast(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.no_internet), ToastManager.ERROR);
                            ShipmentTrackerApp.getInstance().logFirebaseAnalyticsEvent(ANALYTICS_EVENTS.PAPS_NO_NETWORK.value());
                        } else {
                            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).addJsonSyntaxError(Log.VERBOSE, TAG, "searchForCarrierNameCallApi - onFailure  ", t.getLocalizedMessage());
                        }

                        onResponseCallback.onFailure();
                    }
                });
            } else {
                onResponseCallback.onFailure();
            }

        } catch (Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).addJsonSyntaxError(Log.VERBOSE, TAG, "searchForCarrierNameCallApi", e.getLocalizedMessage());
        }
    }

    /**
     * Loads the active US alerts and passes the AlertsResponse to onSuccess; activity hosts the
     * timeout dialog.
     */
    public void getAlertMessagesUS(final Activity activity, final OnResponseCallback onResponseCallback) {

        try {
            if (InternetManager.isInternetAvailable()) {
                // The app's current language, read from LocaleHelper at call time, is the
                // request's only argument.
                String language = LocaleHelper.getLanguage(ShipmentTrackerApp.getInstance().getApplicationContext());

                Call<AlertsResponse> call = RetrofitNetworkConfigurator.getInstance().getRetrofit(false, false, false).create(ShipmentService.class).getAlertsUS(language);
                APIHelper.enqueueWithRetry(call, 3, new Callback<AlertsResponse>() {
                    @Override
                    public void onResponse(Call<AlertsResponse> call, Response<AlertsResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            onResponseCallback.onSuccess(response.body());
                        } else {

                            String alertDialogTitle, alertDialogMessage;

                            // INTERNAL_SERVER_ERROR shows the timeout dialog and logs
                            // PAPS_ALERTS_TIMEOUT. Any other failing code, or a 2xx with a null
                            // body, logs PAPS_ALERTS_NO_DATA with no dialog.
                            if (response.code() == ServerCodes.INTERNAL_SERVER_ERROR) {
                                alertDialogMessage = ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_request_timeout);
                                alertDialogTitle = ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_title_attention);
                                new AlertManager(activity).showAlertDialog(alertDialogMessage, alertDialogTitle);
                                ShipmentTrackerApp.getInstance().logFirebaseAnalyticsEvent(ANALYTICS_EVENTS.PAPS_ALERTS_TIMEOUT.value());
                            } else {
                                ShipmentTrackerApp.getInstance().logFirebaseAnalyticsEvent(ANALYTICS_EVENTS.PAPS_ALERTS_NO_DATA.value());
                            }

                            onResponseCallback.onFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<AlertsResponse> call, Throwable t) {
                        // A NoConnectivityException shows the toast and logs
                        // PAPS_ALERTS_NO_NETWORK; other throwables are only logged through
                        // LogUtil.
                        if (t instanceof NoConnectivityException) {
                            ToastManager.showToast(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.no_internet), ToastManager.ERROR);
                            ShipmentTrackerApp.getInstance().logFirebaseAnalyticsEvent(ANALYTICS_EVENTS.PAPS_ALERTS_NO_NETWORK.value());
                        } else {
                            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).addJsonSyntaxError(Log.VERBOSE, TAG, "getAlertMessagesUS - onFailure  ", t.getLocalizedMessage());
                        }

                        onResponseCallback.onFailure();
                    }
                });
            } else {
                // When offline it calls only onFailure, with no toast or event, unlike the search
                // and detail methods.
                onResponseCallback.onFailure();
            }

        } catch (Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).addJsonSyntaxError(Log.VERBOSE, TAG, "getAlertMessagesUS", e.getLocalizedMessage());
        }
    }

    /**
     * Fetches proforma data by sbNumber and pin and hands the ProformaPrefetchResponse to
     * onSuccess without looking at its content.
     */
    public void proformaPrefetchCallApi(String sbNumber, String pin, final OnResponseCallback onResponseCallback) {

        try {
            if (InternetManager.isInternetAvailable()) {

                Call<ProformaPrefetchResponse> call = RetrofitNetworkConfigurator.getInstance()
                        .getRetrofit(false, false, true).create(ShipmentService.class)
                        .proformaPreFetch(sbNumber, pin);
                APIHelper.enqueueWithRetry(call, 3, new Callback<ProformaPrefetchResponse>() {
                    @Override
                    public void onResponse(Call<ProformaPrefetchResponse> call, Response<ProformaPrefetchResponse> response) {
                        // Success needs only a 2xx reply with a body; any status carried inside
                        // the response body is left to the caller.
                        if (response.isSuccessful() && response.body() != null) {

                            onResponseCallback.onSuccess(response.body());

                        } else {
                            onResponseCallback.onFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<ProformaPrefetchResponse> call, Throwable t) {
                        // Unlike the search, alert and carrier methods, the no-connectivity path
                        // here shows the toast without logging an analytics event.
                        if (t instanceof NoConnectivityException) {
                            ToastManager.showToast(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.no_internet), ToastManager.ERROR);
                        } else {
                            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).addJsonSyntaxError(Log.VERBOSE, TAG, "proformaPrefetchCallApi - onFailure  ", t.getLocalizedMessage());
                        }

                        onResponseCallback.onFailure();
                    }
                });
            } else {
                onResponseCallback.onFailure();
            }

        } catch (Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).addJsonSyntaxError(Log.VERBOSE, TAG, "proformaPrefetchCallApi", e.getLocalizedMessage());
        }
    }

    /**
     * Submits a proforma update. sbNumber, pin, scac, bolNumber and portOfEntry are passed in that
     * order to ShipmentService.proformaUpdate, so swapping two of these String arguments still
     * compiles but sends the wrong values.
     */
    public void proformaUpdateCallApi(String sbNumber, String pin, String scac, String bolNumber, String portOfEntry, final OnResponseCallback onResponseCallback) {

        try {
            if (InternetManager.isInternetAvailable()) {

                Call<ProformaUpdateResponse> call = RetrofitNetworkConfigurator.getInstance()
                        .getRetrofit(false, false, true).create(ShipmentService.class)
                        .proformaUpdate(sbNumber, pin, scac, bolNumber, portOfEntry);
                APIHelper.enqueueWithRetry(call, 3, new Callback<ProformaUpdateResponse>() {
                    @Override
                    public void onResponse(Call<ProformaUpdateResponse> call, Response<ProformaUpdateResponse> response) {
                        // A 2xx reply with a body is handed over unchecked; failing codes call
                        // onFailure with no dialog or event.
                        if (response.isSuccessful() && response.body() != null) {

                            onResponseCallback.onSuccess(response.body());

                        } else {
                            onResponseCallback.onFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<ProformaUpdateResponse> call, Throwable t) {
                        // As in the prefetch, only a NoConnectivityException shows a toast, with
                        // no analytics event; other throwables go to LogUtil.
                        if (t instanceof NoConnectivityException) {
                            ToastManager.showToast(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.no_internet), ToastManager.ERROR);
                        } else {
                            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).addJsonSyntaxError(Log.VERBOSE, TAG, "proformaUpdateCallApi - onFailure  ", t.getLocalizedMessage());
                        }

                        onResponseCallback.onFailure();
                    }
                });
            } else {
                onResponseCallback.onFailure();
            }

        } catch (Exception e) {
            // Build or enqueue errors are logged only, as in the other methods of this class.
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).addJsonSyntaxError(Log.VERBOSE, TAG, "proformaUpdateCallApi", e.getLocalizedMessage());
        }
    }
}
