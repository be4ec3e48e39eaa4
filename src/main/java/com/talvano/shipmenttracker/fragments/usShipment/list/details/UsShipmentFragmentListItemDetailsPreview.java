/*
 * Shows a read-only preview of one US shipment and lets the user subscribe, renew an expired
 * subscription, forward the shipment or remove it. newInstance packs the shipment detail, its
 * record and two flags into the arguments. onCreateView binds the views, reads those arguments
 * back, then builds the presenter and asks it to set up the screen. setLayoutData, a View
 * callback, wires the buttons, picks which footer shows and fills the form through showDataOnForm.
 * The presenter's other callbacks show alerts or toasts, hide the renew button or return to the
 * shipments list, and the add and renew buttons send the fileNumber that showDataOnForm last
 * stored.
 */
package com.talvano.shipmenttracker.fragments.usShipment.list.details;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvano.shipmenttracker.R;
import com.talvano.shipmenttracker.ShipmentTrackerApp;
import com.talvano.shipmenttracker.cache.LocalCache;
import com.talvano.shipmenttracker.fragments.manager.FragmentSetter;
import com.talvano.shipmenttracker.managers.ActionBarManager;
import com.talvano.shipmenttracker.managers.AlertManager;
import com.talvano.shipmenttracker.managers.ToastManager;
import com.talvano.shipmenttracker.server.models.jsonModels.FindShipmentResponseCa;
import com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response.ResultRecord;
import com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response.ShipmentDetail;
import com.talvano.shipmenttracker.utils.LogUtil;

/**
 * Implements the presenter's View contract; the callbacks left empty mean those outcomes change
 * nothing on screen.
 */
public class UsShipmentFragmentListItemDetailsPreview extends Fragment implements UsShipmentFragmentListItemBasePreviewPresenter.View {
    /**
     * Returned by ButterKnife.bind and released in onDestroyView, after which every bound view
     * field is null.
     */
    private Unbinder unbinder;
    /**
     * Read from the arguments Bundle, so each instance keeps the values passed to its newInstance.
     */
    private ShipmentDetail resultForPreview;
    /**
     * Paired with the detail; it supplies the master bill and carrier fallbacks and is the record
     * sent with add, renew and remove.
     */
    private ResultRecord resultRecordLocal;
    /**
     * Created again in each onCreateView with this fragment as its view.
     */
    private UsShipmentFragmentListItemBasePreviewPresenter usShipmentFragmentListItemBasePreviewPresenter;
    public static final String TAG = UsShipmentFragmentListItemDetailsPreview.class.getSimpleName();
    /**
     * Created in onCreateView; the subscription failure callbacks use it, so they need
     * onCreateView to have run.
     */
    private AlertManager alertManager;

    @BindView(R.id.title_shipment_txt)
    TextView title_shipment_txt;
    @BindView(R.id.entry_number)
    TextView entry_number;
    @BindView(R.id.liv_file_number)
    TextView liv_file_number;
    @BindView(R.id.imed_transport_number)
    TextView imed_transport_number;
    @BindView(R.id.entry_type)
    TextView entry_type;
    @BindView(R.id.master_bill_lading)
    TextView master_bill_lading;
    @BindView(R.id.carrier)
    TextView carrier;
    @BindView(R.id.container_number)
    TextView container_number;
    @BindView(R.id.mode_transport)
    TextView mode_transport;
    @BindView(R.id.customer_ref_number)
    TextView customer_ref_number;
    @BindView(R.id.manifest_queality)
    TextView manifest_queality;
    @BindView(R.id.manifest_weight)
    TextView manifest_weight;
    @BindView(R.id.shipment_notes)
    TextView shipment_notes;
    @BindView(R.id.cancel_btn)
    TextView cancel_btn;
    @BindView(R.id.add_to_shipment_btn)
    TextView add_to_shipment_btn;
    @BindView(R.id.footer)
    RelativeLayout footer;
    @BindView(R.id.footer_remove_forward)
    RelativeLayout footer_remove_forward;
    @BindView(R.id.forward_btn)
    TextView forward_btn;
    @BindView(R.id.remove_btn)
    TextView remove_btn;
    @BindView(R.id.renew_btn)
    TextView renew_btn;

    /**
     * Like the shipment fields: saved in the argument Bundle by newInstance and read later in
     * setLayoutData.
     */
    private boolean isCalledFromMyShipmentsLocal = false;
    /**
     * Decides in setRenewButtonFooter whether the renew button is wired or hidden.
     */
    private boolean isExpiredSubscriptionLocal = false;
    /**
     * Set by showDataOnForm from the detail, else from the record; it stays null if neither has
     * one, and null is then what add and renew pass to the presenter.
     */
    private String fileNumber;

    /**
     * All inputs go into the Bundle, so they are restored if the system recreates the fragment.
     */
    public static UsShipmentFragmentListItemDetailsPreview newInstance(ShipmentDetail resultForPreviewLocal, ResultRecord recordLocal, boolean isCalledFromMyShipments,
                                                                       boolean isExpiredSubscription) {
        UsShipmentFragmentListItemDetailsPreview fragment = new UsShipmentFragmentListItemDetailsPreview();
        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreateView.
        args.putSerializable("resultForPreview", resultForPreviewLocal);
        args.putSerializable("resultRecord", recordLocal);
        args.putBoolean("isExpiredSubscription", isExpiredSubscription);
        args.putBoolean("isCalledFromMyShipments", isCalledFromMyShipments);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_us_shipment_details_preview, container, false);

        // Binding comes first so every later step that touches the view fields, including
        // setLayoutData, finds them set.
        unbinder = ButterKnife.bind(this, view);
        // Assumes the fragment came from newInstance; without arguments getArguments() returns
        // null and these reads throw.
        resultForPreview = (ShipmentDetail) getArguments().getSerializable("resultForPreview");
        resultRecordLocal = (ResultRecord) getArguments().getSerializable("resultRecord");
        isCalledFromMyShipmentsLocal = getArguments().getBoolean("isCalledFromMyShipments");
        isExpiredSubscriptionLocal = getArguments().getBoolean("isExpiredSubscription");
        usShipmentFragmentListItemBasePreviewPresenter = new UsShipmentFragmentListItemBasePreviewPresenter(UsShipmentFragmentListItemDetailsPreview.this);
        usShipmentFragmentListItemBasePreviewPresenter.setLayoutScreen();
        alertManager = new AlertManager(getActivity());
        return view;
    }

    /**
     * Any exception is logged and stops filling, leaving the fields after the failure at their
     * layout defaults.
     */
    private void showDataOnForm(ShipmentDetail shipmentDetail, ResultRecord recordLocal) {
        try {
            // A null detail leaves the whole form at its layout defaults, and fileNumber is not
            // set.
            if (shipmentDetail == null) return;

            // A record without a master bill leaves it out of the title and the master bill field.
            String masterBill = recordLocal != null && recordLocal.getMasterBill() != null ? recordLocal.getMasterBill().trim() : "";
            // Title choice, for example: PAPSSCN "ABC 123" has two tokens and shows "ABC / 123";
            // PAPSSCN "ABC" with master bill "MB1 MB2" shows "MB1 / MB2"; PAPSSCN "ABC" with
            // master bill "MB1" shows "ABC / MB1", and with no master bill just "ABC".
            if (shipmentDetail.getPAPSSCN() != null) {
                if (shipmentDetail.getPAPSSCN().trim().split(" ").length > 1) {
                    title_shipment_txt.setText(shipmentDetail.getPAPSSCN().trim().replace(" ", " / "));
                } else {
                    // A master bill made of several words takes the title over a single-word
                    // PAPSSCN.
                    if (masterBill.split(" ").length > 1) {
                        title_shipment_txt.setText(masterBill.replace(" ", " / "));
                    } else {
                        title_shipment_txt.setText(shipmentDetail.getPAPSSCN().trim() + (masterBill.isEmpty() ? "" : " / " + masterBill));
                    }

                }
            } else {
                // Reads the record field rather than the recordLocal parameter; both are the same
                // object when called from this class.
                if (resultRecordLocal.getCarrier() != null)
                    title_shipment_txt.setText(resultRecordLocal.getCarrier().trim() + (masterBill.isEmpty() ? "" : " / " + masterBill));
                else
                    title_shipment_txt.setText(masterBill);
            }

            // With no record the master bill field is left untouched; a carrier "XYZ" with an
            // empty master bill shows "XYZ" because the joined text is trimmed.
            if (resultRecordLocal != null) {
                if (resultRecordLocal.getCarrier() != null)
                    master_bill_lading.setText((resultRecordLocal.getCarrier().trim() + " " + masterBill).trim());
                else
                    master_bill_lading.setText(masterBill);
            }

            entry_number.setText(shipmentDetail.getEntryNumber());
            liv_file_number.setText(shipmentDetail.getFileNum());
            imed_transport_number.setText(shipmentDetail.getITNumber());
            entry_type.setText(shipmentDetail.getEntryType());

            // The container field is only set when the detail has a container list.
            if (shipmentDetail.getContainerNums() != null)
                container_number.setText(shipmentDetail.getContainerNums().getContainerNum());

            // The detail's carrier wins; the record's carrier is the fallback and, unlike in the
            // title, is shown untrimmed.
            if (shipmentDetail.getCarrier() != null) {
                carrier.setText(shipmentDetail.getCarrier());
            } else {
                if (recordLocal.getCarrier() != null) carrier.setText(recordLocal.getCarrier());
            }

            mode_transport.setText(shipmentDetail.getModeTransport());
            manifest_queality.setText(shipmentDetail.getManifestQty());
            manifest_weight.setText(shipmentDetail.getManifestWt());
            shipment_notes.setText(shipmentDetail.getShipmentNotes());

            // fileNumber follows the same order as the carrier: detail first, then record.
            if (shipmentDetail.getFileNum() != null) {
                fileNumber = shipmentDetail.getFileNum();
            } else {
                if (recordLocal.getFileNum() != null) fileNumber = recordLocal.getFileNum();
            }

            // Customer references are filled last, so this early return skips only that field.
            if (shipmentDetail.getCustRefNums() == null || shipmentDetail.getCustRefNums().getCustRefNumList() == null)
                return;

            // Joins the references with single spaces, for example ["R1", "R2"] gives " R1 R2",
            // trimmed to "R1 R2".
            StringBuilder sb = new StringBuilder();
            for (String num : shipmentDetail.getCustRefNums().getCustRefNumList()) {
                sb.append(" ").append(num);
            }
            customer_ref_number.setText(sb.toString().trim());
        } catch (Exception e) {
            // Logs at DEBUG through the application context, which does not depend on the fragment
            // still being attached.
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "showDataOnForm ", e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the action bar's home state each time this screen comes back to the front.
        ActionBarManager.getInstance(getActivity()).setHome();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the fragment object itself can outlive its view.
        unbinder.unbind();
    }

    @Override
    public void searchForShipmentDetailsOnItemClickSuccess(ShipmentDetail shipmentDetail, String masterBill) {
        // The detail comes from the presenter but is paired with the record from
        // newInstance.
        showDataOnForm(shipmentDetail, resultRecordLocal);
    }

    @Override
    public void searchShipmentCaSuccess(FindShipmentResponseCa response) { }

    @Override
    public void searchShipmentCaFailure(String message) {
        // A null or empty message shows no alert at all.
        if (message != null && !message.isEmpty()) {
            // Builds its own AlertManager instead of using the field.
            AlertManager alertManager = new AlertManager(getActivity());
            alertManager.showAlertDialog(message, ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_title_attention));
        }

    }

    @Override
    public void searchForShipmentDetailsOnItemClickFailure() { }

    @Override
    public void isPossibleDoSubscriptionFailure() {
        // Shown when the presenter reports the shipment lacks enough data to be tracked.
        alertManager.showAlertDialog(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_shipment_no_enough_data_to_track), ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_invalid_title));
    }

    @Override
    public void addSubscriptionSuccess(ResultRecord record, String message) {
        if (message != null && !message.isEmpty())
            ToastManager.showToast(message, ToastManager.INFO);

        // Renewing succeeded, so the button is hidden; the null check covers a reply that arrives
        // after the views were unbound.
        if (renew_btn != null) renew_btn.setVisibility(View.GONE);
    }

    @Override
    public void removeSubscriptionSuccess(Object obj) {
        // After a removal the screen returns to the shipments list.
        FragmentSetter.getInstance(getActivity()).setShipmentsFragmentList();
    }

    @Override
    public void setLayoutData() {
        // The toolbar lives in the host activity, not this layout; its back arrow and the cancel
        // button both act as Back.
        Toolbar mToolbar = getActivity().findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(v -> {
            if (getActivity() != null) getActivity().onBackPressed();
        });

        cancel_btn.setOnClickListener(v -> {
            if (getActivity() != null) getActivity().onBackPressed();
        });

        // Subscribing is only possible when credentials are provided; otherwise the button is
        // disabled and dimmed to 0.3 alpha.
        if (LocalCache.getInstance().areAwsCredentialsProvided()) {
            add_to_shipment_btn.setOnClickListener(v -> usShipmentFragmentListItemBasePreviewPresenter.addSubscription(fileNumber, resultRecordLocal));
            add_to_shipment_btn.setEnabled(true);
            add_to_shipment_btn.setAlpha(1);
        } else {
            add_to_shipment_btn.setEnabled(false);
            add_to_shipment_btn.setAlpha(0.3f);
        }

        // INVISIBLE keeps the hidden footer's space, so both footers occupy the same area without
        // shifting the layout.
        if (isCalledFromMyShipmentsLocal) {
            footer_remove_forward.setVisibility(View.VISIBLE);
            footer.setVisibility(View.INVISIBLE);
        } else {
            footer_remove_forward.setVisibility(View.INVISIBLE);
            footer.setVisibility(View.VISIBLE);
        }

        // Forwards the detail passed to newInstance, not any detail delivered later by the
        // presenter.
        forward_btn.setOnClickListener(v -> usShipmentFragmentListItemBasePreviewPresenter.forwardShipmentUs(resultForPreview, getActivity()));

        // Removal sends the record with null as the second argument.
        remove_btn.setOnClickListener(v -> usShipmentFragmentListItemBasePreviewPresenter.removeSubscription(resultRecordLocal, null, getActivity()));

        // Renders the preview data first; a later presenter success call renders it again
        // with fresh detail.
        showDataOnForm(resultForPreview, resultRecordLocal);
        // The renew handler reads fileNumber only when clicked, so it uses whatever value the
        // latest fill stored.
        setRenewButtonFooter();
    }

    private void setRenewButtonFooter() {
        // An expired subscription gets a renew button wired to the same addSubscription call as
        // the add button; otherwise the button is GONE and takes no space.
        if (isExpiredSubscriptionLocal) {
            renew_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    usShipmentFragmentListItemBasePreviewPresenter.addSubscription(fileNumber, resultRecordLocal);
                }
            });
        } else {
            renew_btn.setVisibility(View.GONE);
        }
    }

    @Override
    public void removeSubscriptionFailure() { }

    @Override
    public void addSubscriptionFailure(String message) {
        // Unlike searchShipmentCaFailure, this shows the dialog without checking whether the
        // message is empty.
        alertManager.showAlertDialog(message, ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_title_attention));
    }

    @Override
    public void showProgressBar(String txtToShow) { }

    @Override
    public void hideProgressBar() { }
}
