/*
 * Shows one Canadian customs shipment in a preview screen and offers subscribe, forward, remove,
 * renew and cancel actions on it. The shipment comes in as a JSON string in the fragment arguments
 * and is parsed in onCreateView. A presenter built there with this fragment as its View is then
 * asked to set up the screen. The presenter's results come back through the View callbacks below,
 * which fill the views, show toasts or alerts, or switch screens through FragmentSetter. The flag
 * isCalledFromMyShipmentsLocal chooses the footer, whether the options menu appears and where back
 * navigation leads. Protected hooks from ShipmentPreviewBaseFragment are overridden at the end to
 * hand work to the presenter.
 */
package com.talvano.shipmenttracker.fragments.caShipment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.talvano.shipmenttracker.R;
import com.talvano.shipmenttracker.ShipmentTrackerApp;
import com.talvano.shipmenttracker.cache.LocalCache;
import com.talvano.shipmenttracker.fragments.base.ShipmentPreviewBaseFragment;
import com.talvano.shipmenttracker.fragments.manager.FragmentSetter;
import com.talvano.shipmenttracker.interfaces.OnHideBottomMenuCallback;
import com.talvano.shipmenttracker.interfaces.OnHideSettingsIconCallback;
import com.talvano.shipmenttracker.managers.ActionBarManager;
import com.talvano.shipmenttracker.managers.AlertManager;
import com.talvano.shipmenttracker.managers.ToastManager;
import com.talvano.shipmenttracker.server.models.jsonModels.FindShipmentResponseCa;
import com.talvano.shipmenttracker.server.models.xmlModels.ca.findShipment.request.FindShipmentCARequest;
import com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response.ResultRecord;
import com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response.ShipmentDetail;
import com.talvano.shipmenttracker.utils.DateUtil;
import com.talvano.shipmenttracker.utils.LogUtil;

public class CaShipmentFragmentPreview extends ShipmentPreviewBaseFragment implements CaShipmentFragmentPreviewPresenter.View {

    /**
     * Log tag passed to LogUtil when a caught exception is recorded.
     */
    public static final String TAG = "CaShipmentFragmentPreview";

    /**
     * Each bound view is set by ButterKnife.bind in onCreateView and released by unbinder.unbind
     * in onDestroyView, so the views are only usable between those two calls.
     */
    @BindView(R.id.forward_btn)
    TextView forward_btn;
    @BindView(R.id.remove_btn)
    TextView remove_btn;
    @BindView(R.id.title_shipment_txt)
    TextView title_shipment_txt;
    @BindView(R.id.add_to_shipment_btn)
    TextView add_to_shipment_btn;
    @BindView(R.id.continent_city)
    TextView continent_city;
    @BindView(R.id.progressBar1)
    ProgressBar progressBar1;

    @BindView(R.id.datetime)
    TextView datetime;
    @BindView(R.id.pars_number)
    TextView pars_number;
    @BindView(R.id.transaction_number)
    TextView transaction_number;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.customs_port)
    TextView customs_port;
    @BindView(R.id.release_datetime)
    TextView release_datetime;
    @BindView(R.id.acknowledgment_datetime)
    TextView acknowledgment_datetime;
    @BindView(R.id.transmit_datetime)
    TextView transmit_datetime;
    @BindView(R.id.create_datetime)
    TextView create_datetime;
    @BindView(R.id.documents_received)
    TextView documents_received;
    @BindView(R.id.pars_indicator)
    TextView pars_indicator;
    @BindView(R.id.number_packages)
    TextView number_packages;
    @BindView(R.id.gross_weight)
    TextView gross_weight;
    @BindView(R.id.bol_number)
    TextView bol_number;
    @BindView(R.id.container_number)
    TextView container_number;
    @BindView(R.id.footer)
    RelativeLayout footer;
    @BindView(R.id.footer_remove_forward)
    RelativeLayout footer_remove_forward;
    @BindView(R.id.cancel_btn)
    TextView cancel_btn;
    @BindView(R.id.renew_btn)
    TextView renew_btn;

    /**
     * This instance's shipment: newInstance keeps it in the arguments, as JSON, so a recreated
     * fragment gets it back; searchResultsSuccess replaces it when stepping through the list.
     */
    private static final String SHIPMENT = "shipment";
    /**
     * The field outlives view recreation while the instance lives, so onCreateView parses the
     * arguments only when it is still null.
     */
    private FindShipmentResponseCa findShipmentResultPassed;
    /**
     * Created in setLayout; addSubscriptionFailure uses it, so that callback needs setLayout to
     * have run first.
     */
    private AlertManager alertManager;
    private CaShipmentFragmentPreviewPresenter caShipmentFragmentPreviewPresenter;
    private Unbinder unbinder;
    /**
     * Both callbacks are cast from the host activity in onAttach; if a cast throws, that field and
     * any after it stay null, which onResume checks before each use.
     */
    private OnHideBottomMenuCallback onHideBottomMenuCallback;
    private OnHideSettingsIconCallback onHideSettingsIconCallback;

    /**
     * Gson turns the shipment into a JSON string for the Bundle; the flag and list position are
     * written straight into base-class fields instead of the arguments.
     */
    public static CaShipmentFragmentPreview newInstance(FindShipmentResponseCa findShipmentResultPassed, boolean isCalledFromMyShipmentsLocal, int listItemPosition) {
        CaShipmentFragmentPreview fragment = new CaShipmentFragmentPreview();
        Bundle args = new Bundle();
        args.putString(SHIPMENT, new Gson().toJson(findShipmentResultPassed));
        fragment.listItemPosition = listItemPosition;
        fragment.isCalledFromMyShipmentsLocal = isCalledFromMyShipmentsLocal;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The casts run in order, so an activity lacking the first interface leaves both callbacks
        // unset, while one lacking only the second keeps the first.
        try {
            onHideBottomMenuCallback = (OnHideBottomMenuCallback) activity;
            onHideSettingsIconCallback = (OnHideSettingsIconCallback) activity;

        } catch (final Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext())
                    .add(
                            Log.VERBOSE,
                            TAG,
                            "onAttach ",
                            e
                    );
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_ca_shipment_preview, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Skipping the parse when a shipment is already held keeps one set by
        // searchResultsSuccess. Gson returns null for a null string, so a missing argument leaves
        // the field null.
        if (findShipmentResultPassed == null) {
            findShipmentResultPassed = new Gson().fromJson(getArguments().getString(SHIPMENT), FindShipmentResponseCa.class);
        }
        // hand the renew button to ShipmentPreviewBaseFragment
        renew_btn_local = renew_btn;

        // The options menu, and so onCreateOptionsMenu, is only used when the screen is opened
        // from the saved shipments list.
        if (isCalledFromMyShipmentsLocal) {
            setHasOptionsMenu(true);
        } else {
            setHasOptionsMenu(false);
        }
        // A new presenter is made on each view creation, bound to this fragment as its View.
        caShipmentFragmentPreviewPresenter = new CaShipmentFragmentPreviewPresenter(this);

        // With no shipment the screen stays as inflated: no listeners are attached and no fields
        // are filled.
        if (findShipmentResultPassed != null) {
            this.caShipmentFragmentPreviewPresenter.setLayoutScreen();
        }

        return view;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_preview_shipments, menu);
        // inflateMenuOptions comes from the base class and sets up the inflated menu items.
        inflateMenuOptions(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The base-class helper handles the item, and the default handler's result is what gets
        // returned.
        optionsMenuItemSelected(item);
        return super.onOptionsItemSelected(item);
    }

    private void setLayout() {
        // Everything runs inside one try, so the first exception is logged and the remaining steps
        // are skipped. For example, a null activity throws at findViewById, before any button gets
        // a listener.
        try {
            alertManager = new AlertManager(getActivity());

            Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
            // Back from the saved list clears the fragment stack and rebuilds the shipments list;
            // any other entry point just goes back one step.
            toolbar.setNavigationOnClickListener(view -> {
                if (isCalledFromMyShipmentsLocal) {
                    FragmentSetter.getInstance(getActivity()).clearStack();
                    FragmentSetter.getInstance(getActivity()).setShipmentsFragmentList();
                } else {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            });

            cancel_btn.setOnClickListener(view -> {
                if (isCalledFromMyShipmentsLocal) {
                    FragmentSetter.getInstance(getActivity()).clearStack();
                    FragmentSetter.getInstance(getActivity()).setShipmentsFragmentList();
                } else {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            });

            // Subscribing needs AWS credentials in LocalCache; without them the button is disabled
            // and drawn at 30% opacity to show it.
            if (LocalCache.getInstance().areAwsCredentialsProvided()) {
                // The listener reads the field when clicked, not when attached, so it uses the
                // shipment shown last.
                add_to_shipment_btn.setOnClickListener(view -> caShipmentFragmentPreviewPresenter.addSubscription(findShipmentResultPassed.getParsNbr(), findShipmentResultPassed));
                add_to_shipment_btn.setEnabled(true);
                add_to_shipment_btn.setAlpha(1f);
            } else {
                add_to_shipment_btn.setEnabled(false);
                add_to_shipment_btn.setAlpha(0.3f);
            }

            // Opened from the saved list, the screen shows the remove/forward footer; otherwise it
            // shows the footer with add and cancel.
            if (isCalledFromMyShipmentsLocal) {
                footer_remove_forward.setVisibility(View.VISIBLE);
                footer.setVisibility(View.GONE);
            } else {
                footer_remove_forward.setVisibility(View.GONE);
                footer.setVisibility(View.VISIBLE);
            }

            // Both handlers read getActivity() at click time, so they use the activity the
            // fragment is attached to at that point.
            forward_btn.setOnClickListener(view -> caShipmentFragmentPreviewPresenter.forwardShipmentCa(findShipmentResultPassed, getActivity()));
            remove_btn.setOnClickListener(view -> caShipmentFragmentPreviewPresenter.removeSubscription(findShipmentResultPassed, getActivity()));


            if (findShipmentResultPassed != null) {
                // The header shows the device's current time and time zone name, not any date from
                // the shipment.
                datetime.setText(DateUtil.getCurrentDateTime());
                continent_city.setText(DateUtil.getTimezoneName());
                title_shipment_txt.setText(findShipmentResultPassed.getParsNbr());
                pars_number.setText(findShipmentResultPassed.getParsNbr());
                transaction_number.setText(findShipmentResultPassed.getTransactionNbr());
                status.setText(findShipmentResultPassed.getStatus());
                customs_port.setText(findShipmentResultPassed.getCustomsPort());
                release_datetime.setText(findShipmentResultPassed.getReleaseDate());
                acknowledgment_datetime.setText(findShipmentResultPassed.getAcknowledgeDate());
                transmit_datetime.setText(findShipmentResultPassed.getTransmitDate());
                create_datetime.setText(findShipmentResultPassed.getCreateDate());
                documents_received.setText(findShipmentResultPassed.getDocReceivedDate());
                pars_indicator.setText(findShipmentResultPassed.getParsFlag());
                number_packages.setText(findShipmentResultPassed.getCCDQty()); // Cargo control document quantity
                gross_weight.setText(findShipmentResultPassed.getWeightAmt());
                bol_number.setText(findShipmentResultPassed.getBillLadingNbr()); //Bill lading number
                container_number.setText(findShipmentResultPassed.getContainerNbr());
            }
            // setRenewButtonFooter runs after onCreateView has stored renew_btn in
            // renew_btn_local, which is why that assignment comes before the presenter is created.
            this.setRenewButtonFooter();

        } catch (Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext())
                    .add(Log.VERBOSE, TAG, "setLayout", e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume brings back the home arrow and passes false to both callbacks, so the bottom
        // menu and settings icon are shown again.
        ActionBarManager.getInstance(getActivity()).setHome();
        if (onHideBottomMenuCallback != null) {
            onHideBottomMenuCallback.onHideBottomMenu(false);
        }

        if (onHideSettingsIconCallback != null) {
            onHideSettingsIconCallback.onHideSettingsIcon(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // A list position of -1 also hides the home arrow when the view goes away.
        if (listItemPosition == -1) {
            ActionBarManager.getInstance(getActivity()).hideHome();
        }
    }

    @Override
    public void addSubscriptionSuccess(final FindShipmentResponseCa response, final String message) {
        // The toast appears only for a non-empty message. The renew button is hidden in either
        // case once the subscription succeeds.
        if (message != null && !message.isEmpty()) {
            ToastManager.showToast(message, ToastManager.INFO);
        }
        renew_btn.setVisibility(View.GONE);
    }

    @Override
    public void addSubscriptionFailure(final String message) {
        String newMessage = message;
        // Only null is replaced with the stock "not enough data" text; an empty string is shown as
        // it is.
        if (message == null) {
            newMessage = ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_shipment_no_enough_data_to_track);
        }
        alertManager.showAlertDialog(newMessage,
                ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_title_attention));
    }

    @Override
    public void removeSubscriptionSuccess(final Object result) {
        // After a removal the shipments list replaces this screen.
        FragmentSetter.getInstance(getActivity()).setShipmentsFragmentList();
    }

    @Override
    public void removeSubscriptionFailure() {

    }

    @Override
    public void searchForShipmentDetailsOnItemClickFailure() {

    }

    @Override
    public void searchResultsSuccess(FindShipmentResponseCa result) {
        // Assigned before the null check, so a null result clears the shipment and later button
        // clicks read null.
        findShipmentResultPassed = result;
        if (result != null) {
            // A result carrying a message is treated as a server notice and shown in an alert, and
            // the layout is left as it was. With no message, the presenter lays out the screen
            // again with the new shipment.
            if (result.getMessage() == null) {
                caShipmentFragmentPreviewPresenter.setLayoutScreen();
            } else {
                new AlertManager(getActivity())
                        .showAlertDialog(result.getMessage(),
                                ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_title_attention));
            }
        }
    }

    @Override
    public void searchResultsFailure(String message) {
        // An empty or null message ends the failure without showing anything.
        if (message != null && !message.isEmpty()) {
            new AlertManager(getActivity())
                    .showAlertDialog(
                            message,
                            ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_title_attention)
                    );
        }
    }

    @Override
    public void searchForShipmentDetailsOnItemClickSuccess(ShipmentDetail result, String mbl) {
        // The record is filled from nextSubscriptionToDisplay, a base-class field, while the file
        // number passed alongside it comes from the returned detail.
        final ResultRecord resultRecord = new ResultRecord();
        // Use file number, master bill and SCAC of the next subscription
        resultRecord.setFileNum(nextSubscriptionToDisplay.getFileNumber());
        resultRecord.setMasterBill(nextSubscriptionToDisplay.getBOL());
        resultRecord.setCarrier(nextSubscriptionToDisplay.getSCAC());
        // The US preview opens at the same list position, so stepping through the list can move
        // from a Canadian entry to a US one.
        FragmentSetter.getInstance(getActivity()).setUsShipmentFragmentListItemBasePreview(result, listItemPosition, result.getFileNum(), resultRecord, true);
    }

    @Override
    public void showProgressBar(String message) {
        progressBar1.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        progressBar1.setVisibility(View.GONE);
    }

    @Override
    public void setLayoutData() {
        setLayout();
    }


    @Override
    protected void searchForUSShipmentDetailsOnItemClick(String fileNumber, Activity activity, String bol) {
        // Looks up a US shipment for the base class through the presenter; the answer arrives in
        // searchForShipmentDetailsOnItemClickSuccess.
        this.caShipmentFragmentPreviewPresenter.searchForUSShipmentDetailsOnItemClick(fileNumber, activity, bol);
    }

    @Override
    protected void searchDataCanada(FindShipmentCARequest request, Activity activity) {
        // Passes the request on to the presenter's searchData together with the fragment's current
        // activity.
        this.caShipmentFragmentPreviewPresenter.searchData(request, getActivity());
    }

    @Override
    protected void addSubscription() {
        // Same call the add button makes: the PARS number is the key, and the whole held record
        // goes with it.
        this.caShipmentFragmentPreviewPresenter.addSubscription(findShipmentResultPassed.getParsNbr(), findShipmentResultPassed);
    }
}
