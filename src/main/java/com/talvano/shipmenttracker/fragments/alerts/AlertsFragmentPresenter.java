/*
 * Connects the alerts view to the US and Canadian customs API controllers. The view is passed in
 * through the constructor and receives every outcome. setLayoutScreen hands layout setup back to
 * the view, and each fetch method starts a request whose callback reports either success or
 * failure. A null or empty response counts as a failure, so the success methods always receive at
 * least one alert. An exception thrown while starting a request is logged instead of propagating.
 */
package com.talvano.shipmenttracker.fragments.alerts;

import android.app.Activity;

import com.talvano.shipmenttracker.ShipmentTrackerApp;
import com.talvano.shipmenttracker.interfaces.BaseView;
import com.talvano.shipmenttracker.interfaces.OnResponseCallback;
import com.talvano.shipmenttracker.server.controllers.AmericanCustomsControllerApi;
import com.talvano.shipmenttracker.server.controllers.CanadianCustomsControllerApi;
import com.talvano.shipmenttracker.server.models.jsonModels.AlertsResponse;
import com.talvano.shipmenttracker.utils.LogUtil;

public class AlertsFragmentPresenter {

    private AlertsFragmentPresenter.View view;

    public static final String TAG = AlertsFragmentPresenter.class.getSimpleName();

    /**
     * Outcome callbacks for each country; the progress and layout methods called in this class
     * come from BaseView.
     */
    public interface View extends BaseView {

        void getUSAlertsSuccess(AlertsResponse data);

        void getUSAlertsFailure();

        void getCAAlertsSuccess(AlertsResponse data);

        void getCAAlertsFailure();

    }

    public AlertsFragmentPresenter(AlertsFragmentPresenter.View view) {
        this.view = view;
    }

    public void setLayoutScreen() {

        view.setLayoutData();
    }

    public void getUSAlerts(Activity activity) {
        try {
            // The bar is shown only by the US request; it is hidden by either US outcome and by a
            // CA success, whichever comes first.
            view.showProgressBar("");
            AmericanCustomsControllerApi.getInstance().getAlertMessagesUS(activity, new OnResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    AlertsResponse obj = (AlertsResponse) data;
                    // This check lets the view read element 0 of a successful response without a
                    // size check.
                    if (obj != null && !obj.isEmpty()) {
                        view.getUSAlertsSuccess(obj);
                    } else {
                        view.getUSAlertsFailure();
                    }
                    view.hideProgressBar();
                }

                @Override
                public void onFailure() {
                    view.getUSAlertsFailure();
                    view.hideProgressBar();
                }
            });
        } catch (Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext())
                    .add(LogUtil.DEBUG, TAG, "getUSAlerts ", e);
        }
    }

    public void getCAAlerts() {
        try {
            // Unlike the US request, this one does not show the progress bar itself.
            CanadianCustomsControllerApi.getInstance().getAlertMessagesCA(new OnResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    AlertsResponse obj = (AlertsResponse) data;
                    if (obj != null && !obj.isEmpty()) {
                        view.getCAAlertsSuccess(obj);
                    } else {
                        view.getCAAlertsFailure();
                    }
                    view.hideProgressBar();
                }

                @Override
                public void onFailure() {
                    view.getCAAlertsFailure();
                }
            });
        } catch (Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext())
                    .add(LogUtil.DEBUG, TAG, "getCAAlerts ", e);
        }
    }
}
