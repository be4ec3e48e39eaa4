/*
 * Presenter for the CaShipment preview screen: it takes actions from a view, calls the remote
 * controllers and reports each outcome back through the nested View interface. Subscribing,
 * unsubscribing and searching first read the stored user data and do nothing when none is stored.
 * Subscribing and unsubscribing send the user's authorization token with the shipment's PARS
 * number. Each request shows the view's progress bar before the call and hides it in both
 * callbacks. Each method that sends a request or opens a dialog logs a caught exception at debug
 * level instead of passing it on.
 */
package com.talvano.shipmenttracker.fragments.caShipment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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
import com.talvano.shipmenttracker.server.models.jsonModels.BasicResponse;
import com.talvano.shipmenttracker.server.models.jsonModels.FindShipmentResponseCa;
import com.talvano.shipmenttracker.server.models.xmlModels.ca.findShipment.request.FindShipmentCARequest;
import com.talvano.shipmenttracker.server.models.xmlModels.us.detailsShipment.justDetails.JustDetailsShipmentResponseEnvelope;
import com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.request.XmlGeneratorRequests;
import com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response.ShipmentDetail;
import com.talvano.shipmenttracker.utils.LogUtil;

/**
 * The presenter keeps one view for its whole life and calls into it from every response callback,
 * so the view must still be usable when a reply arrives.
 */
public class CaShipmentFragmentPreviewPresenter {

    /**
     * Holds the most recent add-subscription reply.
     */
    private BasicResponse basicResponse;
    /**
     * Set once by the constructor and never replaced; every progress and result call goes here.
     */
    private View view;
    /**
     * Tag passed to LogUtil with each logged exception.
     */
    public static final String TAG = "CaShipmentFragmentPreviewPresenter";

    /**
     * Success and failure methods for each kind of request; showProgressBar, hideProgressBar and
     * setLayoutData, which the presenter also calls, come from BaseView.
     */
    public interface View extends BaseView {
        void searchResultsSuccess(FindShipmentResponseCa findShipmentResult);

        void searchResultsFailure(String error);

        /**
         * Receives the shipment it was given back, together with a footer text chosen from the
         * server's reply message.
         */
        void addSubscriptionSuccess(FindShipmentResponseCa findShipmentResult, String message);

        void addSubscriptionFailure(String message);

        /**
         * Gets the FindShipmentResponseCa that was passed to removeSubscription, typed as Object.
         */
        void removeSubscriptionSuccess(Object object);

        void removeSubscriptionFailure();

          /**
           * The billNumber given on the click is passed through unchanged as mbl.
           */
          void searchForShipmentDetailsOnItemClickSuccess(ShipmentDetail shipmentDetail, String mbl);
          void searchForShipmentDetailsOnItemClickFailure();
    }

    public CaShipmentFragmentPreviewPresenter(View view) { this.view = view; }

    /**
     * Only lets the view fill its layout; no request is made.
     */
    public void setLayoutScreen() { view.setLayoutData(); }

    /**
     * Subscribes the stored user to the given PARS number and maps the server's reply message to a
     * footer text. findShipmentResult is not sent; it is only handed back to the view.
     */
    protected void addSubscription(String pars_cargo_number, final FindShipmentResponseCa findShipmentResult) {

      try {
        // Without stored user data no request goes out and the view is not told.
        if (StorageManager.getInstance().readUserData() != null) {

          AuthVm authVm = StorageManager.getInstance().readUserData();
          if (authVm != null) {
            AddSubscription addSubscriptionRequest = new AddSubscription();
            addSubscriptionRequest.setAuthorizationToken(authVm.getAuthorizationToken());
            addSubscriptionRequest.setPARSNumber(pars_cargo_number);

            // Shown here; each callback hides it again.
            view.showProgressBar("");
            LivingstonAwsControllerApi.getInstance().addSubscriptionApiCall(addSubscriptionRequest, new OnResponseCallback() {
              @Override
              public void onSuccess(Object jsonResult) {

                view.hideProgressBar();

                // Kept in the field as the latest reply; the cast expects this call to yield a
                // BasicResponse.
                basicResponse = (BasicResponse) jsonResult;
                // Messages are compared ignoring case, so a reply of "subscription already exists"
                // picks the already-added footer text. A message that matches none of the three
                // strings leads to no view call after the progress bar is hidden.
                if (basicResponse.getMessage().equalsIgnoreCase("Subscription Added Successfully")) {
                  view.addSubscriptionSuccess(findShipmentResult, ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.shipment_detail_footer_shipment_added));
                } else if (basicResponse.getMessage().equalsIgnoreCase("Subscription already exists")) {
                  view.addSubscriptionSuccess(findShipmentResult, ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.shipment_detail_footer_shipment_already_added));
                } else if (basicResponse.getMessage().equalsIgnoreCase("Subscription reactivated")) {
                  view.addSubscriptionSuccess(findShipmentResult, ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.shipment_detail_footer_shipment_renewed));
                }
              }

              @Override
              public void onFailure() {
                // Reports before hiding the progress bar, the reverse of onSuccess. A failed
                // request has no message of its own, so the view shows its no-data text.
                view.addSubscriptionFailure(null);
                view.hideProgressBar();
              }
            });

          }
        }
      } catch (Exception ex) {
        LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "addSubscription ", ex);
      }
    }

    /**
     * Asks for confirmation in a dialog built on the given Activity and sends the removal only
     * when the user picks yes; cancel just closes the dialog.
     */
    public void removeSubscription(final FindShipmentResponseCa findShipmentResult, Activity context) {
      try {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_remove_shimpment));
        // Back closes the dialog without a request, the same as cancel.
        builder.setCancelable(true);
        builder.setNegativeButton(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            dialog.dismiss();
          }
        });

        builder.setPositiveButton(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.yes), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            // User data is read when yes is tapped, not when the dialog opens.
            if (StorageManager.getInstance().readUserData() != null) {

              AuthVm authVm = StorageManager.getInstance().readUserData();

              if (authVm != null) {
                AddSubscription removeSubscriptionRequest = new AddSubscription();
                removeSubscriptionRequest.setAuthorizationToken(authVm.getAuthorizationToken());
                // The PARS number comes from the shipment itself, not from a separate argument as
                // in addSubscription.
                removeSubscriptionRequest.setPARSNumber(findShipmentResult.getParsNbr());

                view.showProgressBar("");
                LivingstonAwsControllerApi.getInstance().removeSubscriptionApiCall(removeSubscriptionRequest, new OnResponseCallback() {
                  @Override
                  public void onSuccess(Object jsonResult) {
                    view.hideProgressBar();
                    // The shipment passed in is handed back; the reply object is not used.
                    view.removeSubscriptionSuccess(findShipmentResult);
                  }

                  @Override
                  public void onFailure() {
                    view.removeSubscriptionFailure();
                    view.hideProgressBar();
                  }
                });
              }
            }

            // Closes the dialog whether or not a request was sent.
            dialog.dismiss();
          }
        });

        AlertDialog alert = builder.create();
        alert.show();
      } catch (Exception ex) {
        LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "removeSubscription", ex);
      }
    }


    /**
     * Shows a three-choice dialog. Email or SMS forwards the shipment through ForwardShipment with
     * the matching mode, and every choice closes the dialog.
     */
    public void forwardShipmentCa(final FindShipmentResponseCa shipmentDetail, final Activity activity) {
      try {
        final Dialog dialog = new Dialog(activity);
        // The content view must be set before the findViewById calls below, or they would find
        // none of the three buttons.
        dialog.setContentView(R.layout.forward_dialog);
        dialog.show();

        TextView byEmail = dialog.findViewById(R.id.by_email);
        TextView bySms = dialog.findViewById(R.id.by_sms);
        TextView cancelBtn = dialog.findViewById(R.id.cancel_btn);

        byEmail.setOnClickListener(new android.view.View.OnClickListener() {
          @Override
          public void onClick(android.view.View v) {
            ForwardShipment.getInstance().forwardShipmentCA(shipmentDetail, activity, ForwardShipment.FORWARD_BY_EMAIL);
            dialog.dismiss();
          }
        });

        bySms.setOnClickListener(new android.view.View.OnClickListener() {
          @Override
          public void onClick(android.view.View v) {
            ForwardShipment.getInstance().forwardShipmentCA(shipmentDetail, activity, ForwardShipment.FORWARD_BY_SMS);

            dialog.dismiss();
          }
        });

        cancelBtn.setOnClickListener(new android.view.View.OnClickListener() {
          @Override
          public void onClick(android.view.View v) {
            dialog.dismiss();
          }
        });
      } catch (Exception ex) {
        LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "forwardShipmentCa", ex);
      }
    }

    /**
     * Looks up a shipment by the request's PARS number only; no other field of
     * findShipmentCARequest is read.
     */
    public void searchData(FindShipmentCARequest findShipmentCARequest, Activity context) {
      try {
        // The progress bar is shown only when a request goes out, so a callback hides it again.
        if (StorageManager.getInstance().readUserData() != null) {
          view.showProgressBar("");
          LivingstonAwsControllerApi.getInstance().findShipmentCaApi(findShipmentCARequest.getParsNbr(), new OnResponseCallback() {
            @Override
            public void onSuccess(Object jsonResult) {
              view.hideProgressBar();

              FindShipmentResponseCa shipmentResponse = (FindShipmentResponseCa) jsonResult;

              // A null reply is handled like a failed call and shows the no-records text.
              if (shipmentResponse != null) {
                view.searchResultsSuccess(shipmentResponse);
              } else{
                view.searchResultsFailure(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_no_records_matched));
              }
            }

            @Override
            public void onFailure() {
              view.searchResultsFailure(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_no_records_matched));

              view.hideProgressBar();
            }
          });
        }

      } catch (Exception ex) {
        LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "searchData ", ex);
      }
    }


  /**
   * Fetches details for a clicked item and passes them with billNumber to the view. A null or
   * empty tracking number returns at once with no view call and no progress bar.
   */
  public void searchForUSShipmentDetailsOnItemClick(String trackingNumber, final Activity activity, final String billNumber) {

    try{

      if (trackingNumber == null || trackingNumber.isEmpty()) return;

      // A tracking number without a "-" separator carries no file number
      String[] fileNumberArray = trackingNumber.split("-");
      // For example "AB-123" splits into two parts and goes on to the request, while "AB123" gives
      // one part and only shows the alert. "AB-" also gives one part, since split drops trailing
      // empty strings.
      if (fileNumberArray.length == 1) {
        new AlertManager(activity).showAlertDialog(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_no_file_number), ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_title_attention));
      } else {

        view.showProgressBar("");

        // The whole tracking number, not only the part after the dash, goes into the XML request.
        AmericanCustomsControllerApi.getInstance().findShipmentDetailsOnClickItemListCallApi(XmlGeneratorRequests.generateFindShipmentDetailsXMLUs(trackingNumber), activity, new OnResponseCallback() {
          @Override
          public void onSuccess(Object jsonResult) {

            JustDetailsShipmentResponseEnvelope shipmentDetailsResponse = (JustDetailsShipmentResponseEnvelope) jsonResult;

            // Each level of the envelope is checked, so a missing body, response, result or detail
            // ends in the failure callback instead of an exception.
            if (shipmentDetailsResponse != null && shipmentDetailsResponse.getBody() != null
                    && shipmentDetailsResponse.getBody().getGetShipmentDetailResponse() != null
                      && shipmentDetailsResponse.getBody().getGetShipmentDetailResponse().getGetShipmentDetailResult() != null
                        && shipmentDetailsResponse.getBody().getGetShipmentDetailResponse().getGetShipmentDetailResult().getShipmentDetail() != null) {

              view.searchForShipmentDetailsOnItemClickSuccess(shipmentDetailsResponse.getBody().getGetShipmentDetailResponse().getGetShipmentDetailResult().getShipmentDetail(), billNumber);

            } else {
                view.searchForShipmentDetailsOnItemClickFailure();
            }

            // Hidden after the result is reported here, but before it in onFailure.
            view.hideProgressBar();
          }

          @Override
          public void onFailure() {
            view.hideProgressBar();

            view.searchForShipmentDetailsOnItemClickFailure();
          }
        });

      }
    }catch (Exception ex) {
         LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "searchForShipmentDetailsOnItemClick ", ex);
      }
  }

}
