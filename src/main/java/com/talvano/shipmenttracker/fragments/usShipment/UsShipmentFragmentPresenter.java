/*
 * Drives the US shipment search screen for the view it is built with. setLayoutScreen hands layout
 * setup back to the view. searchData turns a DoSearchRequest into request XML, sends it through
 * the AmericanCustomsControllerApi singleton, and reports either the search result or an "error"
 * message. searchForCarrierName looks up a carrier name for a code, and runBarcodeScanner asks the
 * view to start scanning. The presenter keeps only the view and the last search reply, and every
 * outcome goes back through the View interface, whose BaseView part supplies the progress bar
 * calls.
 */
package com.talvano.shipmenttracker.fragments.usShipment;

import android.app.Activity;

import com.talvano.shipmenttracker.ShipmentTrackerApp;
import com.talvano.shipmenttracker.interfaces.BaseView;
import com.talvano.shipmenttracker.interfaces.OnResponseCallback;
import com.talvano.shipmenttracker.server.controllers.AmericanCustomsControllerApi;
import com.talvano.shipmenttracker.server.models.xmlModels.us.DoSearchRequest;
import com.talvano.shipmenttracker.server.models.xmlModels.us.detailsShipment.DetailsGetShipmentDetailResult;
import com.talvano.shipmenttracker.server.models.xmlModels.us.detailsShipment.DetailsShipmentResponseEnvelope;
import com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.request.XmlGeneratorRequests;
import com.talvano.shipmenttracker.utils.LogUtil;

public class UsShipmentFragmentPresenter
{
    public static final String TAG = UsShipmentFragmentPresenter.class.getSimpleName();
    private UsShipmentFragmentPresenter.View view;
    /**
     * Holds the reply last passed to onSuccess; each search overwrites it, and it is read only
     * inside that callback.
     */
    private DetailsShipmentResponseEnvelope findShipmentResponseEnvelope;

    public UsShipmentFragmentPresenter(UsShipmentFragmentPresenter.View view)
    {
        this.view = view;
    }

    public void setLayoutScreen()
    {
        view.setLayoutData();
    }

    public void searchData(DoSearchRequest doSearchRequest, Activity activity)
    {
        try
        {
            // The bar is shown before the call so that each way out below (success, failure,
            // exception) has a bar to hide.
            view.showProgressBar("");

            AmericanCustomsControllerApi.getInstance().findShipmentCallApi(XmlGeneratorRequests.generateDoSearchForXMLUs(doSearchRequest), new OnResponseCallback()
            {
                @Override
                public void onSuccess(Object model)
                {
                    findShipmentResponseEnvelope = (DetailsShipmentResponseEnvelope) model;
                    // Each link of the chain is checked, so a reply that lacks a body, search
                    // response, search result, results list or record list goes to
                    // searchResultsFailure instead of throwing NullPointerException. Only a reply
                    // with all six present reaches searchResultsSuccess.
                    if (findShipmentResponseEnvelope != null &&
                            findShipmentResponseEnvelope.getBody() != null &&
                            findShipmentResponseEnvelope.getBody().getDoSearchResponse() != null &&
                            findShipmentResponseEnvelope.getBody().getDoSearchResponse().getDoSearchResult() != null &&
                            findShipmentResponseEnvelope.getBody().getDoSearchResponse().getDoSearchResult().getResultsList() != null &&
                            findShipmentResponseEnvelope.getBody().getDoSearchResponse().getDoSearchResult().getResultsList().getResultRecord() != null)
                    {
                        // The view gets the search result object rather than the whole envelope,
                        // so it can reach the results list directly.
                        view.searchResultsSuccess(findShipmentResponseEnvelope.getBody().getDoSearchResponse().getDoSearchResult());
                    }
                    else
                    {
                        view.searchResultsFailure("error");
                    }

                    // On this path the bar is hidden after the view has been told; onFailure hides
                    // it first.
                    view.hideProgressBar();
                }

                @Override
                public void onFailure()
                {
                    view.hideProgressBar();
                    view.searchResultsFailure("error");
                }
            }, activity);
        }
        catch (Exception ex)
        {
            // Only exceptions thrown while building or sending the request are logged here. The
            // progress bar shown above is hidden and the view told of the failure.
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "searchData ", ex);
            view.hideProgressBar();
            view.searchResultsFailure("error");
        }
    }

    public void searchForCarrierName(String carrierCode)
    {
        try
        {
            // The success callback casts the reply to String and hands it to the view; a failed
            // lookup calls nothing on the view.
            AmericanCustomsControllerApi.getInstance().searchForCarrierNameCallApi(carrierCode, new OnResponseCallback()
            {
                @Override
                public void onSuccess(Object model)
                {
                    String carrierName = (String) model;
                    view.searchForCarrierNameSuccess(carrierName);
                }

                @Override
                public void onFailure()
                {

                }
            });
        }
        catch (Exception ex)
        {
            // Only exceptions thrown while starting the lookup land here, and they are logged
            // without telling the view.
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "searchForCarrierName ", ex);
        }
    }

    public void runBarcodeScanner()
    {
        try
        {
            // An exception from starting the scanner is logged here instead of reaching the
            // caller.
            view.runBarcodeScannerActivity();
        }
        catch (Exception ex)
        {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "runBarcodeScanner ", ex);
        }
    }

    /**
     * Callbacks the presenter reports to; showProgressBar, hideProgressBar and setLayoutData, used
     * above, come from BaseView.
     */
    public interface View extends BaseView
    {
        void searchResultsSuccess(DetailsGetShipmentDetailResult getShipmentDetailResult);

        void searchResultsFailure(String message);

        void searchForCarrierNameSuccess(String carrierName);

        void runBarcodeScannerActivity();
    }
}
