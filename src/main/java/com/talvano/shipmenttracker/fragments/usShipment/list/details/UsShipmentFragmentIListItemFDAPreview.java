/*
 * Shows one US shipment's prior-notice and FDA details and lets the user add, renew, forward or
 * remove its tracking subscription. newInstance puts the shipment detail, the result record and
 * two flags into the arguments. onCreateView binds the views, reads the arguments back, builds the
 * presenter with this fragment as its view and calls setLayoutScreen on it. Button clicks go to
 * the presenter, and its results come back through the View callbacks as toasts, alerts, progress
 * bar changes or a move to the shipments list. onDestroyView clears the bound view fields, so a
 * callback that arrives after it sees nulls.
 */
package com.talvano.shipmenttracker.fragments.usShipment.list.details;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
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
 * Preview screen for the FDA part of a US shipment. Its data comes from the arguments newInstance
 * stores.
 */
public class UsShipmentFragmentIListItemFDAPreview extends Fragment implements UsShipmentFragmentListItemBasePreviewPresenter.View {

    /**
     * Used as the log tag when showDataOnForm catches an exception.
     */
    public static final String                     TAG = UsShipmentFragmentIListItemFDAPreview.class.getSimpleName();
    /**
     * Read from the arguments Bundle, so each instance keeps the shipment it was made for.
     */
    private ShipmentDetail                         resultForPreview;
    /**
     * Supplies the master bill and the carrier for the title, and is the record passed to add,
     * renew and remove.
     */
    private ResultRecord                           resultRecordLocal;
    /**
     * When true the renew button gets a click listener; when false the button is hidden.
     */
    private boolean                                isExpiredSubscriptionLocal;
    /**
     * Picks which footer is shown: the remove/forward footer when true, the cancel/add footer when
     * false.
     */
    private boolean                                isCalledFromMyShipmentsLocal;
    /**
     * Created in onCreateView after setLayoutScreen has run, so it must not be used from code that
     * setLayoutScreen triggers.
     */
    private        AlertManager                    alertManager;
    @BindView(R.id.title_shipment_txt)
    TextView                                       title_shipment_txt;

    @BindView(R.id.prior_notice_field)
    TextView                                       prior_notice_field;

    @BindView(R.id.prior_notice_message)
    TextView                                       prior_notice_message;

    @BindView(R.id.fda_release)
    TextView                                       fda_release;

    @BindView(R.id.fda_message)
    TextView                                       fda_message;

    @BindView(R.id.cancel_btn)
    TextView                                       cancel_btn;

    @BindView(R.id.add_to_shipment_btn)
    TextView                                       add_to_shipment_btn;

    @BindView(R.id.progressBar1)
    ProgressBar                                    progressBar1;

    @BindView(R.id.footer)
    RelativeLayout                                 footer;

    @BindView(R.id.footer_remove_forward)
    RelativeLayout                                 footer_remove_forward;

    @BindView(R.id.forward_btn)
    TextView                                       forward_btn;

    @BindView(R.id.remove_btn)
    TextView                                       remove_btn;

    @BindView(R.id.renew_btn)
    TextView                                       renew_btn;


    private Unbinder                               unbinder;
    /**
     * Set only by showDataOnForm, and read by the add and renew listeners when they are clicked;
     * it stays null if showDataOnForm returns early or throws before reaching its last line.
     */
    private String                                 fileNumber;
    private UsShipmentFragmentListItemBasePreviewPresenter usShipmentFragmentListItemBasePreviewPresenter;


    /**
     * The shipment data lives in the arguments Bundle, so a fragment that is recreated gets it
     * back.
     */
    public static UsShipmentFragmentIListItemFDAPreview newInstance(ShipmentDetail resultForPreview, ResultRecord resultRecord, boolean isCalledFromMyShipments, boolean isExpiredSubscription) {
        // The keys written here must match the keys onCreateView reads; a key that does not match
        // makes getBoolean return false and getSerializable return null.
        UsShipmentFragmentIListItemFDAPreview  fragment = new UsShipmentFragmentIListItemFDAPreview();
        Bundle args = new Bundle();
        args.putSerializable("resultForPreview", resultForPreview);
        args.putSerializable("resultRecord", resultRecord);
        args.putBoolean("isExpiredSubscription", isExpiredSubscription);
        args.putBoolean("isCalledFromMyShipments", isCalledFromMyShipments);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_us_shipment_fda_info_preview, container, false);
        // Binding comes before the presenter setup because setLayoutData writes to the bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        // Assumes the fragment was made through newInstance; without arguments getArguments() is
        // null and this line throws.
        resultForPreview = (ShipmentDetail) getArguments().getSerializable("resultForPreview");
        resultRecordLocal = (ResultRecord) getArguments().getSerializable("resultRecord");
        isCalledFromMyShipmentsLocal = getArguments().getBoolean("isCalledFromMyShipments");
        isExpiredSubscriptionLocal = getArguments().getBoolean("isExpiredSubscription");
        usShipmentFragmentListItemBasePreviewPresenter = new UsShipmentFragmentListItemBasePreviewPresenter(this);
        // Runs before alertManager is assigned on the next line.
        usShipmentFragmentListItemBasePreviewPresenter.setLayoutScreen();
        alertManager = new AlertManager(getActivity());
        return view;
    }

    /**
     * Builds the title from the PAPS/SCN value and the master bill. Any exception is logged, and
     * the fields after it are then left unset.
     */
    private void showDataOnForm(ShipmentDetail shipmentDetail) {
        if (null != shipmentDetail) {
            try {
                // A record without a master bill leaves it out of the title.
                String masterBill = resultRecordLocal != null && resultRecordLocal.getMasterBill() != null ? resultRecordLocal.getMasterBill().trim() : "";
                if (shipmentDetail.getPAPSSCN() != null) {
                    // Example: PAPS/SCN " ABCD 1234 " is trimmed and splits into 2 parts, so the
                    // title is "ABCD / 1234" and the master bill is left out. With two spaces in a
                    // row, "A  B" splits into 3 parts and becomes "A /  / B".
                    if (shipmentDetail.getPAPSSCN().trim().split(" ").length > 1) {
                        title_shipment_txt.setText(shipmentDetail.getPAPSSCN().trim().replace(" ", " / "));
                    } else if (masterBill.split(" ").length > 1) {
                        title_shipment_txt.setText(masterBill.replace(" ", " / "));
                    } else {
                        // Example: "ABCD1234" with master bill "MB1" gives "ABCD1234 / MB1". With
                        // an empty master bill the title is just "ABCD1234".
                        title_shipment_txt.setText(shipmentDetail.getPAPSSCN().trim() + (masterBill.isEmpty() ? "" : " / " + masterBill));
                    }
                } else {
                    // Reached only when the PAPS/SCN is null. Example: carrier "CARR" with master
                    // bill "MB1" gives "CARR / MB1".
                    if (resultRecordLocal.getCarrier() != null) {
                        title_shipment_txt.setText(resultRecordLocal.getCarrier().trim() + (masterBill.isEmpty() ? "" : " / " + masterBill));
                    } else {
                        title_shipment_txt.setText(masterBill);
                    }
                }
                prior_notice_field.setText(shipmentDetail.getPNFiled());
                prior_notice_message.setText(shipmentDetail.getPNMessage());
                fda_release.setText(shipmentDetail.getFDARelease());
                fda_message.setText(shipmentDetail.getFDAMessage());
                fileNumber = shipmentDetail.getFileNum();
            }catch (Exception e){
                // The exception is logged only at DEBUG level; nothing is shown to the user.
                LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "showDataOnForm ", e);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the action bar is reset to home each time the screen returns.
        ActionBarManager.getInstance(getActivity()).setHome();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding clears every bound view field to null. A second call would throw
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void searchForShipmentDetailsOnItemClickSuccess(ShipmentDetail shipmentDetail, String masterBill) {
        // The masterBill argument is ignored; the title takes its master bill from
        // resultRecordLocal.
        showDataOnForm(shipmentDetail);
    }

    @Override
    public void searchForShipmentDetailsOnItemClickFailure() {

    }

    @Override
    public void searchShipmentCaSuccess(FindShipmentResponseCa findShipmentResponseCa) {

    }

    @Override
    public void searchShipmentCaFailure(String message) {
        // A null or empty message shows no dialog.
        if (message != null && !message.isEmpty()) {
            new AlertManager(getActivity()).showAlertDialog(message, ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_title_attention));
        }
    }

    @Override
    public void isPossibleDoSubscriptionFailure() {
        // Uses fixed strings rather than a server message: a text saying there is not enough data
        // to track, under the invalid title.
        alertManager.showAlertDialog(
                ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_shipment_no_enough_data_to_track),
                ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_invalid_title));
    }

    @Override
    public void addSubscriptionSuccess(ResultRecord resultRecord, String message) {
        if (message != null && !message.isEmpty()) {
            ToastManager.showToast(message, ToastManager.INFO);
        }
        // The null check covers a result that arrives after onDestroyView. Hiding the button after
        // a success stops a second renew of the same subscription.
        if (renew_btn != null) renew_btn.setVisibility(View.GONE);
    }

    @Override
    public void addSubscriptionFailure(String message) {
        alertManager.showAlertDialog(message, ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_title_attention));
    }

    @Override
    public void removeSubscriptionSuccess(Object object) {
        // After a removal, navigation moves to the shipments list instead of staying on the
        // preview of the deleted entry.
        FragmentSetter.getInstance(getActivity()).setShipmentsFragmentList();
    }

    @Override
    public void removeSubscriptionFailure() {

    }

    @Override
    public void showProgressBar(String message) {
        // The message argument is not displayed; only the spinner is shown.
        progressBar1.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        if (progressBar1 != null) progressBar1.setVisibility(View.GONE);
    }

    /**
     * Called by the presenter while the view is being created. It wires the buttons and then fills
     * the form from the preview data.
     */
    @Override
    public void setLayoutData() {
        // The toolbar is looked up in the activity's layout, not in this fragment's view, so the
        // hosting activity must contain R.id.toolbar.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(view -> {
            // A click can arrive after the fragment has been detached, when getActivity() returns
            // null.
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
        cancel_btn.setOnClickListener(view -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });

        // Without AWS credentials, the add button is disabled at 30% alpha and has no click
        // listener.
        if (LocalCache.getInstance().areAwsCredentialsProvided()) {
            // The listener reads fileNumber when it is clicked, so the value set later by
            // showDataOnForm is the one sent.
            add_to_shipment_btn.setOnClickListener(view ->
                    usShipmentFragmentListItemBasePreviewPresenter.addSubscription(fileNumber,resultRecordLocal)
            );
            add_to_shipment_btn.setEnabled(true);
            add_to_shipment_btn.setAlpha(1.0F);
        } else {
            add_to_shipment_btn.setEnabled(false);
            add_to_shipment_btn.setAlpha(0.3F);
        }

        // Exactly one of the two footers is visible at a time.
        if (isCalledFromMyShipmentsLocal) {
            footer_remove_forward.setVisibility(View.VISIBLE);
            footer.setVisibility(View.GONE);
        } else {
            footer_remove_forward.setVisibility(View.GONE);
            footer.setVisibility(View.VISIBLE);
        }

        // Forward sends the ShipmentDetail from the arguments, while add, renew and remove send
        // resultRecordLocal.
        forward_btn.setOnClickListener(v ->
                usShipmentFragmentListItemBasePreviewPresenter.forwardShipmentUs(resultForPreview,getActivity())
        );

        // The second argument is always passed as null from this screen.
        remove_btn.setOnClickListener(view ->
                usShipmentFragmentListItemBasePreviewPresenter.removeSubscription(resultRecordLocal,null,getActivity()));

        // Runs after the listeners are wired, and fills fileNumber before any click can read it.
        showDataOnForm(resultForPreview);
        setRenewButtonFooter();
    }

    private void setRenewButtonFooter(){
        // When expired, the button keeps the visibility it has in the layout and renews through
        // the same addSubscription call as the add button.
        if(isExpiredSubscriptionLocal){
            renew_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    usShipmentFragmentListItemBasePreviewPresenter.addSubscription(fileNumber,resultRecordLocal);
                }
            });
        }else{
            renew_btn.setVisibility(View.GONE);
        }
    }
}
