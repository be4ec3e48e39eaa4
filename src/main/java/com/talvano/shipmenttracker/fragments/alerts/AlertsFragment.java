/*
 * Shows customs alerts for the United States and Canada in one scrolling list. When the view is
 * created, the presenter first calls back through setLayoutData to configure the list, then starts
 * both alert requests. Each success callback builds a list that opens with a header entry, which
 * is an Alert with only titleCountry set, and hands it to setAdapter. The first non-empty list
 * creates the adapter and the second is appended to it, so the section order follows whichever
 * response arrives first. The hosting activity must implement OnClickMenuButtonCallback, and
 * onDestroyView drops the view bindings and the adapter together.
 */
package com.talvano.shipmenttracker.fragments.alerts;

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
import com.talvano.shipmenttracker.activity.MainActivity;
import com.talvano.shipmenttracker.interfaces.OnClickMenuButtonCallback;
import com.talvano.shipmenttracker.server.models.jsonModels.Alert;
import com.talvano.shipmenttracker.server.models.jsonModels.AlertsResponse;
import com.talvano.shipmenttracker.utils.LocaleHelper;
import com.talvano.shipmenttracker.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AlertsFragment extends Fragment implements AlertsFragmentPresenter.View {


    @BindView(R.id.alerts_list)
    RecyclerView alerts_list;

    @BindView(R.id.loader_bar)
    ProgressBar loader_bar;

    public static final String TAG = AlertsFragment.class.getSimpleName();

    private LinearLayoutManager mLayoutManager;

    private AlertsFragmentListAdapter alertsFragmentListAdapter;

    private AlertsFragmentPresenter alertsFragmentPresenter;

    private OnClickMenuButtonCallback onClickMenuButtonCallback;

    private Unbinder unbinder;


    /**
     * Attaches an empty arguments bundle, so the fragment needs no parameters to be recreated.
     */
    public static AlertsFragment newInstance() {
        AlertsFragment fragment = new AlertsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast is the contract check: an activity that does not implement
            // OnClickMenuButtonCallback fails at attach time with a message naming that activity.
            onClickMenuButtonCallback = (OnClickMenuButtonCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnClickMenuButtonCallback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alerts, container, false);
        unbinder = ButterKnife.bind(this, view);

        // setLayoutScreen runs setLayout through setLayoutData before any request starts, so the
        // list already has its layout manager when a response builds the adapter.
        alertsFragmentPresenter = new AlertsFragmentPresenter(this);
        alertsFragmentPresenter.setLayoutScreen();

        //call API service to get alert list:
        alertsFragmentPresenter.getUSAlerts(getActivity());
        // Both requests are in flight at once and either may finish first; the US call alone
        // receives the activity.
        alertsFragmentPresenter.getCAAlerts();

        if (onClickMenuButtonCallback != null) {
            // Marks the alerts tab as the selected entry in the activity's bottom menu.
            onClickMenuButtonCallback.setMenuButton(MainActivity.BOTTOM_MENU.ALERTS_TAB);
        }
        return view;
    }

    /**
     * Any exception here, for example a null toolbar from findViewById, is logged at debug level
     * and swallowed, so the fragment still shows without list setup.
     */
    private void setLayout() {
        try {
            Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
            toolbar.setNavigationOnClickListener(view -> getActivity().onBackPressed());

            alerts_list.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(getActivity());
            alerts_list.setLayoutManager(mLayoutManager);

            //set adapter
            setAdapter(null);
        } catch (Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext())
                    .add(LogUtil.DEBUG, TAG, "setLayout ", e);
        }
    }

    /**
     * Null or empty lists are ignored, so the setAdapter(null) call in setLayout attaches nothing.
     * The first non-empty list becomes the adapter's own backing list, and later lists are
     * appended to it through notifyData.
     */
    private void setAdapter(List<Alert> list) {

        try {
            if (list == null || list.isEmpty()) {
                //nothing to do here
            } else {
                if (alertsFragmentListAdapter == null) {
                    alertsFragmentListAdapter = new AlertsFragmentListAdapter(list, getActivity());
                    alerts_list.setAdapter(alertsFragmentListAdapter);
                } else {
                    alertsFragmentListAdapter.notifyData(list);
                }
            }
        } catch (Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext())
                    .add(LogUtil.DEBUG, TAG, "setAdapter ", e);
        }
    }

    @Override
    public void getUSAlertsSuccess(AlertsResponse data) {
        String language = LocaleHelper.getLanguage(getActivity());
        List<Alert> alertArrayList = new ArrayList<>();

        // The adapter treats any entry with a non-empty titleCountry as a header row; this string
        // also selects the US flag, because it does not match the Canadian title.
        Alert titleUS = new Alert();
        titleUS.setTitleCountry(getString(R.string.alert_us_title_msg));
        alertArrayList.add(titleUS);

        // Only the first element's message is checked, and the presenter calls this only for
        // non-empty responses. A null message means a normal alert list; otherwise that message
        // becomes the title of a single row, for example a header followed by one row reading the
        // server's text.
        if (data.get(0).getMessage() == null) {
            for (Alert item : data) {
                // Keeps alerts whose title starts with the upper-cased app language and a space,
                // e.g. "en" matches a title starting with "EN ".
                if (item.getTitle().startsWith(language.toUpperCase() + " ")) {
                    alertArrayList.add(item);
                }
            }
        } else {
            // adding error message
            Alert alert = new Alert();
            alert.setTitle(data.get(0).getMessage());
            alertArrayList.add(alert);
        }

        setAdapter(alertArrayList);
    }

    /**
     * Nothing is shown on failure; the presenter hides the progress bar itself, and the list keeps
     * whatever the other country added.
     */
    @Override
    public void getUSAlertsFailure() {

    }

    @Override
    public void getCAAlertsSuccess(AlertsResponse data) {
        String language = LocaleHelper.getLanguage(getActivity());
        List<Alert> alertArrayList = new ArrayList<>();

        Alert titleCA = new Alert();
        titleCA.setTitleCountry(getString(R.string.alert_ca_title_msg));
        alertArrayList.add(titleCA);

        // Same rule as the US list: title rows need the upper-cased language plus a space, such as
        // "FR " for "fr".
        if (data.get(0).getMessage() == null) {
            for (Alert item : data) {
                if (item.getTitle().startsWith(language.toUpperCase() + " ")) {
                    alertArrayList.add(item);
                }
            }
        } else {
            // adding error message
            Alert alert = new Alert();
            alert.setTitle(data.get(0).getMessage());
            alertArrayList.add(alert);
        }

        setAdapter(alertArrayList);
    }

    @Override
    public void getCAAlertsFailure() {

    }

    @Override
    public void showProgressBar(String txt) {
        loader_bar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        loader_bar.setVisibility(View.GONE);
    }

    @Override
    public void setLayoutData() {
        setLayout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets alerts_list and loader_bar to null, so callbacks that arrive after this
        // point cannot use those views.
        unbinder.unbind();
        // The next view gets its own adapter; this one stays with the list being destroyed.
        alertsFragmentListAdapter = null;
    }
}
