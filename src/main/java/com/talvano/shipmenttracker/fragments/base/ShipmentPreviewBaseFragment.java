/*
 * Base class for shipment preview screens that step through a result list with toolbar up and down
 * arrows and show a renew button for expired subscriptions. The source list is either the US
 * search results or the My Shipments list, picked by the static flag isCalledFromMyShipmentsLocal,
 * and the current row is the static listItemPosition, so both are shared by every instance.
 * optionsMenuItemSelected refreshes resultObjectsListData from the chosen list and then moves the
 * position one step. Each handler requests details for the new row through a subclass hook, chosen
 * by the row's type. inflateMenuOptions dims or disables the arrows to match the same position.
 */
package com.talvano.shipmenttracker.fragments.base;

import android.app.Activity;
import android.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.talvano.shipmenttracker.R;
import com.talvano.shipmenttracker.ShipmentTrackerApp;
import com.talvano.shipmenttracker.fragments.shipments.MyShipmentsFragmentList;
import com.talvano.shipmenttracker.fragments.usShipment.UsShipmentFragment;
import com.talvano.shipmenttracker.server.models.jsonModels.Subscription;
import com.talvano.shipmenttracker.server.models.xmlModels.ca.findShipment.request.FindShipmentCARequest;
import com.talvano.shipmenttracker.server.models.xmlModels.ca.findShipment.response.FindShipmentResult;
import com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response.ResultRecord;
import com.talvano.shipmenttracker.utils.LogUtil;

import java.util.List;

public abstract class ShipmentPreviewBaseFragment extends Fragment {

    public static final String TAG = "ShipmentPreviewBaseFragment";
    /**
     * Static, so the value set for one preview stays in force for every later preview until
     * something overwrites it; true selects MyShipmentsFragmentList.RESULTS_LIST_LOCAL, false
     * selects the US search results.
     */
    protected static boolean isCalledFromMyShipmentsLocal;
    /**
     * Static index into the selected list, shared across instances; the arrow handlers change it
     * in place before they read the row.
     */
    protected static int listItemPosition;
    /**
     * Mixed-type rows: the handlers act on ResultRecord, FindShipmentResult and Subscription
     * entries and skip any other type without making a request.
     */
    protected List<Object> resultObjectsListData;
    protected boolean isExpiredSubscription = false;
    /**
     * Last Subscription read by setRenewButtonFooter or an arrow handler; it is overwritten on
     * each visit to a Subscription row.
     */
    protected Subscription nextSubscriptionToDisplay;
    protected ResultRecord resultRecordLocal;
    /**
     * Must be assigned by the subclass before setRenewButtonFooter runs, because that method
     * dereferences it on every call.
     */
    protected TextView renew_btn_local;
    /**
     * Kept from the last inflateMenuOptions call; it is only reassigned when that method runs
     * again.
     */
    private MenuItem itemUp;
    private MenuItem itemDown;

    /**
     * Called by both arrow handlers with a ResultRecord's file number and master bill, or with a
     * Subscription's file number and BOL when that subscription has no PARS number.
     */
    protected abstract void searchForUSShipmentDetailsOnItemClick(String fileNumber, Activity activity, String bol);

    /**
     * Runs only from the renew button's click listener, which is attached only when the current
     * row is an expired Subscription.
     */
    protected abstract void addSubscription();

    /**
     * Receives a request holding only a PARS number, taken from a FindShipmentResult row or from a
     * Subscription whose PARS number is non-empty.
     */
    protected abstract void searchDataCanada(FindShipmentCARequest request, Activity activity);

    /**
     * Shows the renew button only when the item at listItemPosition is an expired Subscription; a
     * preview opened straight from a search has position -1 and no such item.
     */
    protected void setRenewButtonFooter() {
        if (!isCalledFromMyShipmentsLocal) {
            // The list is read again on every call, so the button reflects whichever static list
            // is current.
            resultObjectsListData = UsShipmentFragment.LOCAL_RESULT_RECORD_LIST_FROM_SEARCH;
        } else {
            resultObjectsListData = MyShipmentsFragmentList.RESULTS_LIST_LOCAL;
        }

        // Reset first so that a previous expired row cannot leave the button visible for a row
        // that is not a Subscription.
        isExpiredSubscription = false;
        // The index must also be below the list size; an index past the end makes get throw here,
        // and this method has no catch.
        if (listItemPosition >= 0 && resultObjectsListData.get(listItemPosition) instanceof Subscription) {
            nextSubscriptionToDisplay = (Subscription) resultObjectsListData.get(listItemPosition);
            isExpiredSubscription = nextSubscriptionToDisplay.isExpired();
        }

        if (isExpiredSubscription) {
            renew_btn_local.setVisibility(View.VISIBLE);
            renew_btn_local.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addSubscription();
                }
            });
        } else {
            renew_btn_local.setVisibility(View.GONE);
        }
    }

    //Handles the click up in toolbar
    protected void handleClickUp() {
        // The first item has no item above it, so the up arrow does nothing there.
        try {
            if (resultObjectsListData != null && listItemPosition > 0) {
                // The pre-decrement moves the shared position before the type test, so a row of
                // any other type still uses up the step without a request.
                if (resultObjectsListData.get((--listItemPosition)) instanceof ResultRecord) {
                    resultRecordLocal = (ResultRecord) resultObjectsListData.get(listItemPosition);
                    searchForUSShipmentDetailsOnItemClick(resultRecordLocal.getFileNum(), getActivity(), resultRecordLocal.getMasterBill());
                } else if (resultObjectsListData.get(listItemPosition) instanceof FindShipmentResult) {
                    FindShipmentResult findShipmentResultCa = (FindShipmentResult) resultObjectsListData.get(listItemPosition);
                    FindShipmentCARequest findShipmentCARequest = new FindShipmentCARequest();
                    findShipmentCARequest.setParsNbr(findShipmentResultCa.getParsNbr());
                    searchDataCanada(findShipmentCARequest, getActivity());
                } else if (resultObjectsListData.get(listItemPosition) instanceof Subscription) {
                    nextSubscriptionToDisplay = (Subscription) resultObjectsListData.get(listItemPosition);
                    // A non-empty PARS number sends the subscription down the Canadian lookup; a
                    // null or empty one sends it to the US lookup by file number and BOL.
                    if (nextSubscriptionToDisplay.getPARSNumber() != null && !nextSubscriptionToDisplay.getPARSNumber().isEmpty()) {
                        FindShipmentCARequest findShipmentCARequest = new FindShipmentCARequest();
                        findShipmentCARequest.setParsNbr(nextSubscriptionToDisplay.getPARSNumber());
                        searchDataCanada(findShipmentCARequest, getActivity());
                    } else {
                        searchForUSShipmentDetailsOnItemClick(nextSubscriptionToDisplay.getFileNumber(), getActivity(), nextSubscriptionToDisplay.getBOL());
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "handleClickUp", e);
        }
    }

    //Handles the click down in toolbar
    protected void handleClickDown() {
        try {
            // There is no upper bound check here: inflateMenuOptions disables the down item when
            // the position is the last index, and any exception from get is caught and logged
            // below.
            if (resultObjectsListData != null) {
                // Same routing as handleClickUp, applied to the row after the pre-increment.
                if (resultObjectsListData.get((++listItemPosition)) instanceof ResultRecord) {
                    resultRecordLocal = (ResultRecord) resultObjectsListData.get(listItemPosition);
                    searchForUSShipmentDetailsOnItemClick(resultRecordLocal.getFileNum(), getActivity(), resultRecordLocal.getMasterBill());
                } else if (resultObjectsListData.get(listItemPosition) instanceof FindShipmentResult) {
                    FindShipmentResult findShipmentResultCa = (FindShipmentResult) resultObjectsListData.get(listItemPosition);
                    FindShipmentCARequest findShipmentCARequest = new FindShipmentCARequest();
                    findShipmentCARequest.setParsNbr(findShipmentResultCa.getParsNbr());
                    searchDataCanada(findShipmentCARequest, getActivity());
                } else if (resultObjectsListData.get(listItemPosition) instanceof Subscription) {
                    nextSubscriptionToDisplay = (Subscription) resultObjectsListData.get(listItemPosition);
                    if (nextSubscriptionToDisplay.getPARSNumber() != null && !nextSubscriptionToDisplay.getPARSNumber().isEmpty()) {
                        FindShipmentCARequest findShipmentCARequest = new FindShipmentCARequest();
                        findShipmentCARequest.setParsNbr(nextSubscriptionToDisplay.getPARSNumber());
                        searchDataCanada(findShipmentCARequest, getActivity());
                    } else {
                        searchForUSShipmentDetailsOnItemClick(nextSubscriptionToDisplay.getFileNumber(), getActivity(), nextSubscriptionToDisplay.getBOL());
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "handleClickDown", e);
        }
    }

    //Sets the visibility and state of the menu options (up and down arrows)
    protected void inflateMenuOptions(Menu menu) {
        // Both ids must exist in the menu, because the code below dereferences the returned items
        // without a null check.
        itemUp = menu.findItem(R.id.up_menu);
        itemDown = menu.findItem(R.id.down_menu);

        if (!isCalledFromMyShipmentsLocal) {

            if (UsShipmentFragment.LOCAL_RESULT_RECORD_LIST_FROM_SEARCH != null && !UsShipmentFragment.LOCAL_RESULT_RECORD_LIST_FROM_SEARCH.isEmpty()) {
                // First pass: both arrows are shown, at full alpha 255 past the first row and
                // dimmed to 50 at position 0 or -1; an empty or null list hides both.
                if (listItemPosition > 0) {
                    itemUp.setVisible(true);
                    itemDown.setVisible(true);
                    itemDown.getIcon().setAlpha(255);
                    itemUp.getIcon().setAlpha(255);
                } else {
                    itemUp.setVisible(true);
                    itemDown.setVisible(true);
                    itemDown.getIcon().setAlpha(50);
                    itemUp.getIcon().setAlpha(50);
                }
            } else {
                itemUp.setVisible(false);
                itemDown.setVisible(false);
            }
        } else {
            if (MyShipmentsFragmentList.RESULTS_LIST_LOCAL != null && !MyShipmentsFragmentList.RESULTS_LIST_LOCAL.isEmpty()) {
                if (listItemPosition > 0) {
                    itemUp.setVisible(true);
                    itemDown.setVisible(true);
                    itemDown.getIcon().setAlpha(255);
                    itemUp.getIcon().setAlpha(255);
                } else {
                    itemUp.setVisible(true);
                    itemDown.setVisible(true);
                    itemDown.getIcon().setAlpha(50);
                    itemUp.getIcon().setAlpha(50);
                }
            } else {
                itemUp.setVisible(false);
                itemDown.setVisible(false);
            }
        }

        // Second pass, for the down arrow only: it is disabled and dimmed at the last index, and
        // otherwise re-enabled at 255. For a 3-row list at position 0, the first pass dims both
        // arrows and this pass restores the down arrow, so only the up arrow stays dimmed. The up
        // arrow is never disabled; handleClickUp's position > 0 guard makes it a no-op there. At
        // -1, down stays enabled and steps to row 0.
        if (!isCalledFromMyShipmentsLocal) {

            if (UsShipmentFragment.LOCAL_RESULT_RECORD_LIST_FROM_SEARCH != null && !UsShipmentFragment.LOCAL_RESULT_RECORD_LIST_FROM_SEARCH.isEmpty()) {
                if (listItemPosition == UsShipmentFragment.LOCAL_RESULT_RECORD_LIST_FROM_SEARCH.size() - 1) {
                    itemDown.getIcon().setAlpha(50);
                    itemDown.setEnabled(false);
                } else {
                    itemDown.setEnabled(true);
                    itemDown.getIcon().setAlpha(255);
                }
            }
        } else {
            if (MyShipmentsFragmentList.RESULTS_LIST_LOCAL != null && !MyShipmentsFragmentList.RESULTS_LIST_LOCAL.isEmpty()) {
                // For a single-row list at position 0, both passes leave both arrows dimmed and
                // down disabled.
                if (listItemPosition == MyShipmentsFragmentList.RESULTS_LIST_LOCAL.size() - 1) {
                    itemDown.getIcon().setAlpha(50);
                    itemDown.setEnabled(false);
                } else {
                    itemDown.setEnabled(true);
                    itemDown.getIcon().setAlpha(255);
                }
            }
        }
    }

    //Handles the menu items functionality
    protected void optionsMenuItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (!isCalledFromMyShipmentsLocal) {
            // The list is refreshed before stepping so the handlers read the list currently
            // selected by the static flag.
            resultObjectsListData = UsShipmentFragment.LOCAL_RESULT_RECORD_LIST_FROM_SEARCH;
        } else {
            resultObjectsListData = MyShipmentsFragmentList.RESULTS_LIST_LOCAL;
        }

        if (id == R.id.up_menu) {
            handleClickUp();
        } else if (id == R.id.down_menu) {
            handleClickDown();
        }
    }
}
