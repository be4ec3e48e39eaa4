/*
 * Routes the app's screens into the single container R.id.main_fragment_container through one
 * shared FragmentSetter. Each setter names its screen by that fragment class's TAG and first asks
 * FragmentHandler.getFragmentFromBackStack to return to an entry of that name. Only when none is
 * found does it build a fresh instance through newInstance and hand it to setFragment, which
 * replaces the container's content and pushes a back stack entry under the same name, so the next
 * call can find it. The setter and the FragmentManager it holds live in static state until
 * clearStack runs.
 */
package com.talvano.shipmenttracker.fragments.manager;

import android.app.Activity;

import com.talvano.shipmenttracker.R;
import com.talvano.shipmenttracker.fragments.BOL.BolShipmentEnterDataFragment;
import com.talvano.shipmenttracker.fragments.BOL.BolShipmentFragment;
import com.talvano.shipmenttracker.fragments.alerts.AlertsFragment;
import com.talvano.shipmenttracker.fragments.caShipment.CaShipmentFragment;
import com.talvano.shipmenttracker.fragments.caShipment.CaShipmentFragmentPreview;
import com.talvano.shipmenttracker.fragments.shipments.MyShipmentsFragmentList;
import com.talvano.shipmenttracker.fragments.usShipment.UsShipmentFragment;
import com.talvano.shipmenttracker.fragments.usShipment.list.UsShipmentFragmentList;
import com.talvano.shipmenttracker.fragments.usShipment.list.details.UsShipmentFragmentIListItemFDAPreview;
import com.talvano.shipmenttracker.fragments.usShipment.list.details.UsShipmentFragmentListItemBasePreview;
import com.talvano.shipmenttracker.fragments.usShipment.list.details.UsShipmentFragmentListItemDetailsPreview;
import com.talvano.shipmenttracker.fragments.usShipment.list.details.UsShipmentFragmentListItemStatusPreview;
import com.talvano.shipmenttracker.server.models.jsonModels.FindShipmentResponseCa;
import com.talvano.shipmenttracker.server.models.xmlModels.us.detailsShipment.DetailsGetShipmentDetailResult;
import com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response.ResultRecord;
import com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response.ShipmentDetail;

/**
 * <code>FragmentSetter</code> helps to set {@link Fragment} to the {@link MainActivity}.
 * It handles the addition previous fragments to BackStack.
 */
public class FragmentSetter extends FragmentHandler {

    private static final String TAG = "FragmentSetter";

    /**
     * Kept apart from FragmentHandler's own static instance: this getInstance never fills that
     * field, so FragmentHandler.getInstance and FragmentSetter.getInstance return two different
     * objects, each holding its own FragmentManager reference.
     */
    private static FragmentSetter instance;

    public FragmentSetter(Activity context) {
        super(context);
    }

    /**
     * Built lazily from the first Activity passed in; the constructor takes that activity's
     * FragmentManager once. Later calls ignore their argument, so a different Activity passed here
     * keeps working on the earlier activity's manager until clearStack resets the field.
     */
    public static FragmentSetter getInstance(Activity activity) {
        if (instance  == null) {
            instance = new FragmentSetter(activity);
        }
        return instance;
    }

    /**
     * Nulls the base class's static instance and then this class's one, so the next getInstance
     * call builds a new setter from the Activity it receives. The fragment back stack itself is
     * not popped or changed here.
     */
    public void clearStack() {
        super.clear();
        instance = null;
    }

    public void setUsShipmentFragment() {
        // Every setter but the US and CA previews follows one pattern: reuse the back stack entry
        // named by TAG if one is found, otherwise create and show a new fragment. When an entry is
        // reused, the arguments passed to that setter are discarded.
        String TAG = UsShipmentFragment.TAG;
        if (!getFragmentFromBackStack(TAG)) {
            UsShipmentFragment usShipmentFragment = UsShipmentFragment.newInstance();
            // Worked case: with the stack holding [Us], calling setAlertsFragment finds no Alerts
            // entry and pushes one, giving [Us, Alerts]; calling setUsShipmentFragment next pops
            // Alerts and shows the existing Us fragment again, with no new instance created.
            setFragment(usShipmentFragment, TAG, R.id.main_fragment_container);
        }
    }

    public void setCaShipmentFragment() {
        String TAG = CaShipmentFragment.TAG;
        if (!getFragmentFromBackStack(TAG)) {
            CaShipmentFragment caShipmentFragment = CaShipmentFragment.newInstance();
            setFragment(caShipmentFragment, TAG, R.id.main_fragment_container);
        }
    }

    /**
     * Always a new preview: reusing an entry already on the stack would show the earlier shipment
     * instead of shipmentDetails.
     */
    public void setCaShipmentFragmentPreview(FindShipmentResponseCa shipmentDetails, boolean isFromShipmentsList, int listPosition) {
        String TAG = CaShipmentFragmentPreview.TAG;
        // Each call pushes one more entry named CaShipmentFragmentPreview.TAG, so opening two
        // previews in a row leaves two entries of that name and Back passes through both before
        // leaving the previews.
        CaShipmentFragmentPreview caShipmentFragmentPreview = CaShipmentFragmentPreview.newInstance(shipmentDetails, isFromShipmentsList, listPosition);
        setFragment(caShipmentFragmentPreview, TAG, R.id.main_fragment_container);
    }

    public void setAlertsFragment() {
        String TAG = AlertsFragment.TAG;
        if (!getFragmentFromBackStack(TAG)) {
            AlertsFragment fragmentAlerts = AlertsFragment.newInstance();
            setFragment(fragmentAlerts, TAG, R.id.main_fragment_container);
        }
    }

    public void setBolShipmentFragment() {
        String TAG = BolShipmentFragment.TAG;
        if (!getFragmentFromBackStack(TAG)) {
            BolShipmentFragment fragmentBolShipment = BolShipmentFragment.newInstance();
            setFragment(fragmentBolShipment, TAG, R.id.main_fragment_container);
        }
    }

    public void setBolShipmentEnterDataFragment(String from, String to) {
        String TAG = BolShipmentEnterDataFragment.TAG;
        if (!getFragmentFromBackStack(TAG)) {
            // Example: if an enter data entry is already on the stack from an earlier call with
            // other from and to values, this call only pops back to it, and the screen shows the
            // earlier values.
            BolShipmentEnterDataFragment fragmentBolShipment = BolShipmentEnterDataFragment.newInstance(from, to);
            setFragment(fragmentBolShipment, TAG, R.id.main_fragment_container);
        }
    }

    // US Fragments

    public void setUsShipmentFragmentList(DetailsGetShipmentDetailResult list) {
        String TAG = UsShipmentFragmentList.TAG;
        if (!getFragmentFromBackStack(TAG)) {
            UsShipmentFragmentList usShipmentFragmentList = UsShipmentFragmentList.newInstance(list);
            setFragment(usShipmentFragmentList, TAG, R.id.main_fragment_container);
        }
    }

    /**
     * Always a new preview: reusing an entry already on the stack would show the earlier shipment
     * instead of shipmentDetails, listPosition, fileNumberToSearch and resultRecord.
     */
    public void setUsShipmentFragmentListItemBasePreview(ShipmentDetail shipmentDetails, int listPosition, String fileNumberToSearch, ResultRecord resultRecord, boolean isFromShipmentsList) {
        String TAG = UsShipmentFragmentListItemBasePreview.TAG;
        UsShipmentFragmentListItemBasePreview usShipmentFragmentListItemBasePreview = UsShipmentFragmentListItemBasePreview.newInstance(shipmentDetails, listPosition, fileNumberToSearch, resultRecord, isFromShipmentsList);
        // Like the CA preview, every call here adds another entry under the same name, so the
        // previous preview stays below it on the stack and is shown again when the user presses
        // Back.
        setFragment(usShipmentFragmentListItemBasePreview, TAG, R.id.main_fragment_container);
    }

    public void setUsShipmentFragmentListItemStatusPreview(ShipmentDetail shipmentDetails, ResultRecord resultRecord, boolean isSubscribed, boolean isFromShipmentsList) {
        String TAG = UsShipmentFragmentListItemStatusPreview.TAG;
        // Popping back to an existing entry also drops every entry above it. For example, with the
        // stack [List, BasePreview, StatusPreview, DetailsPreview], calling this returns to
        // StatusPreview and removes DetailsPreview.
        if (!getFragmentFromBackStack(TAG)) {
            UsShipmentFragmentListItemStatusPreview  usShipmentFragmentListItemStatusPreview = UsShipmentFragmentListItemStatusPreview.newInstance(shipmentDetails, resultRecord, isSubscribed, isFromShipmentsList);
            setFragment(usShipmentFragmentListItemStatusPreview, TAG, R.id.main_fragment_container);
        }
    }

    public void setUsShipmentFragmentIListItemFDAPreview(ShipmentDetail shipmentDetails, ResultRecord resultRecord, boolean isSubscribed, boolean isFromShipmentsList) {
        String TAG = UsShipmentFragmentIListItemFDAPreview.TAG;
        if (!getFragmentFromBackStack(TAG)) {
            UsShipmentFragmentIListItemFDAPreview  usShipmentFragmentIListItemFDAPreview = UsShipmentFragmentIListItemFDAPreview.newInstance(shipmentDetails, resultRecord, isSubscribed, isFromShipmentsList);
            setFragment(usShipmentFragmentIListItemFDAPreview, TAG, R.id.main_fragment_container);
        }
    }

    public void setUsShipmentFragmentListItemDetailsPreview(ShipmentDetail shipmentDetails, ResultRecord resultRecord, boolean isSubscribed, boolean isFromShipmentsList) {
        String TAG = UsShipmentFragmentListItemDetailsPreview.TAG;
        if (!getFragmentFromBackStack(TAG)) {
            UsShipmentFragmentListItemDetailsPreview  usShipmentFragmentListItemDetailsPreview = UsShipmentFragmentListItemDetailsPreview.newInstance(shipmentDetails, resultRecord, isSubscribed, isFromShipmentsList);
            setFragment(usShipmentFragmentListItemDetailsPreview, TAG, R.id.main_fragment_container);
        }
    }

    public void setShipmentsFragmentList() {
        String TAG = MyShipmentsFragmentList.TAG;
        // The shipments list opened here calls back into the two preview setters above, passing
        // true for isFromShipmentsList, whenever one of its rows is clicked and the lookup
        // succeeds.
        if (!getFragmentFromBackStack(TAG)) {
            MyShipmentsFragmentList myShipmentsFragmentList = MyShipmentsFragmentList.newInstance();
            setFragment(myShipmentsFragmentList, TAG, R.id.main_fragment_container);
        }
    }
}
