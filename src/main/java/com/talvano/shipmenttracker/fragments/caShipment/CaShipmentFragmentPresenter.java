/*
 * Presenter for the Canadian shipment search screen: it triggers view setup, runs the PARS-number
 * lookup and sends the outcome back to its View. searchData starts the request only when
 * StorageManager returns stored user data. It shows the progress bar and then hides it in both the
 * success and the failure callback. A null response on success is reported with the same "no
 * records" message as a failed request.
 */
package com.talvano.shipmenttracker.fragments.caShipment;

import android.app.Activity;

import com.talvano.shipmenttracker.R;
import com.talvano.shipmenttracker.ShipmentTrackerApp;
import com.talvano.shipmenttracker.interfaces.BaseView;
import com.talvano.shipmenttracker.interfaces.OnResponseCallback;
import com.talvano.shipmenttracker.managers.StorageManager;
import com.talvano.shipmenttracker.server.controllers.LivingstonAwsControllerApi;
import com.talvano.shipmenttracker.server.models.jsonModels.FindShipmentResponseCa;
import com.talvano.shipmenttracker.server.models.xmlModels.ca.findShipment.request.FindShipmentCARequest;
import com.talvano.shipmenttracker.utils.LogUtil;

public class CaShipmentFragmentPresenter {
    public static final String TAG = "CaShipmentFragmentPresenter";
    /**
     * Held for the presenter's lifetime; the API callbacks use it whenever the request completes.
     */
    private View view;

    public CaShipmentFragmentPresenter(View view) {
        this.view = view;
    }

    public void setLayoutScreen() {
        view.setLayoutData();
    }

    public void searchData(FindShipmentCARequest findShipmentCARequest, Activity activity) {
        try {
            // With no stored user data, nothing happens: no progress bar, no request and no
            // callback to the view.
            if (StorageManager.getInstance().readUserData() != null) {
                view.showProgressBar("");
                LivingstonAwsControllerApi.getInstance().findShipmentCaApi(findShipmentCARequest.getParsNbr(), new OnResponseCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        view.hideProgressBar();
                        // The callback hands back an Object, which is cast to the Canadian
                        // response type this API returns.
                        FindShipmentResponseCa findShipmentResponseCa = (FindShipmentResponseCa) response;
                        if (findShipmentResponseCa != null) {
                            view.searchResultsSuccess(findShipmentResponseCa);
                        } else {
                            view.searchResultsFailure(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_no_records_matched));
                        }
                    }

                    @Override
                    public void onFailure() {
                        // On failure, the message is delivered before the progress bar is hidden,
                        // the reverse of the success path.
                        view.searchResultsFailure(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_no_records_matched));
                        view.hideProgressBar();
                    }
                });
            }
        } catch (Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "searchData ", e);
        }
    }

    public void runBarcodeScanner() {
        try {
            // Any exception from the view's scanner launch is caught and logged here.
            view.runBarcodeScannerActivity();
        } catch (Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "runBarcodeScanner ", e);
        }
    }

    /**
     * Declares only the search and scanner callbacks; showProgressBar, hideProgressBar and
     * setLayoutData, which this presenter also calls, come from BaseView.
     */
    public interface View extends BaseView{
        void searchResultsSuccess(FindShipmentResponseCa findShipmentResponseCa);
        void searchResultsFailure(final String errorMessage);
        void runBarcodeScannerActivity();
    }
}
