/*
 * Runs the requests of the bill-of-lading data-entry screen and reports each reply back through
 * the View callbacks. submitData sends five form values as a proforma update. proformaPrefetch
 * sends only the SB number and PIN. addSubscription sends the stored user's authorization token
 * with a file number. Each request shows the progress bar before it starts, and its callbacks hide
 * it again. An exception thrown while a request is being started is caught and logged, and the
 * view then gets no result callback.
 */
package com.talvano.shipmenttracker.fragments.BOL;

import com.talvano.shipmenttracker.R;
import com.talvano.shipmenttracker.ShipmentTrackerApp;
import com.talvano.shipmenttracker.interfaces.BaseView;
import com.talvano.shipmenttracker.interfaces.OnResponseCallback;
import com.talvano.shipmenttracker.managers.StorageManager;
import com.talvano.shipmenttracker.server.controllers.AmericanCustomsControllerApi;
import com.talvano.shipmenttracker.server.controllers.LivingstonAwsControllerApi;
import com.talvano.shipmenttracker.server.models.jsonModels.AddSubscription;
import com.talvano.shipmenttracker.server.models.jsonModels.AuthVm;
import com.talvano.shipmenttracker.server.models.jsonModels.BasicResponse;
import com.talvano.shipmenttracker.server.models.jsonModels.ProformaPrefetchResponse;
import com.talvano.shipmenttracker.server.models.jsonModels.ProformaUpdateResponse;
import com.talvano.shipmenttracker.utils.LogUtil;

public class BolShipmentEnterDataFragmentPresenter {

    /**
     * Contract the hosting screen implements. The presenter calls these success and failure
     * methods from the API callbacks, and it uses the progress-bar methods and setLayoutData from
     * BaseView.
     */
    public interface View extends BaseView {
        void submitDataSuccess(ProformaUpdateResponse response);
        void submitDataFailure();
        void proformaPrefetchSuccess(ProformaPrefetchResponse response);
        void proformaPrefetchFailure();
        void addSubscriptionSuccess(String message);
        void addSubscriptionFailure(String message);
    }

    public static final String TAG = "BolShipmentEnterDataFragmentPresenter";
    private View view;
    /**
     * Holds the last subscription reply. It is written and read only inside addSubscription's
     * success callback.
     */
    private BasicResponse basicResponse;

    public BolShipmentEnterDataFragmentPresenter( View view){
        this.view = view;
    }
    /**
     * Asks the view to wire up its own layout, so the view's setup runs when the presenter calls
     * for it.
     */
    public void setLayoutScreen() {
        view.setLayoutData();
    }

    public void submitData(String sb_number, String pin_number, String scac_bill_master, String bol_house, String port_of_entry) {
        try {
            // Shown before the call so that whichever callback the API invokes can hide it.
            view.showProgressBar("");
            AmericanCustomsControllerApi.getInstance().proformaUpdateCallApi(sb_number, pin_number, scac_bill_master, bol_house, port_of_entry, new OnResponseCallback() {
                @Override
                public void onSuccess(Object object) {
                    // The cast assumes the API delivers a ProformaUpdateResponse. A null body is
                    // reported through submitDataFailure, the same as a failed request.
                    ProformaUpdateResponse responseBody = (ProformaUpdateResponse) object;
                    if(responseBody!=null)
                        view.submitDataSuccess(responseBody);
                    else
                        view.submitDataFailure();
                    view.hideProgressBar();
                }

                @Override
                public void onFailure() {
                    view.hideProgressBar();
                    view.submitDataFailure();
                }
            });
        }catch (Exception e){
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "submitData ", e);
        }
    }

    public void proformaPrefetch(String sb_number, String pin_number) {
        try {
            view.showProgressBar("");
            AmericanCustomsControllerApi.getInstance().proformaPrefetchCallApi(sb_number, pin_number, new OnResponseCallback() {
                @Override
                public void onSuccess(Object object) {
                    ProformaPrefetchResponse responseBody = (ProformaPrefetchResponse) object;
                    // A null body is not passed on: only the progress bar is hidden, and no
                    // failure method is called.
                    if(responseBody!=null)
                        view.proformaPrefetchSuccess(responseBody);
                    view.hideProgressBar();
                }

                @Override
                public void onFailure() {
                    // A failed prefetch only hides the progress bar. proformaPrefetchFailure is
                    // not called here, so the view's fields stay as they were.
                    view.hideProgressBar();
                }
            });
        }catch (Exception e){
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "proformaPrefetch ", e);
        }
    }

    //Subscription Call Api
    protected void addSubscription(String fileNumber){
        try{
            // When no user data is stored, nothing is sent, no progress bar appears and the view
            // gets no callback.
            if(StorageManager.getInstance().readUserData()!=null) {
                AuthVm authVm = StorageManager.getInstance().readUserData();
                if(authVm!=null) {
                    AddSubscription addSubscription = new AddSubscription();
                    addSubscription.setAuthorizationToken(authVm.getAuthorizationToken());
                    addSubscription.setFileNumber(fileNumber);

                    // Shown only after the request body is built, so a missing user never leaves a
                    // progress bar on screen.
                    view.showProgressBar("");
                    LivingstonAwsControllerApi.getInstance().addSubscriptionApiCall(addSubscription, new OnResponseCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            view.hideProgressBar();
                            basicResponse = (BasicResponse) object;
                            // Three known server messages are matched ignoring case, so
                            // "subscription already exists" still takes the second branch. Each of
                            // the three is turned into its own localized text, and all are passed
                            // through addSubscriptionSuccess. Any other message hides the progress
                            // bar and calls no view method.
                            if (basicResponse.getMessage().equalsIgnoreCase("Subscription Added Successfully")) {
                                view.addSubscriptionSuccess(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.shipment_detail_footer_shipment_added));
                            } else if (basicResponse.getMessage().equalsIgnoreCase("Subscription already exists")) {
                                view.addSubscriptionSuccess(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.shipment_detail_footer_shipment_already_added));
                            } else if (basicResponse.getMessage().equalsIgnoreCase("Subscription reactivated")) {
                                view.addSubscriptionSuccess(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.shipment_detail_footer_shipment_renewed));
                            }
                        }

                        @Override
                        public void onFailure() {
                            // A failed request has no message of its own.
                            view.addSubscriptionFailure(null);
                            // The failure callback runs first, and the progress bar is hidden
                            // after it.
                            view.hideProgressBar();
                        }
                    });
                }
            }
        }catch (Exception e){
            // Exceptions are logged at DEBUG level under this class's tag together with the method
            // name.
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "addSubscription ", e);
        }
    }
}
