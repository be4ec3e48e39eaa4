/*
 * Connects the shipments list screen to the remote services. Most request methods check stored
 * user data or their arguments, show the view's progress bar, call a controller singleton with an
 * OnResponseCallback, and report the outcome to a View callback before or after hiding the bar. US
 * detail lookups send an XML request, built from a file number, to the customs controller. CA
 * lookups and subscription calls go to the other controller. The forward methods open a
 * three-choice dialog whose email or SMS button runs a detail search and hands the result to
 * ForwardShipment with the matching flag. Exceptions raised inside the try blocks are logged at
 * debug level and not rethrown.
 */
package com.talvano.shipmenttracker.fragments.shipments;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.talvano.shipmenttracker.R;
import com.talvano.shipmenttracker.ShipmentTrackerApp;
import com.talvano.shipmenttracker.forward.ForwardShipment;
import com.talvano.shipmenttracker.interfaces.BaseView;
import com.talvano.shipmenttracker.interfaces.OnResponseCallback;
import com.talvano.shipmenttracker.managers.AlertManager;
import com.talvano.shipmenttracker.managers.StorageManager;
import com.talvano.shipmenttracker.server.controllers.AmericanCustomsControllerApi;
import com.talvano.shipmenttracker.server.controllers.LivingstonAwsControllerApi;
import com.talvano.shipmenttracker.server.models.jsonModels.AddSubscription;
import com.talvano.shipmenttracker.server.models.jsonModels.AuthVm;
import com.talvano.shipmenttracker.server.models.jsonModels.FindShipmentResponseCa;
import com.talvano.shipmenttracker.server.models.jsonModels.Subscription;
import com.talvano.shipmenttracker.server.models.xmlModels.ca.findShipment.request.FindShipmentCARequest;
import com.talvano.shipmenttracker.server.models.xmlModels.ca.findShipment.response.FindShipmentResult;
import com.talvano.shipmenttracker.server.models.xmlModels.us.detailsShipment.justDetails.JustDetailsShipmentResponseEnvelope;
import com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.request.XmlGeneratorRequests;
import com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response.ResultRecord;
import com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response.ShipmentDetail;
import com.talvano.shipmenttracker.utils.LogUtil;

import java.util.List;

/**
 * Keeps no state beyond the View given to the constructor, and every callback reports through that
 * one reference, so the view must be set before any other method is called.
 */
public class MyShipmentsFragmentListPresenter {

    private View view;
    public static final String TAG = "MyShipmentsFragmentListPresenter";

    /**
     * Methods the list screen implements; the progress-bar and layout methods come from BaseView,
     * and each request below reports to a success and a failure method declared here.
     */
    public interface View extends BaseView {
        void showListData(List<Subscription> subscriptions);
        void showListDataFailure(String message);

        void searchShipmentDetailsOnItemClickUSSuccess(ShipmentDetail shipmentDetail, Subscription subscription);
        void searchShipmentDetailsOnItemClickUSFailure();
        void searchShipmentDetailsOnItemClickCASuccess(FindShipmentResponseCa shipmentDetail);
        void searchShipmentDetailsOnItemClickCAFailure(String error);
        void removeSubscriptionSuccess(Object subscription);
        void removeSubscriptionFailure();
        /**
         * Called by removeSubscription when a US record has neither a file number longer than four
         * characters nor both a carrier and a master bill.
         */
        void isPossibleDoSubscriptionFailure();

    }

    public MyShipmentsFragmentListPresenter(View view){
        this.view = view;
    }

    /**
     * Configuring the screen data
     */
    public void setLayoutScreen(){
        view.setLayoutData();
    }

    /**
     * Populate the adapter
     */
    public void populateAdapter(){
        try {

            // Without stored user data nothing happens: there is no progress bar, no request and
            // no view callback, so the list keeps whatever it shows.
            if(StorageManager.getInstance().readUserData() != null){
                // A fresh AuthVm carries only the saved token; the answer comes back as a model
                // that may hold a renewed token and the subscriptions.
                AuthVm auth = new AuthVm();
                auth.setAuthorizationToken(StorageManager.getInstance().readUserData().getAuthorizationToken());

                view.showProgressBar("");

                LivingstonAwsControllerApi.getInstance().findAuthorizationCallApi(auth, new OnResponseCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        AuthVm model = (AuthVm) object;

                        // An error message, such as an expired token, is shown to the user and the
                        // list keeps its rows; otherwise the list is shown from this response.
                        if(model.getErrorMessage() != null && !model.getErrorMessage().isEmpty()){
                            view.showListDataFailure(model.getErrorMessage());
                        }else{
                            if(model.getAuthorizationToken() != null){
                                // Saving the returned model replaces the stored user data, so
                                // later calls read its token; an answer without a token leaves the
                                // previous data in place.
                                StorageManager.getInstance().storeUserData(model);
                            }

                            // The view must accept whatever getSubscriptions returns, including
                            // null.
                            view.showListData(model.getSubscriptions());
                        }
                        view.hideProgressBar();
                    }

                    @Override
                    public void onFailure() {
                        // On a transport failure only the bar is hidden; the view gets no failure
                        // call and the list stays as it was.
                        view.hideProgressBar();
                    }
                });

            }

        }catch (Exception e){
            // Errors raised while building or starting the call are logged and swallowed, so the
            // caller receives no signal.
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "populateAdapter ", e);
        }
    }

    /**
     * Searching shipments data withe list click
     */
    public void searchShipmentDetailsOnItemClickUS(final Subscription subscription, Activity activity){
        try {
            // An empty file number makes the click do nothing.
            if(subscription != null && !subscription.getFileNumber().isEmpty()){

                // A file number with no hyphen splits into one piece and is treated as missing.
                // For example, "12345" gives length 1 and shows the alert, while "12-345" gives
                // two pieces and goes on to the request.
                String[] file_numArray = subscription.getFileNumber().split("-");

                if(file_numArray.length == 1){
                    new AlertManager(activity).showAlertDialog(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_no_file_number), ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_title_attention));
                }else{
                    view.showProgressBar("");

                    // The XML body is built from the whole file number, not from a split piece,
                    // and the activity is passed to the controller along with it.
                    AmericanCustomsControllerApi.getInstance().findShipmentDetailsOnClickItemListCallApi(XmlGeneratorRequests.generateFindShipmentDetailsXMLUs(subscription.getFileNumber()), activity, new OnResponseCallback() {
                        @Override
                        public void onSuccess(Object object) {

                            JustDetailsShipmentResponseEnvelope responseRequest = (JustDetailsShipmentResponseEnvelope) object;
                            if(responseRequest != null){
                                // Every level of the response envelope may be absent, and only a
                                // present ShipmentDetail counts as success; a missing level at any
                                // depth falls to the failure call.
                                if(responseRequest.getBody() != null && responseRequest.getBody().getGetShipmentDetailResponse() != null && responseRequest.getBody().getGetShipmentDetailResponse().getGetShipmentDetailResult() != null && responseRequest.getBody().getGetShipmentDetailResponse().getGetShipmentDetailResult().getShipmentDetail() != null){
                                    // The clicked subscription is passed back with the detail so
                                    // the view can pair the two.
                                    view.searchShipmentDetailsOnItemClickUSSuccess(responseRequest.getBody().getGetShipmentDetailResponse().getGetShipmentDetailResult().getShipmentDetail(), subscription);
                                }else{
                                    view.searchShipmentDetailsOnItemClickUSFailure();
                                }
                            }else{
                                view.searchShipmentDetailsOnItemClickUSFailure();
                            }

                            view.hideProgressBar();
                        }

                        @Override
                        public void onFailure() {
                            // Unlike the success path, which reports first, failure hides the bar
                            // before telling the view.
                            view.hideProgressBar();
                            view.searchShipmentDetailsOnItemClickUSFailure();
                        }
                    });

                }
            }

        }catch (Exception e){
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "searchShipmentDetailsOnItemClickUS ", e);
        }
    }
    /**
     * Searching shipments data withe list click
     */
    public void searchShipmentDetailsOnItemClickCA(Subscription subscription, Activity activity){
        try {

            // The progress bar is shown only when a request goes out, so a callback hides it again.
            if(StorageManager.getInstance().readUserData() != null){
                view.showProgressBar("");

                // with parsNbr
                LivingstonAwsControllerApi.getInstance().findShipmentCaApi(subscription.getPARSNumber(), new OnResponseCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        // The bar is hidden before the result is read, so both outcomes leave it
                        // hidden.
                        view.hideProgressBar();

                        FindShipmentResponseCa model = (FindShipmentResponseCa) object;
                        if(model != null){
                            view.searchShipmentDetailsOnItemClickCASuccess(model);
                        }else{
                            // A null model gets the same "no records matched" text as a transport
                            // failure, so the view cannot tell the two apart.
                            view.searchShipmentDetailsOnItemClickCAFailure(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_no_records_matched));
                        }
                    }

                    @Override
                    public void onFailure() {
                        view.searchShipmentDetailsOnItemClickCAFailure(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_no_records_matched));
                        view.hideProgressBar();
                    }
                });

            }

        }catch (Exception e){
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "searchShipmentDetailsOnItemClickCA", e);
        }
    }

    /**
     * Remove subscription for items with USA or CANADA
     */
    public void removeSubscription(final ResultRecord subscriptionUs, FindShipmentResult subscriptionCA){
        try {

            if(StorageManager.getInstance().readUserData() != null){
                AuthVm authVm = StorageManager.getInstance().readUserData();
                if(authVm != null){
                    final AddSubscription addSubscription = new AddSubscription();
                    // The request object starts with only the token; the branch below adds the
                    // identifiers for one country.
                    addSubscription.setAuthorizationToken(authVm.getAuthorizationToken());

                    // A US record takes precedence, and the CA record is used only when the US
                    // argument is null; with both null, nothing is sent.
                    if(subscriptionUs != null){
                        if(isPossibleDoSubscription(subscriptionUs.getFileNum(), subscriptionUs)){

                            // All three identifiers are set even if only one route passed the
                            // check. For example, a three-character file number is still sent when
                            // carrier and master bill made the record acceptable.
                            addSubscription.setFileNumber(subscriptionUs.getFileNum());
                            addSubscription.setSCAC(subscriptionUs.getCarrier());
                            addSubscription.setBOL(subscriptionUs.getMasterBill());

                            view.showProgressBar("");
                            LivingstonAwsControllerApi.getInstance().removeSubscriptionApiCall(addSubscription, new OnResponseCallback() {
                                @Override
                                public void onSuccess(Object object) {

                                    // The same record object is handed back so the view can find
                                    // and drop that row.
                                    view.removeSubscriptionSuccess(subscriptionUs);
                                    view.hideProgressBar();
                                }

                                @Override
                                public void onFailure() {

                                    view.removeSubscriptionFailure();
                                    view.hideProgressBar();
                                }
                            });

                        }else{
                            // When the record cannot identify a subscription, no request is made
                            // and no progress bar is shown.
                            view.isPossibleDoSubscriptionFailure();
                        }

                    }else if(subscriptionCA != null){

                        // A CA subscription is identified by the token and its PARS number alone.
                        addSubscription.setPARSNumber(subscriptionCA.getParsNbr());

                        view.showProgressBar("");
                        LivingstonAwsControllerApi.getInstance().removeSubscriptionApiCall(addSubscription, new OnResponseCallback() {
                            @Override
                            public void onSuccess(Object object) {

                                view.removeSubscriptionSuccess(subscriptionUs);
                                view.hideProgressBar();
                            }

                            @Override
                            public void onFailure() {

                                view.removeSubscriptionFailure();
                                view.hideProgressBar();
                            }
                        });

                    }

                }
            }

        }catch (Exception e){
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "removeSubscription", e);
        }
    }

    /**
     * Shows a dialog from the forward_dialog layout, which must contain by_email, by_sms and
     * cancel_btn. A missing id leaves a null TextView, and the listener setup then throws and is
     * logged.
     */
    public void forwardShipmentCA(final FindShipmentResult resultCaRequest, final Activity activity){

        try {
            final Dialog dialog = new Dialog(activity);
            dialog.setContentView(R.layout.forward_dialog);
            dialog.show();

            TextView by_email = dialog.findViewById(R.id.by_email);
            TextView by_sms = dialog.findViewById(R.id.by_sms);
            TextView cancel_btn = dialog.findViewById(R.id.cancel_btn);

            by_email.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // Only the PARS number is copied into the new request, and it is the only
                    // field searchDetailsShipmentCA reads.
                    FindShipmentCARequest caRequest = new FindShipmentCARequest();
                    caRequest.setParsNbr(resultCaRequest.getParsNbr());

                    searchDetailsShipmentCA(caRequest, activity, ForwardShipment.FORWARD_BY_EMAIL);
                    // The dialog closes right after the search starts; the result is handled by
                    // the search's callback, not by the dialog.
                    dialog.dismiss();
                }
            });

            by_sms.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    FindShipmentCARequest caRequest = new FindShipmentCARequest();
                    caRequest.setParsNbr(resultCaRequest.getParsNbr());

                    searchDetailsShipmentCA(caRequest, activity, ForwardShipment.FORWARD_BY_SMS);
                    dialog.dismiss();
                }
            });

            // Cancel only closes the dialog; no request is made.
            cancel_btn.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    dialog.dismiss();
                }
            });

        }catch (Exception e){
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "forwardShipmentCA", e);
        }
    }

    /**
     * Opens the same three-choice dialog as the CA variant, and each send choice fetches the
     * detail anew through searchDetailsShipmentUS using the record's file number.
     */
    public void forwardShipmentUs(final ShipmentDetail shipmentDetail, final ResultRecord resultRecordRequest, final Activity activity){
        try {
            final Dialog dialog = new Dialog(activity);
            dialog.setContentView(R.layout.forward_dialog);
            dialog.show();

            TextView by_email = dialog.findViewById(R.id.by_email);
            TextView by_sms = dialog.findViewById(R.id.by_sms);
            TextView cancel_btn = dialog.findViewById(R.id.cancel_btn);

            by_email.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // The email flag travels through the search so that ForwardShipment picks the
                    // matching channel once the detail arrives.
                    searchDetailsShipmentUS(resultRecordRequest, activity, ForwardShipment.FORWARD_BY_EMAIL);
                    dialog.dismiss();
                }
            });

            by_sms.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    searchDetailsShipmentUS(resultRecordRequest, activity, ForwardShipment.FORWARD_BY_SMS);
                    dialog.dismiss();
                }
            });

            cancel_btn.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    dialog.dismiss();
                }
            });

        }catch (Exception e){
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "forwardShipmentUs", e);
        }
    }

    /**
     * Accepts a file number longer than four characters and otherwise requires a non-empty carrier
     * and master bill. For example, "12345" passes on length alone; "1234" passes only if the
     * record has both fields set; a null record then gives false. Any exception also yields false.
     */
    private boolean isPossibleDoSubscription(String file_number, ResultRecord resultRecord){
        boolean is_possible = false;
        try {
            if(file_number != null && file_number.length() > 4){
                is_possible = true;
            }else if(resultRecord != null){
                if(resultRecord.getCarrier() != null && !resultRecord.getCarrier().isEmpty() &&
                        resultRecord.getMasterBill() != null && !resultRecord.getMasterBill().isEmpty()){
                    is_possible = true;
                }
            }
        }catch(Exception e){
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "isPossibleDoSubscription", e);
        }
        return is_possible;
    }

    /**
     * The forwardByFlag argument selects email or SMS; any other value still fetches the shipment
     * but then forwards nothing.
     */
    public void searchDetailsShipmentCA(final FindShipmentCARequest resultCaRequest, final Activity activity, final int forwardByFlag){
        try {
            // As in the CA item-click search, the progress bar is shown only with a request.
            if(StorageManager.getInstance().readUserData() != null){
                view.showProgressBar("");

                // with parsNbr
                LivingstonAwsControllerApi.getInstance().findShipmentCaApi(resultCaRequest.getParsNbr(), new OnResponseCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        // The bar is hidden first, so a forward or an alert started below appears
                        // over a screen that is no longer loading.
                        view.hideProgressBar();

                        FindShipmentResponseCa model = (FindShipmentResponseCa) object;
                        if(model != null){
                            if(forwardByFlag == ForwardShipment.FORWARD_BY_EMAIL){
                                ForwardShipment.getInstance().forwardShipmentCA(model, activity, ForwardShipment.FORWARD_BY_EMAIL);
                            }else if(forwardByFlag == ForwardShipment.FORWARD_BY_SMS){
                                ForwardShipment.getInstance().forwardShipmentCA(model, activity, ForwardShipment.FORWARD_BY_SMS);
                            }
                        }else{
                            // A null model both notifies the view and shows an alert on the given
                            // activity.
                            view.searchShipmentDetailsOnItemClickCAFailure(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_no_records_matched));

                            // show alert
                            new AlertManager(activity).showAlertDialog(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_no_records_matched), ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_invalid_title));
                        }
                    }

                    @Override
                    public void onFailure() {
                        view.searchShipmentDetailsOnItemClickCAFailure(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_no_records_matched));
                        view.hideProgressBar();
                    }
                });

            }

        }catch (Exception e){
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "searchDetailsShipmentCA ", e);
        }
    }

    /**
     * A null record returns at once, with nothing shown and nothing logged.
     */
    public void searchDetailsShipmentUS(final ResultRecord resultRecordRequest, final Activity activity, final int forwardByFlag){
        if(resultRecordRequest != null){
            try {
                // A file number under four characters is rejected. For example, "123" shows the
                // alert and "1234" proceeds; a null file number throws here and is logged by the
                // catch.
                if(resultRecordRequest.getFileNum().length() < 4){
                    new AlertManager(activity).showAlertDialog(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_no_file_number), ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_title_attention));
                }else{
                    view.showProgressBar("");

                    AmericanCustomsControllerApi.getInstance().findShipmentDetailsOnClickItemListCallApi(XmlGeneratorRequests.generateFindShipmentDetailsXMLUs(resultRecordRequest.getFileNum()), activity, new OnResponseCallback() {
                        @Override
                        public void onSuccess(Object object) {

                            JustDetailsShipmentResponseEnvelope responseRequest = (JustDetailsShipmentResponseEnvelope) object;
                            if(responseRequest != null){
                                if(responseRequest.getBody() != null && responseRequest.getBody().getGetShipmentDetailResponse() != null && responseRequest.getBody().getGetShipmentDetailResponse().getGetShipmentDetailResult() != null && responseRequest.getBody().getGetShipmentDetailResponse().getGetShipmentDetailResult().getShipmentDetail() != null){
                                    // The detail is forwarded only for the two known flags; with
                                    // any other flag the fetch completes and only the bar is
                                    // hidden.
                                    if(forwardByFlag == ForwardShipment.FORWARD_BY_EMAIL){
                                        ForwardShipment.getInstance().forwardShipmentUS(responseRequest.getBody().getGetShipmentDetailResponse().getGetShipmentDetailResult().getShipmentDetail(), activity, ForwardShipment.FORWARD_BY_EMAIL);
                                    }else if(forwardByFlag == ForwardShipment.FORWARD_BY_SMS){
                                        ForwardShipment.getInstance().forwardShipmentUS(responseRequest.getBody().getGetShipmentDetailResponse().getGetShipmentDetailResult().getShipmentDetail(), activity, ForwardShipment.FORWARD_BY_SMS);
                                    }
                                }else{
                                    // show alert
                                    new AlertManager(activity).showAlertDialog(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_no_records_matched), ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_invalid_title));
                                }
                            }else{
                                // show alert
                                new AlertManager(activity).showAlertDialog(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_no_records_matched), ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_invalid_title));
                            }

                            // The bar is hidden on every success branch after the forward or the
                            // alert has been started.
                            view.hideProgressBar();
                        }

                        @Override
                        public void onFailure() {
                            // A transport failure only hides the bar, with no alert and no view
                            // callback.
                            view.hideProgressBar();
                        }
                    });

                }

            }catch (Exception e){
                LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "searchDetailsShipmentUS ", e);
            }
        }
    }
}
