/*
 * Shows the user's subscribed shipments in a RecyclerView and hands every user action to
 * MyShipmentsFragmentListPresenter, which answers through the View interface methods implemented
 * here. onCreateView binds the views, creates the presenter and asks it to set up the screen;
 * setLayoutData wires the toolbar and pull-to-refresh and starts the first load. Results come back
 * through showListData into setAdapter, and lookup replies open previews through FragmentSetter or
 * show alert dialogs. A row with a non-empty PARS number goes to the CA presenter calls; any other
 * row goes to the US calls, built from its file number, SCAC and BOL.
 */
package com.talvano.shipmenttracker.fragments.shipments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvano.shipmenttracker.R;
import com.talvano.shipmenttracker.ShipmentTrackerApp;
import com.talvano.shipmenttracker.activity.MainActivity;
import com.talvano.shipmenttracker.cache.LocalCache;
import com.talvano.shipmenttracker.fragments.manager.FragmentSetter;
import com.talvano.shipmenttracker.interfaces.OnClickMenuButtonCallback;
import com.talvano.shipmenttracker.interfaces.OnHideBottomMenuCallback;
import com.talvano.shipmenttracker.interfaces.OnHideSettingsIconCallback;
import com.talvano.shipmenttracker.managers.ActionBarManager;
import com.talvano.shipmenttracker.managers.AlertManager;
import com.talvano.shipmenttracker.server.models.jsonModels.FindShipmentResponseCa;
import com.talvano.shipmenttracker.server.models.jsonModels.Subscription;
import com.talvano.shipmenttracker.server.models.xmlModels.ca.findShipment.response.FindShipmentResult;
import com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response.ResultRecord;
import com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response.ShipmentDetail;
import com.talvano.shipmenttracker.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <code>MyShipmentsFragmentList</code> displays subscribed shipments.
 */
public class MyShipmentsFragmentList extends Fragment implements MyShipmentsFragmentListPresenter.View {

    public static final String TAG = "MyShipmentsFragmentList";

    private OnHideBottomMenuCallback onHideBottomMenuCallback;
    private MyShipmentsFragmentListPresenter myShipmentsFragmentListPresenter;

    @BindView(R.id.shipments_list)
    RecyclerView shipments_list;
    @BindView(R.id.loader_bar)
    ProgressBar loader_bar;
    private MyShipmentsFragmentListAdapter myShipmentsFragmentListAdapter;
    private LinearLayoutManager mLayoutManager;
    private OnHideSettingsIconCallback onHideSettingsIconCallback;
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;

    private AlertManager alertManager;
    private OnClickMenuButtonCallback onClickMenuButtonCallback;
    private Subscription nextSubscriptionToDisplay;
    private String fileNumberToSearch;
    // for click item handler
    private int listItemPosition;
    private Unbinder unbinder;

    // keeps the last loaded subscriptions
    public static List<Object> RESULTS_LIST_LOCAL = new ArrayList<>();

    public MyShipmentsFragmentList() {
    }

    /**
     * The Bundle is attached but left empty, so getArguments returns a Bundle with no keys rather
     * than null.
     */
    public static MyShipmentsFragmentList newInstance() {
        MyShipmentsFragmentList fragment = new MyShipmentsFragmentList();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The casts run in order, so if the activity lacks one interface the fields before it stay
        // set and the rest stay null; the null checks in onCreateView and onResume cover that
        // case.
        try {
            onHideBottomMenuCallback = (OnHideBottomMenuCallback) activity;
            onHideSettingsIconCallback = (OnHideSettingsIconCallback) activity;
            onClickMenuButtonCallback = (OnClickMenuButtonCallback) activity;

        }  catch (Exception error) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext())
                    .add(LogUtil.DEBUG, TAG, "onAttach ", error);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework itself adds the returned view to
        // the container.
        View view = inflater.inflate(R.layout.fragment_shipments_list, container, false);

        // Bind Butter Knife to the view
        unbinder = ButterKnife.bind(this, view);

        // A new presenter is created each time the view is created, and it is handed this fragment
        // as its View.
        myShipmentsFragmentListPresenter = new MyShipmentsFragmentListPresenter(this);
        myShipmentsFragmentListPresenter.setLayoutScreen();

        alertManager = new AlertManager(getActivity());

        // Marks the shipments tab in the bottom menu; skipped when the activity did not provide
        // this callback in onAttach.
        if (onClickMenuButtonCallback != null) {
            onClickMenuButtonCallback.setMenuButton(MainActivity.BOTTOM_MENU.SHIPMENTS_TAB);
        }

        return view;
    }

    // fill in the RecyclerView with data
    private void setAdapter(List<Subscription> results) {

        try {
            // An empty or null result shows the empty view and clears the rows.
            if (results != null && !results.isEmpty()) {
                // The static list is replaced as a whole instead of merged, so it mirrors exactly
                // the latest non-empty result; being static, it outlives this fragment and is
                // shared by every instance of it.
                RESULTS_LIST_LOCAL.clear();
                RESULTS_LIST_LOCAL.addAll(results);

                empty.setVisibility(View.GONE);

                // A new adapter is built on each load instead of updating the old one, and it
                // receives results directly rather than the static copy.
                myShipmentsFragmentListAdapter = new MyShipmentsFragmentListAdapter(results, getActivity(), new MyShipmentsFragmentListAdapter.onClickCallback() {
                    @Override
                    public void onClickItem(int position, Subscription subscription) {
                        // Position and subscription are saved here because the success callbacks
                        // get no position; they pass listItemPosition on to the preview screens.
                        listItemPosition = position;
                        nextSubscriptionToDisplay = subscription;

                        fileNumberToSearch = subscription.getFileNumber();

                        // Only a non-null, non-empty PARS number selects the CA lookup; every
                        // other subscription is searched as a US shipment.
                        if ((subscription.getPARSNumber() != null) && !subscription.getPARSNumber().isEmpty()) {
                            myShipmentsFragmentListPresenter.searchShipmentDetailsOnItemClickCA(subscription, getActivity());
                        } else {
                            myShipmentsFragmentListPresenter.searchShipmentDetailsOnItemClickUS(subscription, getActivity());
                        }
                    }

                    @Override
                    public void onRemove(Subscription item) {
                        // Removal sends a minimal request object carrying just the keys that
                        // identify the shipment: the PARS number for CA, or file number, carrier
                        // SCAC and master bill BOL for US, with null passed in place of the other
                        // kind.
                        if ((item.getPARSNumber() != null) && !item.getPARSNumber().isEmpty()) {
                            FindShipmentResult findShipmentResult = new FindShipmentResult();
                            findShipmentResult.setParsNbr(item.getPARSNumber());

                            myShipmentsFragmentListPresenter.removeSubscription(null, findShipmentResult);
                        } else {
                            ResultRecord resultRecord = new ResultRecord();
                            resultRecord.setFileNum(item.getFileNumber());
                            resultRecord.setCarrier(item.getSCAC());
                            resultRecord.setMasterBill(item.getBOL());

                            myShipmentsFragmentListPresenter.removeSubscription(resultRecord, null);
                        }
                    }

                    @Override
                    public void onForward(Subscription item) {

                        // Same split as onRemove; for US, forwardShipmentUs gets null as its first
                        // argument and the rebuilt record second.
                        if ((item.getPARSNumber() != null) && !item.getPARSNumber().isEmpty()) {
                            FindShipmentResult foundShipment = new FindShipmentResult();
                            foundShipment.setParsNbr(item.getPARSNumber());
                            myShipmentsFragmentListPresenter.forwardShipmentCA(foundShipment, getActivity());
                        } else {
                            ResultRecord resultRecord = new ResultRecord();
                            resultRecord.setFileNum(item.getFileNumber());
                            resultRecord.setCarrier(item.getSCAC());
                            resultRecord.setMasterBill(item.getBOL());
                            myShipmentsFragmentListPresenter.forwardShipmentUs(null, resultRecord, getActivity());
                        }
                    }
                });
                shipments_list.setAdapter(myShipmentsFragmentListAdapter);

            } else {
                // Clearing here as well means that once the last subscription is gone, the static
                // list is empty too instead of holding the last non-empty result.
                RESULTS_LIST_LOCAL.clear();
                shipments_list.setAdapter(null);
                empty.setVisibility(View.VISIBLE);
            }

            // Stops the pull-to-refresh spinner on both branches, whether the load came from the
            // first load or from a swipe.
            if (swipeContainer != null) {
                swipeContainer.setRefreshing(false);
            }

        } catch (Exception error) {
            // An exception while building the list is logged instead of thrown, which can leave
            // the list partly updated.
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext())
                    .add(LogUtil.DEBUG, TAG, "setAdapter ", error);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The adapter is dropped with the view, and a new one is built on the next load.
        myShipmentsFragmentListAdapter = null;

        // Unbind Butter Knife from the view
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including a return from a preview through Back, so the toolbar and
        // both callbacks are applied again each time this screen reappears.
        ActionBarManager.getInstance(getActivity()).hideHome();

        if (onHideBottomMenuCallback != null) {
            onHideBottomMenuCallback.onHideBottomMenu(true);
        }

        if (onHideSettingsIconCallback != null) {
            onHideSettingsIconCallback.onHideSettingsIcon(true);
        }
    }

    // region interface implementation

    @Override
    public void showListData(List<Subscription> subscriptions) {
        setAdapter(subscriptions);
    }

    @Override
    public void showListDataFailure(String message) {
        // Shows the message under the attention title and stops the spinner; the rows already
        // shown are left in place.
        alertManager.showAlertDialog(message, ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_title_attention));
        swipeContainer.setRefreshing(false);
    }

    @Override
    public void searchShipmentDetailsOnItemClickUSSuccess(ShipmentDetail shipmentDetails, Subscription subscription) {

        // The US reply carries no record, so one is rebuilt from the subscription's file number,
        // SCAC and BOL, as in onRemove. The preview then gets the position saved at click time and
        // the file number from the fetched details rather than from the subscription.
        ResultRecord resultRecord = new ResultRecord();
        resultRecord.setFileNum(subscription.getFileNumber());
        resultRecord.setCarrier(subscription.getSCAC());
        resultRecord.setMasterBill(subscription.getBOL());

        FragmentSetter.getInstance(getActivity()).setUsShipmentFragmentListItemBasePreview(shipmentDetails, listItemPosition, shipmentDetails.getFileNum(), resultRecord, true);
    }

    @Override
    public void searchShipmentDetailsOnItemClickCASuccess(FindShipmentResponseCa shipmentDetails) {
        // A null reply is ignored. A reply that carries a message is shown as an alert instead of
        // opening the preview, so a present message stops navigation.
        if (shipmentDetails != null) {

            if (shipmentDetails.getMessage() == null) {
                FragmentSetter.getInstance(getActivity()).setCaShipmentFragmentPreview(shipmentDetails, true, listItemPosition);
            } else {
                AlertManager alertManager = new AlertManager(getActivity());
                alertManager.showAlertDialog(shipmentDetails.getMessage(), ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_title_attention));
            }
        }
    }

    @Override
    public void searchShipmentDetailsOnItemClickUSFailure() {

    }

    @Override
    public void searchShipmentDetailsOnItemClickCAFailure(String message) {

        // Null or empty messages are dropped without any dialog.
        if (message != null && !message.isEmpty()) {
            AlertManager alertManager = new AlertManager(getActivity());
            alertManager.showAlertDialog(message, ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_title_attention));
        }
    }


    @Override
    public void removeSubscriptionSuccess(Object shipmentDetails) {
        // Reloads the whole list from the presenter rather than removing just the one row locally.
        myShipmentsFragmentListPresenter.populateAdapter();
    }

    @Override
    public void removeSubscriptionFailure() {

    }

    @Override
    public void isPossibleDoSubscriptionFailure() {
        alertManager.showAlertDialog(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_shipment_no_enough_data_to_track), ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_invalid_title));
    }

    @Override
    public void showProgressBar(String message) {
        loader_bar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        // A reply that comes after onDestroyView finds the bar unbound.
        if (loader_bar != null) loader_bar.setVisibility(View.GONE);
    }

    @Override
    public void setLayoutData() {

        ((Toolbar) getActivity().findViewById(R.id.toolbar)).setNavigationOnClickListener(v -> {
            // Checked because the listener is set on the activity's toolbar and stays there until
            // replaced, so it can fire when this fragment is no longer attached and getActivity
            // returns null.
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });

        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // The first load happens here, after the toolbar and the swipe colours are set.
        loadShipments();
    }
    // endregion

    // handle list items loading and filling
    private void loadShipments() {
        // When AWS credentials are not provided, nothing loads, no layout manager is set and
        // pull-to-refresh is turned off, as nothing would stop its spinner.
        if (LocalCache.getInstance().areAwsCredentialsProvided()) {
            // Tells the RecyclerView that changes to its items do not change its own size.
            shipments_list.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(getActivity());
            shipments_list.setLayoutManager(mLayoutManager);

            // A successful load comes back through showListData, which fills the list and the
            // static copy.
            myShipmentsFragmentListPresenter.populateAdapter();

            // handle swipe refresh
            swipeContainer.setOnRefreshListener(() -> {
                // Only the field is cleared; the RecyclerView keeps showing the old adapter until
                // the refreshed result reaches setAdapter.
                myShipmentsFragmentListAdapter = null;
                myShipmentsFragmentListPresenter.populateAdapter();
            });
        } else {
            swipeContainer.setEnabled(false);
        }
    }
}
