/*
 * Presenter for the BOL tab. It passes layout setup and scan requests on to its View.
 * runBarcodeScanner catches and logs any exception the view throws, so the exception does not
 * reach the click listener that called it.
 */
package com.talvano.shipmenttracker.fragments.BOL;

import com.talvano.shipmenttracker.ShipmentTrackerApp;
import com.talvano.shipmenttracker.interfaces.BaseView;
import com.talvano.shipmenttracker.utils.LogUtil;

public class BolShipmentFragmentPresenter {

    public interface View extends BaseView {
        void runBarcodeScannerActivity();
    }

    public static final String TAG = "BolShipmentFragmentPresenter";
    private View view;

    //Constructor
    public BolShipmentFragmentPresenter(View view){
        this.view = view;
    }
    public void setLayoutScreen() {
        view.setLayoutData();
    }

    public void runBarcodeScanner() {
        try {
            view.runBarcodeScannerActivity();
        }catch (Exception e){
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "runBarcodeScanner ", e);
        }
    }
}
