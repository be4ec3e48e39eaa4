/*
 * Wraps each shipment and authorization endpoint of ShipmentService in a method that checks
 * connectivity, builds the service from the shared RetrofitNetworkConfigurator, stores the new
 * Call in a field and enqueues it through APIHelper.enqueueWithRetry. Each callback turns the
 * reply into either onSuccess with a payload or onFailure on the caller's OnResponseCallback.
 * Transport failures show a no-internet toast when the cause is NoConnectivityException and are
 * logged otherwise. Callers reach the methods through the lazily created singleton. A separate
 * AsyncTask loads AWS Cognito credentials into LocalCache and, once done, runs a copy of the
 * stored AuthVm call before reporting success.
 */
package com.talvano.shipmenttracker.server.controllers;

import android.content.Context;
import android.os.AsyncTask;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.talvano.shipmenttracker.R;
import com.talvano.shipmenttracker.ShipmentTrackerApp;
import com.talvano.shipmenttracker.cache.LocalCache;
import com.talvano.shipmenttracker.constants.Constants;
import com.talvano.shipmenttracker.interfaces.OnResponseCallback;
import com.talvano.shipmenttracker.managers.InternetManager;
import com.talvano.shipmenttracker.managers.ToastManager;
import com.talvano.shipmenttracker.server.exception.NoConnectivityException;
import com.talvano.shipmenttracker.server.models.jsonModels.AddSubscription;
import com.talvano.shipmenttracker.server.models.jsonModels.AuthVm;
import com.talvano.shipmenttracker.server.models.jsonModels.BasicResponse;
import com.talvano.shipmenttracker.server.models.jsonModels.FindShipmentResponseCa;
import com.talvano.shipmenttracker.server.retrofit.APIHelper;
import com.talvano.shipmenttracker.server.retrofit.RetrofitNetworkConfigurator;
import com.talvano.shipmenttracker.server.services.ShipmentService;
import com.talvano.shipmenttracker.utils.LocaleHelper;
import com.talvano.shipmenttracker.utils.LogUtil;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LivingstonAwsControllerApi {
    /**
     * Passed as the tag to every LogUtil call made from this class, including those inside the
     * anonymous callbacks and the credentials task.
     */
    public static final String TAG = "LivingstonAwsControllerApi";
    /**
     * Each Call field holds the request most recently built by its matching method and is
     * overwritten on every invocation, so only the latest request per endpoint is referenced here.
     */
    private Call<FindShipmentResponseCa> findShipmentCa;
    private Call<AuthVm> callFind;
    private Call<BasicResponse> authorizeEmailOrPhone;
    private Call<BasicResponse> addAuthorization;
    private Call<BasicResponse> deleteAuthorization;
    private Call<BasicResponse> deactivate;
    private Call<BasicResponse> reactivate;
    private Call<BasicResponse> addSubscription;
    private Call<BasicResponse> removeSubscription;
    /**
     * Starts as null, and the credentials task replays a clone of it only when it is non-null, so
     * while it stays null the replay step is simply skipped.
     */
    private Call<AuthVm> lastAuthVmApiCall = null;

    private static LivingstonAwsControllerApi instance = null;

    /**
     * Creates the instance on the first call and returns that same object afterwards, so the Call
     * fields persist between calls for as long as this instance lives.
     */
    public static LivingstonAwsControllerApi getInstance() {
        if (instance == null) {
            instance = new LivingstonAwsControllerApi();
        }
        return instance;
    }

    /**
     * Find shipment api call.
     *
     * @param shipmentkey      the shipment_key
     * @param onResponseCallback the response callback
     */
    public void findShipmentCaApi(String shipmentkey, final OnResponseCallback onResponseCallback) {
        try {
            // When offline the method shows a toast and returns without calling onSuccess or
            // onFailure, so a caller waiting on the callback hears nothing in that case.
            if (InternetManager.isInternetAvailable()) {
                Context context = ShipmentTrackerApp.getInstance().getApplicationContext();
                // The current language code from LocaleHelper is sent as the second argument of
                // findSubscriptionCa, next to the shipment key.
                String langCode = LocaleHelper.getLanguage(context);

                RetrofitNetworkConfigurator retrofitNetworkConfigurator = RetrofitNetworkConfigurator.getInstance();
                // Every method in this class asks the configurator for its Retrofit with the same
                // three false arguments and creates a fresh ShipmentService proxy from it.
                Retrofit retrofit = retrofitNetworkConfigurator.getRetrofit(false, false, false);
                ShipmentService service = retrofit.create(ShipmentService.class);
                // The Call is assigned to its field before it is enqueued, so the field already
                // refers to this request while the reply is pending.
                findShipmentCa = service.findSubscriptionCa(shipmentkey, langCode);

                // APIHelper.enqueueWithRetry receives the stored call, the value 3 and this
                // callback; the same value is used by every endpoint method in the class.
                APIHelper.enqueueWithRetry(findShipmentCa, 3, new Callback<FindShipmentResponseCa>() {
                    @Override
                    public void onResponse(Call<FindShipmentResponseCa> call, Response<FindShipmentResponseCa> response) {
                        // Only a 2xx reply with a parsed body counts as success. For example a 404
                        // reply, or a 200 reply whose body failed to parse into null, both go to
                        // onFailure with no payload.
                        if (response.isSuccessful() && response.body() != null) {
                            // The whole FindShipmentResponseCa body is the payload, with no
                            // further success flag to check.
                            onResponseCallback.onSuccess(response.body());
                        } else {
                            onResponseCallback.onFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<FindShipmentResponseCa> call, Throwable t) {
                        // Only this method also logs an analytics event for a
                        // NoConnectivityException; any other throwable is logged with its message
                        // instead of showing a toast.
                        if (t instanceof NoConnectivityException) {
                            ToastManager.showToast(ShipmentTrackerApp.getInstance()
                                    .getApplicationContext().getString(R.string.no_internet), ToastManager.ERROR);
                            ShipmentTrackerApp.getInstance().logFirebaseAnalyticsEvent(Constants.ANALYTICS_EVENTS.PARS_NO_NETWORK.value());
                        } else {
                            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).addJsonSyntaxError(LogUtil.DEBUG, TAG,
                                    "findShipmentCaApi - onFailure  ", t.getLocalizedMessage());
                        }
                        // Runs after either branch, so the caller always gets onFailure on a
                        // transport error, whether or not a toast was shown.
                        onResponseCallback.onFailure();
                    }
                });
            } else {
                // no internet connection
                ToastManager.showToast(ShipmentTrackerApp.getInstance()
                        .getApplicationContext().getString(R.string.no_internet), ToastManager.ERROR);
            }
        } catch (Exception e) {
            // Exceptions thrown while building or enqueueing the request are only logged; as in
            // the offline branch, the callback hears nothing.
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).addJsonSyntaxError(LogUtil.DEBUG, TAG,
                    "findShipmentCaApi", e.getLocalizedMessage());
        }
    }


    /**
     * Add authorization call api.
     *
     * @param authVm           the authVm
     * @param onResponseCallback the response callback
     */

    public void addAuthorizationCallApi(final AuthVm authVm, final OnResponseCallback onResponseCallback) {
        try {
            if (InternetManager.isInternetAvailable()) {
                RetrofitNetworkConfigurator retrofitNetworkConfigurator = RetrofitNetworkConfigurator.getInstance();
                Retrofit retrofit = retrofitNetworkConfigurator.getRetrofit(false, false, false);
                ShipmentService service = retrofit.create(ShipmentService.class);
                // Sends the given AuthVm as the request body of the addAuthorization endpoint.
                addAuthorization = service.addAuthorization(authVm);

                APIHelper.enqueueWithRetry(addAuthorization, 3, new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            BasicResponse basicResponse = response.body();
                            // A 2xx reply with a body is not enough: the server's success flag
                            // decides the outcome. On success the caller receives the AuthVm
                            // nested in the reply rather than the BasicResponse itself, so callers
                            // cast the payload to AuthVm.
                            if (basicResponse.getSuccess()) {
                                onResponseCallback.onSuccess(basicResponse.getAuthVm());
                            } else {
                                onResponseCallback.onFailure();
                            }
                        } else {
                            onResponseCallback.onFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        // The toast or log line is followed by onFailure in both branches; unlike
                        // findShipmentCaApi, no analytics event is recorded.
                        if (t instanceof NoConnectivityException) {
                            ToastManager.showToast(ShipmentTrackerApp.getInstance()
                                    .getApplicationContext().getString(R.string.no_internet), ToastManager.ERROR);
                        } else {
                            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).addJsonSyntaxError(LogUtil.DEBUG, TAG,
                                    "addAuthorizationCallApi - onFailure  ", t.getLocalizedMessage());
                        }
                        onResponseCallback.onFailure();
                    }
                });
            } else {
                // no internet connection
                ToastManager.showToast(ShipmentTrackerApp.getInstance()
                        .getApplicationContext().getString(R.string.no_internet), ToastManager.ERROR);
            }
        } catch (Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).addJsonSyntaxError(LogUtil.DEBUG, TAG,
                    "addAuthorizationCallApi", e.getLocalizedMessage());
        }
    }


    /**
     * Deletes an authorization for the given AuthVm, following the same connectivity check,
     * request construction and enqueue steps as addAuthorizationCallApi.
     */
    public void deleteAuthorizationCallApi(final AuthVm authVm, final OnResponseCallback onResponseCallback) {
        try {
            if (InternetManager.isInternetAvailable()) {
                RetrofitNetworkConfigurator retrofitNetworkConfigurator = RetrofitNetworkConfigurator.getInstance();
                Retrofit retrofit = retrofitNetworkConfigurator.getRetrofit(false, false, false);
                ShipmentService service = retrofit.create(ShipmentService.class);
                deleteAuthorization = service.deleteAuthorization(authVm);

                APIHelper.enqueueWithRetry(deleteAuthorization, 3, new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        // No success flag is checked here: any 2xx reply with a body is passed
                        // whole to onSuccess as a BasicResponse, even when the server marks it
                        // unsuccessful.
                        if (response.isSuccessful() && response.body() != null) {
                            onResponseCallback.onSuccess(response.body());
                        } else {
                            onResponseCallback.onFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        if (t instanceof NoConnectivityException) {
                            ToastManager.showToast(ShipmentTrackerApp.getInstance()
                                    .getApplicationContext().getString(R.string.no_internet), ToastManager.ERROR);
                        } else {
                            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).addJsonSyntaxError(LogUtil.DEBUG, TAG,
                                    "deleteAuthorizationCallApi - onFailure  ", t.getLocalizedMessage());
                        }
                        onResponseCallback.onFailure();
                    }
                });
            } else {
                // no internet connection
                ToastManager.showToast(ShipmentTrackerApp.getInstance()
                        .getApplicationContext().getString(R.string.no_internet), ToastManager.ERROR);
            }
        } catch (Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).addJsonSyntaxError(LogUtil.DEBUG, TAG,
                    "deleteAuthorizationCallApi", e.getLocalizedMessage());
        }
    }

    /**
     * Find authorization call api.
     *
     * @param authVm           the authVm
     * @param onResponseCallback the response callback
     */

    public void findAuthorizationCallApi(final AuthVm authVm, final OnResponseCallback onResponseCallback) {
        try {
            if (InternetManager.isInternetAvailable()) {
                RetrofitNetworkConfigurator retrofitNetworkConfigurator = RetrofitNetworkConfigurator.getInstance();
                Retrofit retrofit = retrofitNetworkConfigurator.getRetrofit(false, false, false);
                ShipmentService service = retrofit.create(ShipmentService.class);
                // This endpoint is typed to return an AuthVm directly rather than a BasicResponse
                // wrapper, so the body itself is the success payload.
                callFind = service.findAuthorization(authVm);

                APIHelper.enqueueWithRetry(callFind, 3, new Callback<AuthVm>() {
                    @Override
                    public void onResponse(Call<AuthVm> call, Response<AuthVm> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // The caller gets the returned AuthVm object as is; no field inside it
                            // is checked before onSuccess.
                            onResponseCallback.onSuccess(response.body());
                        } else {
                            onResponseCallback.onFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<AuthVm> call, Throwable t) {
                        if (t instanceof NoConnectivityException) {
                            ToastManager.showToast(ShipmentTrackerApp.getInstance()
                                    .getApplicationContext().getString(R.string.no_internet), ToastManager.ERROR);
                        } else {
                            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).addJsonSyntaxError(LogUtil.DEBUG, TAG,
                                    "findAuthorizationCallApi - onFailure  ", t.getLocalizedMessage());
                        }
                        onResponseCallback.onFailure();
                    }
                });
            } else {
                // no internet connection
                ToastManager.showToast(ShipmentTrackerApp.getInstance()
                        .getApplicationContext().getString(R.string.no_internet), ToastManager.ERROR);
            }
        } catch (Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).addJsonSyntaxError(LogUtil.DEBUG, TAG,
                    "findAuthorizationCallApi", e.getLocalizedMessage());
        }
    }

    /**
     * Authorize email or phone call api.
     *
     * @param authVm           the authVm
     * @param onResponseCallback the response callback
     */

    public void authorizeEmailOrPhoneCallApi(final AuthVm authVm, final OnResponseCallback onResponseCallback) {
        try {


            if (InternetManager.isInternetAvailable()) {
                RetrofitNetworkConfigurator retrofitNetworkConfigurator = RetrofitNetworkConfigurator.getInstance();
                Retrofit retrofit = retrofitNetworkConfigurator.getRetrofit(false, false, false);
                ShipmentService service = retrofit.create(ShipmentService.class);
                // Sends the AuthVm to the authorizeEmailOrPhone endpoint and keeps the Call in its
                // own field.
                authorizeEmailOrPhone = service.authorizeEmailOrPhone(authVm);

                APIHelper.enqueueWithRetry(authorizeEmailOrPhone, 3, new Callback<BasicResponse>() {

                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            BasicResponse basicResponse = response.body();
                            // Success here is judged by whether the reply carries an AuthVm, not
                            // by its success flag. For example a 200 reply with success true but
                            // no AuthVm still ends in onFailure.
                            if (basicResponse.getAuthVm() != null) {
                                onResponseCallback.onSuccess(basicResponse.getAuthVm());
                            } else {
                                onResponseCallback.onFailure();
                            }
                        } else {
                            onResponseCallback.onFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        if (t instanceof NoConnectivityException) {
                            ToastManager.showToast(ShipmentTrackerApp.getInstance()
                                    .getApplicationContext().getString(R.string.no_internet), ToastManager.ERROR);
                        } else {
                            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).addJsonSyntaxError(LogUtil.DEBUG, TAG,
                                    "authorizeEmailOrPhoneCallApi - onFailure  ", t.getLocalizedMessage());
                        }
                        // As in the other methods, both a connectivity failure and any other
                        // throwable end in onFailure after the toast or log line.
                        onResponseCallback.onFailure();
                    }
                });
            } else {
                // no internet connection
                ToastManager.showToast(ShipmentTrackerApp.getInstance()
                        .getApplicationContext().getString(R.string.no_internet), ToastManager.ERROR);
            }
        } catch (Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).addJsonSyntaxError(LogUtil.DEBUG, TAG,
                    "authorizeEmailOrPhoneCallApi", e.getLocalizedMessage());
        }
    }


    /**
     * Follows the same flow as addAuthorizationCallApi but, once the success flag is true, hands
     * the whole BasicResponse to onSuccess instead of its nested AuthVm.
     */
    public void deactivateApiCall(AuthVm authVm, final OnResponseCallback onResponseCallback) {
        try {
            if (InternetManager.isInternetAvailable()) {
                RetrofitNetworkConfigurator retrofitNetworkConfigurator = RetrofitNetworkConfigurator.getInstance();
                Retrofit retrofit = retrofitNetworkConfigurator.getRetrofit(false, false, false);
                ShipmentService service = retrofit.create(ShipmentService.class);
                deactivate = service.deactivate(authVm);

                APIHelper.enqueueWithRetry(deactivate, 3, new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            BasicResponse basicResponse = response.body();
                            // A 2xx reply whose success flag is false is treated the same as an
                            // HTTP error: onFailure with no payload.
                            if (basicResponse.getSuccess()) {
                                onResponseCallback.onSuccess(basicResponse);
                            } else {
                                onResponseCallback.onFailure();
                            }
                        } else {
                            onResponseCallback.onFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        if (t instanceof NoConnectivityException) {
                            ToastManager.showToast(ShipmentTrackerApp.getInstance()
                                    .getApplicationContext().getString(R.string.no_internet), ToastManager.ERROR);
                        } else {
                            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).addJsonSyntaxError(LogUtil.DEBUG, TAG,
                                    "deactivateApiCall - onFailure  ", t.getLocalizedMessage());
                        }
                        onResponseCallback.onFailure();
                    }
                });
            } else {
                // Same offline behaviour as the other methods: only a toast, with no callback.
                ToastManager.showToast(ShipmentTrackerApp.getInstance()
                        .getApplicationContext().getString(R.string.no_internet), ToastManager.ERROR);
            }
        } catch (Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).addJsonSyntaxError(LogUtil.DEBUG, TAG,
                    "deactivateApiCall", e.getLocalizedMessage());
        }
    }


    /**
     * Mirrors deactivateApiCall against the reactivate endpoint, with the same success rule, the
     * same BasicResponse payload and its own log text.
     */
    public void reactivateApiCall(AuthVm authVm, final OnResponseCallback onResponseCallback) {
        try {
            if (InternetManager.isInternetAvailable()) {
                RetrofitNetworkConfigurator retrofitNetworkConfigurator = RetrofitNetworkConfigurator.getInstance();
                Retrofit retrofit = retrofitNetworkConfigurator.getRetrofit(false, false, false);
                ShipmentService service = retrofit.create(ShipmentService.class);
                reactivate = service.reactivate(authVm);

                APIHelper.enqueueWithRetry(reactivate, 3, new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            BasicResponse basicResponse = response.body();
                            // The BasicResponse is delivered only when its success flag is true;
                            // otherwise the caller receives onFailure.
                            if (basicResponse.getSuccess()) {
                                onResponseCallback.onSuccess(basicResponse);
                            } else {
                                onResponseCallback.onFailure();
                            }
                        } else {
                            onResponseCallback.onFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        if (t instanceof NoConnectivityException) {
                            ToastManager.showToast(ShipmentTrackerApp.getInstance()
                                    .getApplicationContext().getString(R.string.no_internet), ToastManager.ERROR);
                        } else {
                            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).addJsonSyntaxError(LogUtil.DEBUG, TAG,
                                    "reactivateApiCall - onFailure  ", t.getLocalizedMessage());
                        }
                        onResponseCallback.onFailure();
                    }
                });
            } else {
                ToastManager.showToast(ShipmentTrackerApp.getInstance()
                        .getApplicationContext().getString(R.string.no_internet), ToastManager.ERROR);
            }
        } catch (Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).addJsonSyntaxError(LogUtil.DEBUG, TAG,
                    "reactivateApiCall", e.getLocalizedMessage());
        }
    }


    /**
     * Sends an AddSubscription body; a 2xx reply whose success flag is true yields the
     * BasicResponse, and every other outcome yields onFailure or, when offline, only a toast.
     */
    public void addSubscriptionApiCall(AddSubscription subscription, final OnResponseCallback onResponseCallback) {
        try {
            if (InternetManager.isInternetAvailable()) {
                RetrofitNetworkConfigurator retrofitNetworkConfigurator = RetrofitNetworkConfigurator.getInstance();
                Retrofit retrofit = retrofitNetworkConfigurator.getRetrofit(false, false, false);
                ShipmentService service = retrofit.create(ShipmentService.class);
                addSubscription = service.addSubscription(subscription);

                APIHelper.enqueueWithRetry(addSubscription, 3, new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            BasicResponse basicResponse = response.body();
                            // The success flag of the parsed body decides between onSuccess with
                            // the BasicResponse and onFailure.
                            if (basicResponse.getSuccess()) {
                                onResponseCallback.onSuccess(basicResponse);
                            } else {
                                onResponseCallback.onFailure();
                            }
                        } else {
                            onResponseCallback.onFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        if (t instanceof NoConnectivityException) {
                            ToastManager.showToast(ShipmentTrackerApp.getInstance()
                                    .getApplicationContext().getString(R.string.no_internet), ToastManager.ERROR);
                        } else {
                            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).addJsonSyntaxError(LogUtil.DEBUG, TAG,
                                    "addSubscriptionApiCall - onFailure  ", t.getLocalizedMessage());
                        }
                        onResponseCallback.onFailure();
                    }
                });
            } else {
                ToastManager.showToast(ShipmentTrackerApp.getInstance()
                        .getApplicationContext().getString(R.string.no_internet), ToastManager.ERROR);
            }
        } catch (Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).addJsonSyntaxError(LogUtil.DEBUG, TAG,
                    "addSubscriptionApiCall", e.getLocalizedMessage());
        }
    }

    /**
     * Takes the same AddSubscription type as addSubscriptionApiCall and differs only in the
     * ShipmentService method it invokes and the text it logs.
     */
    public void removeSubscriptionApiCall(AddSubscription subscription, final OnResponseCallback onResponseCallback) {
        try {
            if (InternetManager.isInternetAvailable()) {
                RetrofitNetworkConfigurator retrofitNetworkConfigurator = RetrofitNetworkConfigurator.getInstance();
                Retrofit retrofit = retrofitNetworkConfigurator.getRetrofit(false, false, false);
                ShipmentService service = retrofit.create(ShipmentService.class);
                removeSubscription = service.removeSubscription(subscription);

                APIHelper.enqueueWithRetry(removeSubscription, 3, new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            BasicResponse basicResponse = response.body();
                            // Same rule as addSubscriptionApiCall: the body must be present and
                            // its success flag true before the caller gets the BasicResponse.
                            if (basicResponse.getSuccess()) {
                                onResponseCallback.onSuccess(basicResponse);
                            } else {
                                onResponseCallback.onFailure();
                            }
                        } else {
                            onResponseCallback.onFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        if (t instanceof NoConnectivityException) {
                            ToastManager.showToast(ShipmentTrackerApp.getInstance()
                                    .getApplicationContext().getString(R.string.no_internet), ToastManager.ERROR);
                        } else {
                            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).addJsonSyntaxError(LogUtil.DEBUG, TAG,
                                    "removeSubscriptionApiCall - onFailure  ", t.getLocalizedMessage());
                        }
                        onResponseCallback.onFailure();
                    }
                });
            } else {
                ToastManager.showToast(ShipmentTrackerApp.getInstance()
                        .getApplicationContext().getString(R.string.no_internet), ToastManager.ERROR);
            }
        } catch (Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).addJsonSyntaxError(LogUtil.DEBUG, TAG,
                    "removeSubscriptionApiCall", e.getLocalizedMessage());
        }
    }


    /**
     * Gets the AWS credentials the JSON API is signed with; the callback hears when they are in
     * LocalCache.
     */
    public void getAwsCredentialsCallApi(final OnResponseCallback onResponseCallback) {
        // Starts the credentials task and returns at once; the callback fires later from
        // onPostExecute, which AsyncTask runs on the main thread.
        new GetCognitoProviderCredentialsAsync(onResponseCallback).execute();
    }

    /**
     * Fetches Cognito credentials and copies the access key, secret key and session token into
     * LocalCache, then replays the last stored AuthVm call and reports to the callback.
     */
    private class GetCognitoProviderCredentialsAsync extends AsyncTask<String, Void, Boolean> {

        /**
         * Kept so onPostExecute can report back to the caller that started this task.
         */
        private final OnResponseCallback onResponseCallback;

        GetCognitoProviderCredentialsAsync(OnResponseCallback onResponseCallback) {
            this.onResponseCallback = onResponseCallback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... keywords) {

            // Builds a caching Cognito provider for the US East 1 region from the application
            // context, an account id, an identity pool id and the unauthenticated and
            // authenticated role ARNs passed as literals.
            CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(ShipmentTrackerApp.getInstance().getApplicationContext(),
                    "YOUR_AWS_ACCOUNT_ID",
                    "YOUR_IDENTITY_POOL_ID",
                    "YOUR_UNAUTH_ROLE_ARN",
                    "YOUR_AUTH_ROLE_ARN",
                    Regions.US_EAST_1);
            // Refreshing the provider and then its identity provider before reading makes the keys
            // read below come from a newly fetched credential set rather than only from the
            // provider's cache.
            credentialsProvider.refresh(); // refresh the credentials from cognito service
            credentialsProvider.getIdentityProvider().refresh();

            // Each of the three lines calls getCredentials again and stores one value; the access
            // key, secret key and session token are kept as separate entries in LocalCache.
            LocalCache.getInstance().setAccessKey(credentialsProvider.getCredentials().getAWSAccessKeyId());
            LocalCache.getInstance().setSecretKey(credentialsProvider.getCredentials().getAWSSecretKey());
            LocalCache.getInstance().setSessionKey(credentialsProvider.getCredentials().getSessionToken());

            // The info log is written only after all three values have been stored.
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.INFO, TAG, "GetCognitoProviderCredentialsAsync success", null);

            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // The replay and the callback run only for a true result, and doInBackground returns
            // true whenever it reaches its end.
            if (success) {
                try {
                    // A Retrofit Call can be executed only once, so clone() makes a fresh copy of
                    // the stored AuthVm request, which then runs synchronously here; its response
                    // is not read.
                    if (lastAuthVmApiCall != null)
                        lastAuthVmApiCall.clone().execute();
                } catch (IOException e) {
                    // An IOException from the replay is only printed and does not stop the success
                    // report below.
                    e.printStackTrace();
                }
                // The caller receives the Boolean result itself as the payload, after any replay
                // has finished.
                onResponseCallback.onSuccess(success);
            }
        }
    }
}
