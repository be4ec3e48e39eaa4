/*
 * Turns one shipment's details into plain text, one label-and-value line per field, and hands it
 * to an email or SMS app chosen by forwardType. The US path reads a ShipmentDetail and the CA path
 * a FindShipmentResponseCa. Both take labels from string resources through the application
 * context, blank out null values, and then call sendEmail or sendSMS, which only start an external
 * activity with the text filled in. Each forward and send method catches its exceptions and logs
 * them at DEBUG level, so the caller never gets an error back.
 */
package com.talvano.shipmenttracker.forward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talvano.shipmenttracker.R;
import com.talvano.shipmenttracker.ShipmentTrackerApp;
import com.talvano.shipmenttracker.managers.AlertManager;
import com.talvano.shipmenttracker.server.models.jsonModels.FindShipmentResponseCa;
import com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response.ShipmentDetail;
import com.talvano.shipmenttracker.utils.LogUtil;

/**
 * Class responsible for handle how the shipment should be forwarded, including SMS or Email.
 */
public class ForwardShipment {

    private static final String TAG = ForwardShipment.class.getSimpleName();
    /**
     * Created lazily by getInstance on first use and then shared by every caller.
     */
    private static ForwardShipment instance = null;
    /**
     * Holds the customer reference numbers, each prefixed with a space. For example, the list [A1,
     * B2] gives " A1 B2", which is trimmed to "A1 B2" when written.
     */
    private StringBuilder refNumber;
    /**
     * The only values forwardType acts on. Any other value builds the text but sends nothing.
     */
    public static final int FORWARD_BY_EMAIL = 1;
    public static final int FORWARD_BY_SMS = 2;

    public static ForwardShipment getInstance() {
        if (instance == null) {
            instance = new ForwardShipment();
        }
        return instance;
    }

    /**
     * Method to build the object used, depending the type of forward and fill the information to send.
     */
    public void forwardShipmentUS(ShipmentDetail shipmentDetailUS, Activity activity, int forwardType) {
        StringBuilder stringBuilder = new StringBuilder();
        Context context = ShipmentTrackerApp.getInstance().getApplicationContext();
        try {
            // A null detail skips every line, and the empty text is still passed to the chosen
            // sender below.
            if (shipmentDetailUS != null) {
                // Reset on each call so numbers from an earlier shipment are not carried into this
                // text.
                refNumber = new StringBuilder();
                if (shipmentDetailUS.getCustRefNums() != null && shipmentDetailUS.getCustRefNums().getCustRefNumList() != null) {
                    for (String string : shipmentDetailUS.getCustRefNums().getCustRefNumList()) {
                        refNumber = refNumber.append(" ").append(string);
                    }
                }
                // When a getter returns null, StringBuilder writes the text "null". The replace
                // before sending then turns "<label> null\n" into "<label> \n".
                stringBuilder.append(context.getString(R.string.shipment_details_entry_number_without_param)).append(" ").append(shipmentDetailUS.getEntryNumber()).append("\n");
                stringBuilder.append(context.getString(R.string.shipment_details_livingston_file_num)).append(" ").append(shipmentDetailUS.getFileNum()).append("\n");
                stringBuilder.append(context.getString(R.string.shipment_details_immediate_transport_number)).append(" ").append(shipmentDetailUS.getITNumber()).append("\n");
                stringBuilder.append(context.getString(R.string.shipment_details_entry_type)).append(" ").append(shipmentDetailUS.getEntryType()).append("\n");
                stringBuilder.append(context.getString(R.string.shipment_details_master_bol)).append(" ").append(shipmentDetailUS.getPAPSSCN()).append("\n");
                stringBuilder.append(context.getString(R.string.shipment_details_carrier)).append(" ").append(shipmentDetailUS.getCarrier()).append("\n");
                // A shipment without container data gets an empty container number.
                stringBuilder.append(context.getString(R.string.shipment_details_container_num)).append(" ").append(shipmentDetailUS.getContainerNums() != null ? shipmentDetailUS.getContainerNums().getContainerNum() : "").append("\n");
                stringBuilder.append(context.getString(R.string.shipment_details_mode_transport)).append(" ").append(shipmentDetailUS.getModeTransport()).append("\n");
                // An empty or missing reference list leaves this value empty after the trim.
                stringBuilder.append(context.getString(R.string.shipment_details_custom_ref_num)).append(" ").append(refNumber.toString().trim()).append("\n");
                stringBuilder.append(context.getString(R.string.shipment_details_manifest_quantity)).append(" ").append(shipmentDetailUS.getManifestQty()).append("\n");
                stringBuilder.append(context.getString(R.string.shipment_details_manifest_weight)).append(" ").append(shipmentDetailUS.getManifestWt()).append("\n");
                stringBuilder.append(context.getString(R.string.shipment_details_notes)).append(" ").append(shipmentDetailUS.getShipmentNotes()).append("\n");
                stringBuilder.append(context.getString(R.string.shipment_details_doc_received)).append(" ").append(shipmentDetailUS.getDocsRecd()).append("\n");
                stringBuilder.append(context.getString(R.string.shipment_details_living_file_open)).append(" ").append(shipmentDetailUS.getFileCreatedOn()).append("\n");
                stringBuilder.append(context.getString(R.string.shipment_details_custom_certified)).append(" ").append(shipmentDetailUS.getCBPCertified()).append("\n");
                stringBuilder.append(context.getString(R.string.shipment_details_customs_released)).append(" ").append(shipmentDetailUS.getCBPReleased()).append("\n");
                stringBuilder.append(context.getString(R.string.shipment_details_entry_summary_without_param)).append(" ").append(shipmentDetailUS.getEntSumFiled()).append("\n");
                // No shipment field fills these two prior notice lines, so they always go out with
                // an empty value.
                stringBuilder.append(context.getString(R.string.shipment_details_prior_notice_field)).append(" ").append("").append("\n");
                stringBuilder.append(context.getString(R.string.shipment_details_prior_notice_message)).append(" ").append("").append("\n");
                stringBuilder.append(context.getString(R.string.shipment_details_fda_release)).append(" ").append(shipmentDetailUS.getFDARelease()).append("\n");
                stringBuilder.append(context.getString(R.string.shipment_details_fda_message)).append(" ").append(shipmentDetailUS.getFDAMessage()).append("\n");
            }
            // If the user selects forward by email
            if (forwardType == FORWARD_BY_EMAIL) {
                // Run the method responsible for sending an email
                sendEmail(stringBuilder.toString().replace(" null\n", " \n"), activity);
                // If the user selects forward by SMS
            } else if (forwardType == FORWARD_BY_SMS) {
                // Run the method responsible for sending an SMS
                sendSMS(stringBuilder.toString().replace(" null\n", " \n"), activity);
            }
        } catch (Exception e) {
            // Any exception, such as a failing resource lookup or getter, ends the forward with
            // only this log entry.
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "forwardShipmentUS ", e);
        }
    }

    /**
     * Method responsable for forwarding the shipments of the CA users.
     */
    public void forwardShipmentCA(FindShipmentResponseCa findShipmentResponseCA, Activity activity, int forwardType) {
        StringBuilder stringBuilder = new StringBuilder();
        Context context = ShipmentTrackerApp.getInstance().getApplicationContext();
        try {
            // As in the US path, a null response leaves the text empty, and that empty text is
            // still forwarded.
            if (findShipmentResponseCA != null) {
                // A non-null message is treated as the reply's own text in place of shipment data.
                // No fields are written, and the message is shown in an alert over the given
                // activity.
                if (findShipmentResponseCA.getMessage() == null) {
                    stringBuilder.append(context.getString(R.string.shipment_ca_detail_transaction_num)).append(" ").append(findShipmentResponseCA.getTransactionNbr()).append("\n");
                    stringBuilder.append(context.getString(R.string.shipment_ca_detail_status)).append(" ").append(findShipmentResponseCA.getStatus()).append("\n");
                    stringBuilder.append(context.getString(R.string.shipment_ca_detail_customs_port)).append(" ").append(findShipmentResponseCA.getCustomsPort()).append("\n");
                    stringBuilder.append(context.getString(R.string.shipment_ca_detail_release_date)).append(" ").append(findShipmentResponseCA.getReleaseDate()).append("\n");
                    stringBuilder.append(context.getString(R.string.shipment_ca_detail_acknowledge_datetime)).append(" ").append(findShipmentResponseCA.getAcknowledgeDate()).append("\n");
                    stringBuilder.append(context.getString(R.string.shipment_ca_detail_transmit_datetime)).append(" ").append(findShipmentResponseCA.getTransmitDate()).append("\n");
                    stringBuilder.append(context.getString(R.string.shipment_ca_detail_created_date)).append(" ").append(findShipmentResponseCA.getCreateDate()).append("\n");
                    stringBuilder.append(context.getString(R.string.shipment_ca_detail_doc_received)).append(" ").append(findShipmentResponseCA.getDocReceivedDate()).append("\n");
                    stringBuilder.append(context.getString(R.string.shipment_ca_detail_pars_inidicator)).append(" ").append(findShipmentResponseCA.getParsFlag()).append("\n");
                    stringBuilder.append(context.getString(R.string.shipment_ca_detail_nums_packages)).append(" ").append(findShipmentResponseCA.getCCDQty()).append("\n");
                    stringBuilder.append(context.getString(R.string.shipment_ca_detail_gross_weight)).append(" ").append(findShipmentResponseCA.getWeightAmt()).append("\n");
                    stringBuilder.append(context.getString(R.string.shipment_ca_detail_bol_num)).append(" ").append(findShipmentResponseCA.getBillLadingNbr()).append("\n");
                    stringBuilder.append(context.getString(R.string.shipment_ca_detail_container_num)).append(" ").append(findShipmentResponseCA.getContainerNbr()).append("\n");
                } else {
                    // After the alert nothing is sent.
                    AlertManager alertManager = new AlertManager(activity);
                    alertManager.showAlertDialog(findShipmentResponseCA.getMessage(), ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_title_attention));
                    return;
                }
            }
            // The same null blanking applies here: " null\n" becomes " \n". A field whose value is
            // literally the text null is blanked as well.
            if (forwardType == FORWARD_BY_EMAIL) {

                sendEmail(stringBuilder.toString().replace(" null\n", " \n"), activity);
            } else if (forwardType == FORWARD_BY_SMS) {

                sendSMS(stringBuilder.toString().replace(" null\n", " \n"), activity);
            }
        } catch (Exception e) {
            // Errors here, including any thrown by the alert, are only logged.
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "forwardShipmentCA ", e);
        }
    }

    /**
     * Method responsible to send the data by e-mail
     */
    private void sendEmail(String shipmentInfo, Activity activity) {
        try {
            // ACTION_SEND with the message/rfc822 type narrows the choice to apps that take email.
            // The subject comes from a string resource and the shipment text goes in EXTRA_TEXT.
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("message/rfc822");
            sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.shipment_details_detail));
            sendIntent.putExtra(Intent.EXTRA_TEXT, shipmentInfo);
            // createChooser makes the system show the app picker every time instead of using a
            // saved default. A failure to start is only logged, and the user sees nothing.
            activity.startActivity(Intent.createChooser(sendIntent, "Send mail..."));
        } catch (Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "sendEmail ", e);
        }

    }

    /**
     * Method responsible to send the data by SMS.
     */
    private void sendSMS(String shipmentInfo, Activity activity) {
        try {
            Intent sendIntent;
            // ACTION_VIEW with the vnd.android-dir/mms-sms type opens a messaging app's composer,
            // and the sms_body extra fills it with the shipment text.
            sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.putExtra("sms_body", shipmentInfo);
            sendIntent.setType("vnd.android-dir/mms-sms");
            // If no app handles this intent, startActivity throws ActivityNotFoundException, which
            // the catch below logs.
            activity.startActivity(sendIntent);
        } catch (Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "sendSMS ", e);
        }
    }
}
