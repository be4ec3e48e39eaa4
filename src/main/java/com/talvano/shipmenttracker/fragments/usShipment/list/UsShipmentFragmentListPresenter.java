/*
 * Presenter for the results list. It passes layout and list setup straight back to the view. When
 * a row is tapped, it checks the file number, shows the progress bar, sends a detail request built
 * from that number through AmericanCustomsControllerApi, and reports the ShipmentDetail or a
 * failure to the view. A file number without a hyphen gets an alert instead of a request, and
 * exceptions thrown while starting the request are only logged.
 */
package com.talvano.shipmenttracker.fragments.usShipment.list;

import android.app.Activity;

import com.talvano.shipmenttracker.R;
import com.talvano.shipmenttracker.ShipmentTrackerApp;
import com.talvano.shipmenttracker.interfaces.BaseView;
import com.talvano.shipmenttracker.interfaces.OnResponseCallback;
import com.talvano.shipmenttracker.managers.AlertManager;
import com.talvano.shipmenttracker.server.controllers.AmericanCustomsControllerApi;
import com.talvano.shipmenttracker.server.models.xmlModels.us.detailsShipment.justDetails.JustDetailsShipmentResponseEnvelope;
import com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.request.XmlGeneratorRequests;
import com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response.ResultRecord;
import com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response.ShipmentDetail;
import com.talvano.shipmenttracker.utils.LogUtil;

import java.util.List;

public class UsShipmentFragmentListPresenter {
    public static final String TAG = UsShipmentFragmentListPresenter.class.getSimpleName();
    private UsShipmentFragmentListPresenter.View view;

    public UsShipmentFragmentListPresenter(UsShipmentFragmentListPresenter.View view) {
        this.view = view;
    }

    public void setLayoutScreen() {
        view.setLayoutData();
    }

    public void populateAdapter(List<ResultRecord> resultRecordList) {
        view.showListData(resultRecordList);
    }

    public void searchForShipmentDetailsOnItemClick(String fileNumberToSearch, Activity activity) {
        try {
            // A null or empty number returns silently, with neither a request nor an alert.
            if (fileNumberToSearch != null && !fileNumberToSearch.isEmpty()) {
                // "123-456" splits into two parts and is searched; "123456" gives one part and
                // shows the alert below. split drops trailing empty strings, so "123-" also counts
                // as one part.
                int length = fileNumberToSearch.split("-").length;
                if (length != 1) {
                    view.showProgressBar("");
                    AmericanCustomsControllerApi.getInstance().findShipmentDetailsOnClickItemListCallApi(XmlGeneratorRequests.generateFindShipmentDetailsXMLUs(fileNumberToSearch), activity, new OnResponseCallback() {
                        @Override
                        public void onSuccess(Object model) {
                            JustDetailsShipmentResponseEnvelope justDetailsShipmentResponseEnvelope = (JustDetailsShipmentResponseEnvelope) model;
                            // All five links are checked, so a reply missing any of them reports
                            // failure instead of throwing NullPointerException.
                            if (justDetailsShipmentResponseEnvelope != null &&
                                    justDetailsShipmentResponseEnvelope.getBody() != null &&
                                    justDetailsShipmentResponseEnvelope.getBody().getGetShipmentDetailResponse() != null &&
                                    justDetailsShipmentResponseEnvelope.getBody().getGetShipmentDetailResponse().getGetShipmentDetailResult() != null &&
                                    justDetailsShipmentResponseEnvelope.getBody().getGetShipmentDetailResponse().getGetShipmentDetailResult().getShipmentDetail() != null) {
                                view.searchForShipmentDetailsOnItemClickSuccess(justDetailsShipmentResponseEnvelope.getBody().getGetShipmentDetailResponse().getGetShipmentDetailResult().getShipmentDetail());
                            } else {
                                view.searchForShipmentDetailsOnItemClickFailure();
                            }

                            // On success the bar is hidden after the view has been told; onFailure
                            // hides it first.
                            view.hideProgressBar();
                        }

                        @Override
                        public void onFailure() {
                            view.hideProgressBar();
                            view.searchForShipmentDetailsOnItemClickFailure();
                        }

                    });
                } else {
                    // The text is taken from the application context, while the dialog is built on
                    // the activity passed in.
                    new AlertManager(activity).showAlertDialog(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_no_file_number), ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_title_attention));
                }
            }
        } catch (Exception ex) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "searchForShipmentDetails ", ex);
        }
    }

    /**
     * Callbacks the presenter reports to; the progress bar and setLayoutData calls come from
     * BaseView.
     */
    public interface View extends BaseView {
        void showListData(List<ResultRecord> resultRecordList);

        void searchForShipmentDetailsOnItemClickSuccess(ShipmentDetail shipmentDetail);

        void searchForShipmentDetailsOnItemClickFailure();
    }
}
