/*
 * Drives the preview item for a shipment: each public method starts a server request or a dialog,
 * shows the progress bar through the View, and reports the answer back through View callbacks,
 * hiding the bar on both outcomes. Shipment details come from the American customs controller,
 * using an XML request built from the file number. Subscription add and remove, and the Canadian
 * lookup, go through a second controller and need stored user data. isPossibleDoSubscription gates
 * both add and remove. The only state kept between calls is the last add reply in basicResponse.
 * Apart from setLayoutScreen, each method logs any exception raised during its own run instead of
 * throwing it; callbacks and listeners run later, outside that catch.
 */
package com.talvano.shipmenttracker.fragments.usShipment.list.details;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talvano.shipmenttracker.R;
import com.talvano.shipmenttracker.ShipmentTrackerApp;
import com.talvano.shipmenttracker.forward.ForwardShipment;
import com.talvano.shipmenttracker.interfaces.AddRemoveSubscriptionBase;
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
import com.talvano.shipmenttracker.server.models.xmlModels.ca.findShipment.response.FindShipmentResult;
import com.talvano.shipmenttracker.server.models.xmlModels.us.detailsShipment.justDetails.JustDetailsShipmentResponseEnvelope;
import com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.request.XmlGeneratorRequests;
import com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response.ResultRecord;
import com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response.ShipmentDetail;
import com.talvano.shipmenttracker.utils.LogUtil;

public class UsShipmentFragmentListItemBasePreviewPresenter {
    /**
     * Log tag passed to every LogUtil call in this class.
     */
    public static final String TAG = UsShipmentFragmentListItemBasePreviewPresenter.class.getSimpleName();
    /**
     * Receiver of every progress change and result; package-private and set only by the
     * constructor.
     */
    View view;
    /**
     * Last reply of an add request, shared with its callbacks; set back to null just before each
     * add request is sent.
     */
    private BasicResponse basicResponse;

    public UsShipmentFragmentListItemBasePreviewPresenter(final View view) {
        this.view = view;
    }

    /**
     * Looks up full details for one US shipment and passes masterBill through unchanged to the
     * success callback. A null or empty file number does nothing: no alert, no progress and no
     * callback. The number must contain a dash. split("-") on "12345" gives one part, and so does
     * "123-", because split drops trailing empty strings; both show the no-file-number alert.
     * "123-45" gives two parts and sends the request, built from the whole unsplit string.
     */
    public void searchForShipmentDetailsOnItemClick(final String fileNumber, final Activity activity, final String masterBill) {
        try {
            if (fileNumber != null && !fileNumber.isEmpty()) {
                final String[] fileNumbers = fileNumber.split("-");
                if (fileNumbers.length == 1) {
                    final AlertManager alertManager = new AlertManager(activity);
                    alertManager.showAlertDialog(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_no_file_number), ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_title_attention));
                } else {
                    // Progress is shown only once the request is about to be sent, and both
                    // callbacks hide it.
                    view.showProgressBar("");
                    AmericanCustomsControllerApi.getInstance().findShipmentDetailsOnClickItemListCallApi(XmlGeneratorRequests.generateFindShipmentDetailsXMLUs(fileNumber), activity, new OnResponseCallback() {
                        @Override
                        public void onSuccess(final Object object) {
                            final JustDetailsShipmentResponseEnvelope justDetailsShipmentResponseEnvelope = (JustDetailsShipmentResponseEnvelope) object;
                            // Each level of the envelope is checked, so a reply missing the body,
                            // the response, the result or the detail goes to the failure callback
                            // instead of throwing.
                            if (justDetailsShipmentResponseEnvelope != null && justDetailsShipmentResponseEnvelope.getBody() != null
                                    && justDetailsShipmentResponseEnvelope.getBody().getGetShipmentDetailResponse() != null && justDetailsShipmentResponseEnvelope.getBody().getGetShipmentDetailResponse().getGetShipmentDetailResult() != null
                                    && justDetailsShipmentResponseEnvelope.getBody().getGetShipmentDetailResponse().getGetShipmentDetailResult().getShipmentDetail() != null) {
                                view.searchForShipmentDetailsOnItemClickSuccess(justDetailsShipmentResponseEnvelope.getBody().getGetShipmentDetailResponse().getGetShipmentDetailResult().getShipmentDetail(), masterBill);
                            } else {
                                view.searchForShipmentDetailsOnItemClickFailure();
                            }
                            // On success the bar is hidden after the view has the outcome; in
                            // onFailure it is hidden before.
                            view.hideProgressBar();
                        }

                        @Override
                        public void onFailure() {
                            view.hideProgressBar();
                            view.searchForShipmentDetailsOnItemClickFailure();
                        }
                    });
                }
            }
        } catch (final Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "searchForShipmentDetailsOnItemClick ", e);
        }
    }

    /**
     * Subscribes the stored user to a US shipment, sending the file number, the record's carrier
     * as SCAC and its master bill as BOL. A failed check goes to isPossibleDoSubscriptionFailure.
     * With no stored user nothing is sent, no progress is shown and the view hears nothing.
     * resultRecord must be non-null: a file number alone can pass the check, and a null record
     * then ends in an exception that is only logged.
     */
    protected void addSubscription(final String fileNumber, final ResultRecord resultRecord) {
        try {
            if (isPossibleDoSubscription(fileNumber, resultRecord)) {
                if (StorageManager.getInstance().readUserData() != null) {
                    final AuthVm auth = StorageManager.getInstance().readUserData();
                    if (auth != null) {
                        final AddSubscription addSubscription = new AddSubscription();
                        addSubscription.setAuthorizationToken(auth.getAuthorizationToken());
                        addSubscription.setFileNumber(fileNumber);
                        addSubscription.setSCAC(resultRecord.getCarrier());
                        addSubscription.setBOL(resultRecord.getMasterBill());
                        view.showProgressBar("");
                        // A reply of an earlier request must not lend its message to this one.
                        basicResponse = null;
                        LivingstonAwsControllerApi.getInstance().addSubscriptionApiCall(addSubscription, new OnResponseCallback() {
                            @Override
                            public void onSuccess(final Object object) {
                                view.hideProgressBar();
                                // Kept in the shared field rather than a local, since onFailure
                                // reads the field.
                                basicResponse = (BasicResponse) object;
                                // Only these three server messages produce a success notice; any
                                // other message, or none, is reported as a failure with it.
                                if ("Subscription Added Successfully".equalsIgnoreCase(basicResponse.getMessage())) {
                                    view.addSubscriptionSuccess(resultRecord, ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.shipment_detail_footer_shipment_added));
                                } else if ("Subscription already exists".equalsIgnoreCase(basicResponse.getMessage())) {
                                    view.addSubscriptionSuccess(resultRecord, ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.shipment_detail_footer_shipment_already_added));
                                } else if ("Subscription reactivated".equalsIgnoreCase(basicResponse.getMessage())) {
                                    view.addSubscriptionSuccess(resultRecord, ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.shipment_detail_footer_shipment_renewed));
                                } else {
                                    // The raw server message, which may be null, goes to the view
                                    // unchanged.
                                    view.addSubscriptionFailure(basicResponse.getMessage());
                                }
                            }

                            @Override
                            public void onFailure() {
                                // basicResponse is cleared before each request, so a failure has
                                // no message here.
                                view.addSubscriptionFailure(basicResponse != null ? basicResponse.getMessage() : null);
                                view.hideProgressBar();
                            }
                        });
                    }
                }
            } else {
                // Reached only when neither the file number nor the record qualifies; no request
                // is made.
                view.isPossibleDoSubscriptionFailure();
            }
        } catch (final Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "addSubscription ", e);
        }
    }

    /**
     * Asks for confirmation first. Nothing is sent until the user taps yes; cancel, or dismissing
     * the cancelable dialog, sends nothing. A US record takes priority: when resultRecord is
     * non-null, its own file number, carrier and master bill are used, and it must pass
     * isPossibleDoSubscription. Only when it is null is the CA result's PARS number sent. With
     * both null, or no stored user, tapping yes just closes the dialog.
     */
    public void removeSubscription(final ResultRecord resultRecord, final FindShipmentResult findShipmentResult, final Activity activity) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_remove_shimpment));
            builder.setCancelable(true);
            builder.setNegativeButton(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.cancel), (dialog, id) -> dialog.dismiss());
            // Runs later, when yes is tapped, after this method's try block has returned.
            builder.setPositiveButton(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.yes), (dialog, id) -> {
                if (StorageManager.getInstance().readUserData() != null) {
                    final AuthVm auth = StorageManager.getInstance().readUserData();
                    if (auth != null) {
                        final AddSubscription addSubscription = new AddSubscription();
                        addSubscription.setAuthorizationToken(auth.getAuthorizationToken());
                        if (resultRecord != null) {
                            // The file number checked here is the record's own, whereas
                            // addSubscription checks the one its caller passes.
                            if (isPossibleDoSubscription(resultRecord.getFileNum(), resultRecord)) {
                                addSubscription.setFileNumber(resultRecord.getFileNum());
                                addSubscription.setSCAC(resultRecord.getCarrier());
                                addSubscription.setBOL(resultRecord.getMasterBill());
                                view.showProgressBar("");
                                LivingstonAwsControllerApi.getInstance().removeSubscriptionApiCall(addSubscription, new OnResponseCallback() {
                                    @Override
                                    public void onSuccess(final Object object) {
                                        view.hideProgressBar();
                                        view.removeSubscriptionSuccess(resultRecord);
                                    }

                                    @Override
                                    public void onFailure() {
                                        view.removeSubscriptionFailure();
                                        view.hideProgressBar();
                                    }
                                });
                            } else {
                                view.isPossibleDoSubscriptionFailure();
                            }
                        } else if (findShipmentResult != null) {
                            // On this path only the PARS number and the token are set; the file
                            // number, SCAC and BOL are not.
                            addSubscription.setPARSNumber(findShipmentResult.getParsNbr());
                            view.showProgressBar("");
                            LivingstonAwsControllerApi.getInstance().removeSubscriptionApiCall(addSubscription, new OnResponseCallback() {
                                @Override
                                public void onSuccess(final Object object) {
                                    view.hideProgressBar();
                                    // The success callback is given the CA result here, not a
                                    // ResultRecord.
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
                }
                // Closed as soon as the request starts, not when it finishes; the outcome arrives
                // through the view.
                dialog.dismiss();
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (final Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "removeSubscription",e);
        }
    }

    /**
     * Offers three choices in a dialog. Email and SMS each hand the shipment to ForwardShipment
     * with the chosen mode and then close the dialog; cancel only closes it.
     */
    public void forwardShipmentUs(final ShipmentDetail shipment, final Activity activity) {
        try {
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(R.layout.forward_dialog);
            dialog.show();
            // These ids must exist in forward_dialog: findViewById returns null otherwise, and
            // setting a listener then throws, which is logged.
            TextView by_email = dialog.findViewById(R.id.by_email);
            TextView by_sms = dialog.findViewById(R.id.by_sms);
            TextView cancel_btn = dialog.findViewById(R.id.cancel_btn);
            by_email.setOnClickListener(v -> {
                ForwardShipment.getInstance().forwardShipmentUS(shipment, activity, ForwardShipment.FORWARD_BY_EMAIL);
                dialog.dismiss();
            });
            by_sms.setOnClickListener(v -> {
                ForwardShipment.getInstance().forwardShipmentUS(shipment, activity, ForwardShipment.FORWARD_BY_SMS);
                dialog.dismiss();
            });
            cancel_btn.setOnClickListener(v -> dialog.dismiss());
        } catch (final Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "forwardShipmentUs",e);
        }
    }

    /**
     * Progress is shown before the user-data check, so if there is no stored user the bar is
     * hidden again, as no callback hides it.
     */
    public void searchShipmentCa(final FindShipmentCARequest findShipmentCARequest, final Activity activity) {
        try {
            view.showProgressBar("");
            if (StorageManager.getInstance().readUserData() != null) {
                view.showProgressBar("");
                // Only the PARS number is taken from the request object.
                LivingstonAwsControllerApi.getInstance().findShipmentCaApi(findShipmentCARequest.getParsNbr(), new OnResponseCallback() {
                    @Override
                    public void onSuccess(final Object object) {
                        view.hideProgressBar();
                        final FindShipmentResponseCa findShipmentResponseCa = (FindShipmentResponseCa) object;
                        // A null reply is treated like a failed call and gets the same no-records
                        // message.
                        if (findShipmentResponseCa != null) {
                            view.searchShipmentCaSuccess(findShipmentResponseCa);
                        } else {
                            view.searchShipmentCaFailure(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_no_records_matched));
                        }
                    }

                    @Override
                    public void onFailure() {
                        view.searchShipmentCaFailure(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_no_records_matched));
                        view.hideProgressBar();
                    }
                });
            } else {
                view.hideProgressBar();
            }
        } catch (final Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "searchShipmentCa ", e);
        }
    }

    /**
     * Returns true for a file number longer than three characters, whatever the record holds.
     * Otherwise it needs a record with a non-empty carrier and master bill. For example, "1234"
     * passes with a null record. "123" or null passes only with a record such as carrier "ABCD"
     * and master bill "X1", and fails with a null record or an empty carrier.
     */
    private boolean isPossibleDoSubscription(final String fileNumber, final ResultRecord resultRecord) {
        try {
            if (fileNumber != null && fileNumber.length() > 3) {
                return true;
            } else {
                if (resultRecord != null) {
                    if ((resultRecord.getCarrier() != null && !resultRecord.getCarrier().isEmpty()) && (resultRecord.getMasterBill() != null && !resultRecord.getMasterBill().isEmpty())) {
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            }
        } catch (final Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "isPossibleDoSubscription",e);
        }
        // Reached only after an exception was caught, since every branch in the try returns.
        return false;
    }

    /**
     * Delegates straight to the view, with no state of its own.
     */
    public void setLayoutScreen() {
        view.setLayoutData();
    }

    /**
     * Result callbacks specific to this presenter; the progress and subscription callbacks used
     * above come through AddRemoveSubscriptionBase.
     */
    public interface View extends AddRemoveSubscriptionBase {
        /**
         * Given the detail element of the reply together with the master bill passed to
         * searchForShipmentDetailsOnItemClick.
         */
        void searchForShipmentDetailsOnItemClickSuccess(final ShipmentDetail shipmentDetail, final String masterBill);

        void searchForShipmentDetailsOnItemClickFailure();

        /**
         * Called by both add and remove when a record fails isPossibleDoSubscription.
         */
        void isPossibleDoSubscriptionFailure();

        void searchShipmentCaSuccess(final FindShipmentResponseCa findShipmentResponseCa);

        /**
         * This class always passes the no-records string, whether the call failed or returned
         * null.
         */
        void searchShipmentCaFailure(final String errorMessage);
    }
}
