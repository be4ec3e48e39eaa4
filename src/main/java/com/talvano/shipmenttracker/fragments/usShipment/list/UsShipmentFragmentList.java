/*
 * Shows the records of a US shipment search as a tappable list and opens a detail preview for the
 * tapped one. newInstance stores the records in the arguments bundle. onCreateView reads them
 * back, builds the presenter, and lets it set up the toolbar and layout manager through
 * setLayoutData and then fill the adapter through showListData. A tap saves the file number,
 * position and record in fields and asks the presenter for details; on success those saved values
 * go to FragmentSetter with the returned detail. The host activity's bottom-menu and settings-icon
 * callbacks are taken in onAttach and used in onResume.
 */
package com.talvano.shipmenttracker.fragments.usShipment.list;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvano.shipmenttracker.R;
import com.talvano.shipmenttracker.ShipmentTrackerApp;
import com.talvano.shipmenttracker.fragments.manager.FragmentSetter;
import com.talvano.shipmenttracker.fragments.usShipment.UsShipmentsListAdapter;
import com.talvano.shipmenttracker.interfaces.OnHideBottomMenuCallback;
import com.talvano.shipmenttracker.interfaces.OnHideSettingsIconCallback;
import com.talvano.shipmenttracker.managers.ActionBarManager;
import com.talvano.shipmenttracker.server.models.xmlModels.us.detailsShipment.DetailsGetShipmentDetailResult;
import com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response.ResultRecord;
import com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response.ShipmentDetail;
import com.talvano.shipmenttracker.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class UsShipmentFragmentList extends Fragment implements UsShipmentFragmentListPresenter.View {
    public static final String TAG = UsShipmentFragmentList.class.getSimpleName();
    @BindView(R.id.shipments_list) RecyclerView shipments_list;
    @BindView(R.id.loader_bar) ProgressBar loader_bar;

    private UsShipmentFragmentListPresenter usShipmentFragmentListPresenter;
    private OnHideBottomMenuCallback onHideBottomMenuCallback;
    private OnHideSettingsIconCallback onHideSettingsIconCallback;
    private UsShipmentsListAdapter usShipmentsListAdapter;
    private Unbinder unbinder;
    /**
     * Read from the arguments Bundle that newInstance fills, so a recreated fragment shows its
     * list again.
     */
    private List<ResultRecord> resultRecordListLocal;
    private LinearLayoutManager mLayoutManager;
    /**
     * Set on each tap and read when the detail reply succeeds, so these three fields hold only the
     * latest tap.
     */
    private String fileNumberToSearch;
    private int listItemPosition;
    private ResultRecord selectedRecord;

    /**
     * The records travel in the bundle. A null result or a null results list throws
     * NullPointerException here.
     */
    public static UsShipmentFragmentList newInstance(DetailsGetShipmentDetailResult getShipmentDetailResult) {

        UsShipmentFragmentList usShipmentFragmentList = new UsShipmentFragmentList();
        Bundle args = new Bundle();
        usShipmentFragmentList.setArguments(args);
        // Copying into an ArrayList gives putSerializable a Serializable value whatever List type
        // getResultRecord returns. Filling the bundle after setArguments still works because the
        // fragment keeps this same Bundle object.
        args.putSerializable("resultRecordList", new ArrayList<>(getShipmentDetailResult.getResultsList().getResultRecord()));
        return usShipmentFragmentList;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the activity lacks OnHideBottomMenuCallback, the first cast throws, the second is
        // skipped, and both fields stay null; onResume checks for null before using them.
        try {
            onHideBottomMenuCallback = (OnHideBottomMenuCallback) activity;
            onHideSettingsIconCallback = (OnHideSettingsIconCallback) activity;
        } catch (Exception ex) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "onAttach ", ex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_us_shipment_list, container, false);
        unbinder = ButterKnife.bind(this, v);
        // The unchecked cast depends on newInstance having stored a List under "resultRecordList",
        // so the fragment has to be created through newInstance.
        resultRecordListLocal = (List<ResultRecord>) getArguments().getSerializable("resultRecordList");
        usShipmentFragmentListPresenter = new UsShipmentFragmentListPresenter(this);
        // setLayoutScreen runs before populateAdapter, so the layout manager is set before the
        // real adapter is attached.
        usShipmentFragmentListPresenter.setLayoutScreen();
        usShipmentFragmentListPresenter.populateAdapter(resultRecordListLocal);
        setHasOptionsMenu(false);
        return v;
    }

    private void setAdapter(List<ResultRecord> resultRecordList) {
        try {
            // A null or empty list leaves the RecyclerView without a new adapter; setLayoutData
            // depends on this when it passes null.
            if (resultRecordList != null && !resultRecordList.isEmpty()) {
                usShipmentsListAdapter = new UsShipmentsListAdapter(resultRecordList, getActivity(), (fileNumberToSearch, listItemPosition, selectedRecord) -> {
                    // A row without a file number ignores the tap; the presenter then checks the
                    // number further.
                    if (fileNumberToSearch != null) {
                        this.fileNumberToSearch = fileNumberToSearch;
                        this.listItemPosition = listItemPosition;
                        this.selectedRecord = selectedRecord;
                        usShipmentFragmentListPresenter.searchForShipmentDetailsOnItemClick(fileNumberToSearch, getActivity());
                    }
                });
                shipments_list.setAdapter(usShipmentsListAdapter);
            }
        } catch (Exception ex) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "setAdapter ", ex);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is dropped along with the views; unbind nulls the bound fields and throws if
        // it is called a second time.
        usShipmentsListAdapter = null;
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, the home button is set and both activity callbacks, when
        // present, receive false.
        ActionBarManager.getInstance(getActivity()).setHome();
        if (onHideBottomMenuCallback != null) onHideBottomMenuCallback.onHideBottomMenu(false);
        if (onHideSettingsIconCallback != null) onHideSettingsIconCallback.onHideSettingsIcon(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Home is hidden only when the fragment itself is destroyed, not when just its view goes
        // away.
        ActionBarManager.getInstance(getActivity()).hideHome();
    }

    @Override
    public void showProgressBar(String message) {
        // The message is ignored; only the bar's visibility changes.
        loader_bar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        // A reply that comes after onDestroyView finds the bar unbound.
        if (loader_bar != null) loader_bar.setVisibility(View.GONE);
    }

    @Override
    public void setLayoutData() {
        ((Toolbar) getActivity().findViewById(R.id.toolbar)).setNavigationOnClickListener(view -> {
            getActivity().onBackPressed();
        });
        shipments_list.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        shipments_list.setLayoutManager(mLayoutManager);
        // A null list makes setAdapter do nothing; the records arrive afterwards through
        // showListData.
        setAdapter(null);
    }

    @Override
    public void showListData(List<ResultRecord> resultRecordList) {
        setAdapter(resultRecordList);
    }

    @Override
    public void searchForShipmentDetailsOnItemClickSuccess(ShipmentDetail shipmentDetail) {
        // A null detail opens nothing. The position, file number and record come from the fields
        // saved at the tap, not from the reply.
        if (shipmentDetail != null) {
            FragmentSetter.getInstance(getActivity()).setUsShipmentFragmentListItemBasePreview(shipmentDetail, listItemPosition, fileNumberToSearch, selectedRecord, false);
        }
    }

    @Override
    public void searchForShipmentDetailsOnItemClickFailure() {

    }
}
