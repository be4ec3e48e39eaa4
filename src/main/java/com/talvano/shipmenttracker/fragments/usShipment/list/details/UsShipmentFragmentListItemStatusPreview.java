/*
 * Shows the status of one US shipment and lets the user subscribe to it, renew, forward or remove
 * it. newInstance packs the detail, the list record and two flags into the arguments, and
 * onCreateView reads them back, binds the views and builds a presenter around this fragment. The
 * presenter reports results through the View callbacks here, which fill the form, show alerts or
 * toasts, toggle the progress bar or return to the shipments list. setLayoutData wires the buttons
 * and fills the form, and the file number saved while filling it is what the add and renew buttons
 * send.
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
 * Implements the presenter's View interface, so the presenter can call back into this fragment
 * with results and progress changes.
 */
public class UsShipmentFragmentListItemStatusPreview extends Fragment implements UsShipmentFragmentListItemBasePreviewPresenter.View {
    public static final String TAG = "UsShipmentFragmentListItemStatusPreview";
    @BindView(R.id.add_to_shipment_btn)
    TextView add_to_shipment_btn;
    @BindView(R.id.forward_btn)
    TextView forward_btn;
    @BindView(R.id.remove_btn)
    TextView remove_btn;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which sets every
     * bound view field back to null.
     */
    private Unbinder unbinder;
    /**
     * Read from the arguments Bundle, so each instance keeps the shipment it was made for, also
     * when it is recreated.
     */
    private ShipmentDetail resultForPreview;
    @BindView(R.id.title_shipment_txt)
    TextView title_shipment_txt;
    private AlertManager alertManager;
    /**
     * Stays null until showDataOnForm gets a non-null detail and gets through the title block
     * without an exception, and it is read each time the add or renew button is clicked.
     */
    private String fileNumber;
    private UsShipmentFragmentListItemBasePreviewPresenter usShipmentFragmentListItemBasePreviewPresenter;
    private ResultRecord resultRecordLocal;
    @BindView(R.id.document_received)
    TextView document_received;
    @BindView(R.id.livingston_open_file)
    TextView livingston_open_file;
    @BindView(R.id.customs_certified)
    TextView customs_certified;
    @BindView(R.id.customs_released)
    TextView customs_released;
    @BindView(R.id.entry_summary_filed)
    TextView entry_summary_filed;
    @BindView(R.id.cancel_btn)
    TextView cancel_btn;
    /**
     * When true, the remove and forward footer is shown in place of the other footer.
     */
    private boolean isCalledFromMyShipmentsLocal;
    @BindView(R.id.progressBar1)
    ProgressBar progressBar1;
    @BindView(R.id.footer)
    RelativeLayout footer;
    @BindView(R.id.footer_remove_forward)
    RelativeLayout footer_remove_forward;
    @BindView(R.id.renew_btn)
    TextView renew_btn;
    /**
     * When true, the renew button keeps its layout visibility and gets a click listener; when
     * false, it is hidden.
     */
    private boolean isExpiredSubscriptionLocal;

    public UsShipmentFragmentListItemStatusPreview() {
        // Required empty public constructor
    }

    /**
     * Inputs are stored in the arguments Bundle, so they are restored with the fragment when it is
     * recreated.
     */
    public static  UsShipmentFragmentListItemStatusPreview newInstance(ShipmentDetail response, ResultRecord result, boolean myShipments, boolean expiredSubscription) {
        UsShipmentFragmentListItemStatusPreview fragment = new UsShipmentFragmentListItemStatusPreview();
        Bundle args = new Bundle();
        args.putSerializable("resultForPreview", response);
        args.putSerializable("resultRecord", result);
        fragment.setArguments(args);
        args.putBoolean("isExpiredSubscription", expiredSubscription);
        args.putBoolean("isCalledFromMyShipments", myShipments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.fragment_us_shipment_status_preview,
                        container, false);
        unbinder = ButterKnife.bind(this, view);
        // Relies on the fragment being built by newInstance, because a fragment made only with the
        // empty constructor has no arguments and getArguments() returns null here.
        resultForPreview = (ShipmentDetail) getArguments().getSerializable("resultForPreview");
        resultRecordLocal = (ResultRecord) getArguments().getSerializable("resultRecord");
        isCalledFromMyShipmentsLocal = getArguments().getBoolean("isCalledFromMyShipments");
        isExpiredSubscriptionLocal = getArguments().getBoolean("isExpiredSubscription");

        // The presenter gets this fragment as its view before setLayoutScreen runs, and the alert
        // manager is only assigned after that call.
        usShipmentFragmentListItemBasePreviewPresenter = new UsShipmentFragmentListItemBasePreviewPresenter(this);
        usShipmentFragmentListItemBasePreviewPresenter.setLayoutScreen();
        alertManager = new AlertManager(getActivity());
        return view;
    }


    /**
     * Does nothing for a null detail. The title takes the first match: a PAPSSCN containing a
     * space, a master bill containing a space, a PAPSSCN on its own plus the master bill, or the
     * carrier plus the master bill.
     */
    private void showDataOnForm(ShipmentDetail details) {
        if (details != null){
            try {
                // A record without a master bill leaves it out of the title.
                String masterBill = resultRecordLocal != null && resultRecordLocal.getMasterBill() != null ? resultRecordLocal.getMasterBill().trim() : "";
                if (details.getPAPSSCN() != null) {
                    // For example, PAPSSCN "ABC 123" splits into 2 parts and is shown as "ABC /
                    // 123", whatever the master bill is.
                    if (details.getPAPSSCN().trim().split(" ").length >1){
                        title_shipment_txt.setText(details.getPAPSSCN().trim().replace(" "," / "));
                    }else if (masterBill.split(" ").length > 1) {
                        title_shipment_txt.setText(masterBill.replace(" ", " / "));
                    }else {
                        // For example, PAPSSCN "ABC" with master bill "MB1" gives "ABC / MB1", and
                        // with no master bill it gives just "ABC".
                        title_shipment_txt.setText(details.getPAPSSCN().trim() + (masterBill.isEmpty() ? "" : " / " + masterBill));
                    }
                }else {
                    // With no PAPSSCN, the carrier prefixes the master bill when present.
                    if (resultRecordLocal.getCarrier() != null) {
                        title_shipment_txt.setText(resultRecordLocal.getCarrier().trim() + (masterBill.isEmpty() ? "" : " / " + masterBill));
                    }else {
                        title_shipment_txt.setText(masterBill);

                    }
                }
                // A missing date is shown as an empty string, so text from an earlier fill is
                // cleared.
                document_received.setText(details.getDocsRecd() != null ?  details.getDocsRecd() : "");
                livingston_open_file.setText(details.getFileCreatedOn() != null ?  details.getFileCreatedOn() : "");
                customs_certified.setText(details.getCBPCertified() != null ?  details.getCBPCertified() : "");
                customs_released.setText(details.getCBPReleased() != null ?  details.getCBPReleased() : "");
                entry_summary_filed.setText(details.getEntSumFiled() != null ?  details.getEntSumFiled() : "");
                fileNumber = details.getFileNum();

            }catch (Exception e){
                // Any exception is logged and ends the fill early. For example, a null record with
                // no PAPSSCN fails at the carrier lookup, which leaves the date fields and
                // fileNumber as they were.
                LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "showDataOnForm " , e);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts the action bar back into its home state each time the fragment returns to the
        // foreground.
        ActionBarManager.getInstance(getActivity()).	setHome();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, every bound view is null, which is why the callbacks that can arrive late
        // check for null before touching a view.
        unbinder.unbind();
    }

    @Override
    public void searchForShipmentDetailsOnItemClickSuccess(ShipmentDetail result, String masterBill) {
        // Refills the form from the newly fetched detail. The master bill argument is not read
        // here, because the title comes from the stored record.
        showDataOnForm(result);
    }

    @Override
    public void searchForShipmentDetailsOnItemClickFailure() {
    }

    @Override
    public void searchShipmentCaSuccess(FindShipmentResponseCa result) {

    }
    @Override
    public void searchShipmentCaFailure(String msg) {
        // Null or empty messages show no dialog. This alert uses a new AlertManager rather than
        // the field.
        if (msg != null && !msg.isEmpty()) {
            AlertManager alertManager = new AlertManager(getActivity());
            alertManager.showAlertDialog(msg, ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_title_attention));
        }
    }
    @Override
    public void isPossibleDoSubscriptionFailure() {
        alertManager.showAlertDialog(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_shipment_no_enough_data_to_track),ShipmentTrackerApp.getInstance().getApplicationContext().getString( R.string.alert_invalid_title));

    }

    @Override
    public void addSubscriptionSuccess(ResultRecord result, String info) {
        if (info != null && !info.isEmpty()) {
            ToastManager.showToast(info, ToastManager.INFO);
        }
        // A successful add or renew hides the renew button, so the same subscription is not sent
        // again.
        if (renew_btn != null) renew_btn.setVisibility(View.GONE);
    }

    @Override
    public void addSubscriptionFailure(String msg) {
        alertManager.showAlertDialog(msg, ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_title_attention));
    }

    @Override
    public void removeSubscriptionSuccess(Object result) {
        // After a removal, the screen goes back to the shipments list.
        FragmentSetter.getInstance(getActivity()).setShipmentsFragmentList();

    }
    @Override
    public void removeSubscriptionFailure() {

    }

    @Override
    public void showProgressBar(String info) {
        progressBar1.setVisibility(View.VISIBLE);
    }
    @Override
    public void hideProgressBar() {
        if (progressBar1 != null) progressBar1.setVisibility(View.GONE);
    }

    @Override
    public void setLayoutData() {
        // The toolbar belongs to the activity's layout, not to this fragment's view, so it is
        // looked up through the activity.
        Toolbar mToolbar = getActivity().findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity can be gone by the time of a click, so the back action is skipped
                // then.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        // Without AWS credentials the add button gets no listener and is dimmed to 30% alpha as
        // well as disabled.
        if(LocalCache.getInstance().areAwsCredentialsProvided()){
            add_to_shipment_btn.setOnClickListener(view -> {
                usShipmentFragmentListItemBasePreviewPresenter.addSubscription(fileNumber, resultRecordLocal);
            });
            add_to_shipment_btn.setEnabled(true);
            add_to_shipment_btn.setAlpha(1);
        }else{
            add_to_shipment_btn.setEnabled(false);
            add_to_shipment_btn.setAlpha(.3f);
        }

        // Only one of the two footers is ever visible, chosen by the flag read from the arguments.
        if (isCalledFromMyShipmentsLocal){
            footer_remove_forward.setVisibility(View.VISIBLE);
            footer.setVisibility(View.GONE);
        } else{
            footer_remove_forward.setVisibility(View.GONE);
            footer.setVisibility(View.VISIBLE);
        }

        forward_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                usShipmentFragmentListItemBasePreviewPresenter.forwardShipmentUs(resultForPreview, getActivity());
            }
        });
        remove_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second argument is passed as null.
                usShipmentFragmentListItemBasePreviewPresenter.removeSubscription(resultRecordLocal, null, getActivity());
            }
        });
        // Fills the form from the detail first, then applies the renew button state.
        showDataOnForm(resultForPreview);
        setRenewButtonFooter();
    }

    /**
     * Renewing sends the same addSubscription request as the add button, with the current
     * fileNumber and record.
     */
    private void setRenewButtonFooter() {
        if (isExpiredSubscriptionLocal){
            renew_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    usShipmentFragmentListItemBasePreviewPresenter.addSubscription(fileNumber, resultRecordLocal);
                }
            });
        }else{
            renew_btn.setVisibility(View.GONE);
        }



    }
}
