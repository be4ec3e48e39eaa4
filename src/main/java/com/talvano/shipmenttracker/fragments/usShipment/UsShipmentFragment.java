/*
 * Runs the US shipment search form, which has four transport tabs (truck, rail, air, ocean), each
 * keeping its own pair of reference values in the LocalCache singleton. onCreateView binds the
 * views, creates the presenter and asks it to set up the screen. setLayoutData, part of the
 * presenter's View interface, runs setLayout, which wires the listeners and restores the selected
 * tab's values. Text watchers copy every edit into the cache slot of the selected tab, and
 * makeSearchRequest builds its request from those cache slots, not from the fields. Results return
 * through the View callbacks: a single shipment opens a detail preview, and several fill the
 * static result list and open a list screen.
 */
package com.talvano.shipmenttracker.fragments.usShipment;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvano.shipmenttracker.R;
import com.talvano.shipmenttracker.ShipmentTrackerApp;
import com.talvano.shipmenttracker.activity.MainActivity;
import com.talvano.shipmenttracker.barcodeScanner.ScannerActivity;
import com.talvano.shipmenttracker.cache.LocalCache;
import com.talvano.shipmenttracker.fragments.manager.FragmentSetter;
import com.talvano.shipmenttracker.interfaces.OnClickMenuButtonCallback;
import com.talvano.shipmenttracker.interfaces.OnHideBottomMenuCallback;
import com.talvano.shipmenttracker.interfaces.OnHideSettingsIconCallback;
import com.talvano.shipmenttracker.managers.AlertManager;
import com.talvano.shipmenttracker.managers.CsvParserManager;
import com.talvano.shipmenttracker.managers.ToastManager;
import com.talvano.shipmenttracker.server.models.xmlModels.us.DoSearchRequest;
import com.talvano.shipmenttracker.server.models.xmlModels.us.detailsShipment.DetailsGetShipmentDetailResult;
import com.talvano.shipmenttracker.utils.KeyboardUtil;
import com.talvano.shipmenttracker.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presenter's View interface, so the presenter reaches the screen only through the
 * overridden callbacks further down (progress bar, layout setup, search results, carrier name and
 * scanner launch).
 */
public class UsShipmentFragment extends Fragment implements UsShipmentFragmentPresenter.View {

    public static final String TAG = "UsShipmentFragment";
    /**
     * Static, so it is shared by every instance and outlives the fragment. A multi-result search
     * refills it, and a single-result search sets it to null, so code reading it has to handle
     * null.
     */
    public static List<Object> LOCAL_RESULT_RECORD_LIST_FROM_SEARCH = new ArrayList<>();
    /**
     * Name of the string extra read from the scanner's result Intent in onActivityResult.
     */
    public static final String BARCODE_SCANNER_RESULT = "scannerResult";
    /**
     * Request code passed to startActivityForResult for the scanner, and matched in
     * onActivityResult to pick out that result.
     */
    public static final int BARCODE_SCANNER_RESULT_CODE = 10;
    /**
     * Request code for the camera permission request, matched in onRequestPermissionsResult.
     */
    private static final int ZXING_CAMERA_PERMISSION = 1;
    /**
     * Tab ids stored in LocalCache as the selected tab and compared with == throughout. They are
     * final and set from constants, which makes them constant variables, so setTopMenuButtons can
     * use them as case labels even though they are instance fields.
     */
    public final int TRUCK_TAB = 1;
    public final int RAIL_TAB = 2;
    public final int AIR_TAB = 3;
    public final int OCEAN_TAB = 4;

    /**
     * ButterKnife fills these fields in onCreateView, and unbinder.unbind() in onDestroyView
     * clears them, so callbacks arriving later must not assume they are set.
     */
    @BindView(R.id.title)
    TextView title;
    /**
     * First reference field: it holds the SCAC on the truck and rail tabs, the airway bill on air
     * and the master bill on ocean, as the hints set in setTopMenuButtons show.
     */
    @BindView(R.id.scac_bill_master_edit)
    EditText scac_bill_master_edit;
    @BindView(R.id.truck_btn)
    Button truck_btn;
    @BindView(R.id.rail_btn)
    Button rail_btn;
    @BindView(R.id.air_btn)
    Button air_btn;
    @BindView(R.id.ocean_btn)
    Button ocean_btn;
    /**
     * Second reference field: it holds the BOL on truck and rail and the house bill on air and
     * ocean.
     */
    @BindView(R.id.bol_house_edit)
    EditText bol_house_edit;
    @BindView(R.id.search_btn)
    Button search_btn;
    @BindView(R.id.progressBar1)
    ProgressBar progressBar;
    /**
     * Shows the carrier name found by the SCAC lookup. The tab buttons leave it visible only on
     * the truck tab.
     */
    @BindView(R.id.carrier_name_txt)
    TextView carrier_name_txt;
    @BindView(R.id.barcode_scan)
    ImageView barcode_scan;

    private AlertManager alertManager;
    private Unbinder unbinder;

    private UsShipmentFragmentPresenter usShipmentFragmentPresenter;
    private OnHideBottomMenuCallback onHideBottomMenuCallback;
    private OnHideSettingsIconCallback onHideSettingsIconCallback;
    private OnClickMenuButtonCallback onClickMenuButtonCallback;
    /**
     * Set only when the camera permission has to be requested, so the grant callback knows which
     * activity to start. It is left null when permission is already held.
     */
    private Class <?> scannerActivityClass;

    /**
     * The arguments Bundle is empty. It is attached so the fragment always has one.
     */
    public static UsShipmentFragment newInstance() {
        UsShipmentFragment fragment = new UsShipmentFragment ();
        Bundle args = new Bundle ();
        fragment.setArguments (args);
        return fragment;
    }

    /**
     * Casts the host activity to the three callback interfaces in order. If a cast fails, the
     * ClassCastException is logged, the callbacks assigned before it stay set and the rest stay
     * null, which is why onCreateView and onResume null-check each one.
     */
    @Override
    public void onAttach (Activity activity) {
        super.onAttach (activity);
        try {
            onHideBottomMenuCallback = (OnHideBottomMenuCallback) activity;
            onHideSettingsIconCallback = (OnHideSettingsIconCallback)activity;
            onClickMenuButtonCallback = (OnClickMenuButtonCallback) activity;
        } catch (Exception e) {
            LogUtil.getInstance (ShipmentTrackerApp.getInstance ().getApplicationContext ()).add (LogUtil.DEBUG,
                    TAG, "onAttach ", e);
        }
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate (R.layout.fragment_us_shipment, container, false);

        // Binding comes before the presenter is created, so the view fields are already set when
        // any presenter callback reaches them.
        unbinder = ButterKnife.bind (this, rootView);
        usShipmentFragmentPresenter = new UsShipmentFragmentPresenter(this);

        usShipmentFragmentPresenter.setLayoutScreen ();

        // CSV parsing runs on a new background thread each time the view is created, so it does
        // not block inflation.
        new Thread (() -> CsvParserManager.getInstance ().parseCSVFile ()).start ();
        // Marks the US tab as the active one in the host's bottom menu.
        if (onClickMenuButtonCallback != null)onClickMenuButtonCallback.setMenuButton (MainActivity.BOTTOM_MENU.US_TAB);

        return rootView;
    }

    /**
     * Wires every listener and then restores the selected tab's values into the form. Everything
     * runs inside one try, so an exception is logged and the remaining steps are skipped, leaving
     * some listeners or fields unset.
     */
    private void setLayout(){
        try {
            alertManager = new AlertManager (getActivity ());
            // Each tab click does the same steps: repaint the tab buttons, store the tab, refill
            // both fields from that tab's cache slots, then set the carrier label's visibility.
            truck_btn.setOnClickListener (view -> {
                setTopMenuButtons(TRUCK_TAB);
                // The tab is stored before the form is refilled. setDataOnFormSelectingTopTabs()
                // calls setText(), which fires the text watchers, and they must save the restored
                // values under the new tab, not the old one.
                LocalCache.getInstance ().setSelectedTopTab (TRUCK_TAB);
                setDataOnFormSelectingTopTabs();
                // Only the truck tab shows the carrier label. The other tabs make it INVISIBLE,
                // which hides it but keeps its space in the layout.
                carrier_name_txt.setVisibility (View.VISIBLE);
            });
            rail_btn.setOnClickListener (view -> {
                setTopMenuButtons(RAIL_TAB);
                LocalCache.getInstance ().setSelectedTopTab (RAIL_TAB);
                setDataOnFormSelectingTopTabs();
                carrier_name_txt.setVisibility (View.INVISIBLE);
            });
            air_btn.setOnClickListener (view -> {
                setTopMenuButtons(AIR_TAB);
                LocalCache.getInstance ().setSelectedTopTab (AIR_TAB);
                setDataOnFormSelectingTopTabs();
                carrier_name_txt.setVisibility (View.INVISIBLE);
            });
            ocean_btn.setOnClickListener (view -> {
                setTopMenuButtons(OCEAN_TAB);
                LocalCache.getInstance ().setSelectedTopTab (OCEAN_TAB);
                setDataOnFormSelectingTopTabs();
                carrier_name_txt.setVisibility (View.INVISIBLE);
            });

            // The scanner launch goes through the presenter and not straight to
            // runBarcodeScannerActivity.
            barcode_scan.setOnClickListener (view -> usShipmentFragmentPresenter.runBarcodeScanner ());

            search_btn.setOnClickListener (view -> makeSearchRequest ());

            // Treats a tap released on the trailing drawable area as a clear button. The area runs,
            // in the field's own coordinates, from its width minus the total right padding, which
            // includes the drawable, to the view's edge. Returning true consumes the event, so the
            // cursor does not move and the keyboard is not triggered by that tap.
            scac_bill_master_edit.setOnTouchListener ((view, event) -> {
                // Only ACTION_UP is checked, so down and move events always return false and reach
                // the field's normal handling.
                if(event.getAction () == MotionEvent.ACTION_UP) {
                    if(event.getX () >= (scac_bill_master_edit.getWidth () - scac_bill_master_edit.getTotalPaddingRight ())) {
                        // Clearing the SCAC also clears the carrier name, because that name came
                        // from the code being removed. setText(null) fires the watcher, which
                        // removes the drawable and writes "" into the selected tab's cache slot.
                        scac_bill_master_edit.setText (null);
                        carrier_name_txt.setText ("");
                        return true;
                    }
                }
                return false;
            });

            // Same clear-on-tap rule for the second field. There is no carrier label to reset
            // here.
            bol_house_edit.setOnTouchListener ((view, event) -> {
                if(event.getAction () == MotionEvent.ACTION_UP) {
                    if(event.getX () >= (bol_house_edit.getWidth () - bol_house_edit.getTotalPaddingRight ())) {
                        bol_house_edit.setText (null);
                        return true;
                    }
                }
                return false;
            });

            scac_bill_master_edit.addTextChangedListener (new TextWatcher () {
                @Override
                public void beforeTextChanged (CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged (CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged (Editable editable) {
                    // The right drawable appears only while the field has text, and it is the tap
                    // target the touch listener uses as a clear button. Once the field is empty
                    // the drawable is gone, so the target shrinks to the plain right padding.
                    if(editable.length () > 0){
                        scac_bill_master_edit.setCompoundDrawablesWithIntrinsicBounds (null,
                                null, UsShipmentFragment.this.getResources ().getDrawable (R.drawable.error_icon), null);
                        // The carrier lookup runs only on the truck tab with credentials present
                        // and at least 4 characters typed. The text is read here, on the UI
                        // thread, and the worker thread looks up that text.
                        if(LocalCache.getInstance ().areAwsCredentialsProvided () && LocalCache.getInstance ().getSelectedTopTab () == TRUCK_TAB){
                            // The length check below uses the untrimmed editable while the lookup
                            // uses the trimmed text. For example, "AB  " has length 4 and starts a
                            // lookup for "AB". Each further keystroke at 4 or more characters
                            // starts another thread.
                            String carrierCode = editable.toString ().trim ();
                            if(editable.length () >= 4)
                                new Thread (() -> usShipmentFragmentPresenter.searchForCarrierName (
                                        carrierCode)).start ();
                        }
                    } else {
                        scac_bill_master_edit.setCompoundDrawablesWithIntrinsicBounds (null,
                                null, null, null);
                    }
                    // Saves the whole text into the slot for the selected tab, so each tab keeps
                    // its own value. A tab id outside 1 to 4 saves nothing.
                    if(LocalCache.getInstance ().getSelectedTopTab () == TRUCK_TAB)
                        LocalCache.getInstance ().setTruck_scac_local (editable.toString ());
                    else if(LocalCache.getInstance ().getSelectedTopTab () == RAIL_TAB)
                        LocalCache.getInstance ().setRail_scac_local (editable.toString ());
                    else if(LocalCache.getInstance ().getSelectedTopTab () == AIR_TAB)
                        LocalCache.getInstance ().setAir_airway_bill_local (editable.toString ());
                    else if(LocalCache.getInstance ().getSelectedTopTab () == OCEAN_TAB)
                        LocalCache.getInstance ().setOcean_master_bill_local (editable.toString ());
                }
            });
            bol_house_edit.addTextChangedListener (new TextWatcher () {
                @Override
                public void beforeTextChanged (CharSequence charSequence, int i, int i1, int i2) {
                }
                @Override
                public void onTextChanged (CharSequence charSequence, int i, int i1, int i2) {
                }
                @Override
                public void afterTextChanged (Editable editable) {
                    // Same drawable rule as the first field: it shows while there is text and is
                    // removed when the field is empty.
                    if(editable.length () > 0){
                        bol_house_edit.setCompoundDrawablesWithIntrinsicBounds (null, null,
                                UsShipmentFragment.this.getResources ().getDrawable (R.drawable.error_icon), null);
                    } else {
                        bol_house_edit.setCompoundDrawablesWithIntrinsicBounds (null,
                                null, null, null);
                    }
                    // Mirrors the first watcher: truck and rail keep a BOL, and air and ocean keep
                    // a house bill.
                    if(LocalCache.getInstance ().getSelectedTopTab () == TRUCK_TAB)
                        LocalCache.getInstance ().setTruck_bol_local (editable.toString ());
                    else if(LocalCache.getInstance ().getSelectedTopTab () == RAIL_TAB)
                        LocalCache.getInstance ().setRail_bol_local (editable.toString ());
                    else if(LocalCache.getInstance ().getSelectedTopTab () == AIR_TAB)
                        LocalCache.getInstance ().setAir_house_bill_leading_local (editable.toString ());
                    else if(LocalCache.getInstance ().getSelectedTopTab () == OCEAN_TAB)
                        LocalCache.getInstance ().setOcean_house_bill_leading_local (editable.toString ());
                }
            });

            // The keyboard's Done action runs the same search as the button and closes the
            // keyboard. Returning true consumes Done, and any other action returns false so the
            // system handles it.
            scac_bill_master_edit.setOnEditorActionListener ((v, actionId, event) -> {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // run search request
                    makeSearchRequest ();
                    KeyboardUtil.closeKeyboard (getActivity ());
                    handled = true;
                }
                return handled;
            });

            // Same Done handling for the second field, so either field can start the search.
            bol_house_edit.setOnEditorActionListener ((v, actionId, event) -> {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // run search request
                    makeSearchRequest ();
                    KeyboardUtil.closeKeyboard (getActivity ());
                    handled = true;
                }
                return handled;
            });

            // Set the fields right
            if(LocalCache.getInstance ().getSelectedTopTab () == TRUCK_TAB){
                scac_bill_master_edit.setText (LocalCache.getInstance ().getTruck_scac_local ());
                bol_house_edit.setText (LocalCache.getInstance ().getTruck_bol_local ());
                setTopMenuButtons(TRUCK_TAB);
            } else if(LocalCache.getInstance ().getSelectedTopTab () == RAIL_TAB){
                scac_bill_master_edit.setText (LocalCache.getInstance ().getRail_scac_local ());
                bol_house_edit.setText (LocalCache.getInstance ().getRail_bol_local ());
                setTopMenuButtons(RAIL_TAB);
            } else if(LocalCache.getInstance ().getSelectedTopTab () == AIR_TAB){
                scac_bill_master_edit.setText (LocalCache.getInstance ().getAir_airway_bill_local ());
                bol_house_edit.setText (LocalCache.getInstance ().getAir_house_bill_leading_local ());
                setTopMenuButtons(AIR_TAB);
            } else if(LocalCache.getInstance ().getSelectedTopTab () == OCEAN_TAB){
                scac_bill_master_edit.setText (LocalCache.getInstance ().getOcean_master_bill_local ());
                bol_house_edit.setText (LocalCache.getInstance ().getOcean_house_bill_leading_local ());
                setTopMenuButtons(OCEAN_TAB);
            }
        } catch (Exception e) {
            LogUtil.getInstance (ShipmentTrackerApp.getInstance ().getApplicationContext ()).add (LogUtil.DEBUG,
                    TAG, "setLayout ", e);
        }
    }

    /**
     * Builds the request from the cache rather than the fields, which the watchers keep in sync.
     * An alert is shown only when both values for the tab are empty. If one value is empty it is
     * still sent, as an empty string. The isEmpty calls require the cache getters to return
     * non-null strings.
     */
    private void makeSearchRequest() {

        // A new request object per search, so values from a previous tab never carry over.
        DoSearchRequest doSearchRequest = new DoSearchRequest ();
        if(LocalCache.getInstance ().getSelectedTopTab () == TRUCK_TAB){

            if(LocalCache.getInstance ().getTruck_scac_local ().isEmpty () && LocalCache.getInstance ().getTruck_bol_local ().isEmpty ()){
                new AlertManager (getActivity ()).showAlertDialog (getString (R.string.alert_ref_number_missing),
                        getString (R.string.alert_invalid_title));
            } else{
                // For truck and rail, the SCAC goes in PAPSSCAC and the BOL in PAPSBOLNum.
                doSearchRequest.setPAPSSCAC (LocalCache.getInstance ().getTruck_scac_local ());
                doSearchRequest.setPAPSBOLNum (LocalCache.getInstance ().getTruck_bol_local ());
                usShipmentFragmentPresenter.searchData (doSearchRequest, getActivity ());
            }

        } else if(LocalCache.getInstance ().getSelectedTopTab () == RAIL_TAB){

            if(LocalCache.getInstance ().getRail_scac_local ().isEmpty () && LocalCache.getInstance ().getRail_bol_local ().isEmpty ()){
                new AlertManager (getActivity ()).showAlertDialog (getString (R.string.alert_ref_number_missing),
                        getString (R.string.alert_invalid_title));
            } else{
                doSearchRequest.setPAPSSCAC (LocalCache.getInstance ().getRail_scac_local ());
                doSearchRequest.setPAPSBOLNum (LocalCache.getInstance ().getRail_bol_local ());
                usShipmentFragmentPresenter.searchData (doSearchRequest, getActivity ());
            }

        } else if(LocalCache.getInstance ().getSelectedTopTab () == AIR_TAB){

            if(LocalCache.getInstance ().getAir_house_bill_leading_local ().isEmpty ()
                    && LocalCache.getInstance ().getAir_airway_bill_local ().isEmpty ()){
                new AlertManager (getActivity ()).showAlertDialog (getString (R.string.alert_ref_number_missing),
                        getString (R.string.alert_invalid_title));
            } else{
                // For air, the house bill goes in HouseBillNum and the airway bill reuses the
                // PAPSBOLNum field.
                doSearchRequest.setHouseBillNum (LocalCache.getInstance ().getAir_house_bill_leading_local ());
                doSearchRequest.setPAPSBOLNum (LocalCache.getInstance ().getAir_airway_bill_local ());
                usShipmentFragmentPresenter.searchData (doSearchRequest, getActivity ());
            }

        } else if(LocalCache.getInstance ().getSelectedTopTab () == OCEAN_TAB){

            if(LocalCache.getInstance ().getOcean_master_bill_local ().isEmpty ()
                    && LocalCache.getInstance ().getOcean_house_bill_leading_local ().isEmpty ()){
                new AlertManager (getActivity ()).showAlertDialog (getString (R.string.alert_ref_number_missing),
                        getString (R.string.alert_invalid_title));
            } else{
                // For ocean, the master bill goes in MastBillNum and the house bill in
                // HouseBillNum. No SCAC or BOL fields are set.
                doSearchRequest.setMastBillNum (LocalCache.getInstance ().getOcean_master_bill_local ());
                doSearchRequest.setHouseBillNum (LocalCache.getInstance ().getOcean_house_bill_leading_local ());
                usShipmentFragmentPresenter.searchData (doSearchRequest, getActivity ());
            }
        }
    }

    /**
     * Reads the tab from the cache, so callers must store the new tab before calling it.
     */
    private void setDataOnFormSelectingTopTabs(){
        if(LocalCache.getInstance ().getSelectedTopTab () == TRUCK_TAB){
            scac_bill_master_edit.setText (
                    LocalCache.getInstance ().getTruck_scac_local ());
            bol_house_edit.setText (
                    LocalCache.getInstance ().getTruck_bol_local ());
        } else if(LocalCache.getInstance ().getSelectedTopTab () == RAIL_TAB){
            scac_bill_master_edit.setText (
                    LocalCache.getInstance ().getRail_scac_local ());
            bol_house_edit.setText (
                    LocalCache.getInstance ().getRail_bol_local ());
        } else if(LocalCache.getInstance ().getSelectedTopTab () == AIR_TAB){
            scac_bill_master_edit.setText (
                    LocalCache.getInstance ().getAir_airway_bill_local ());
            bol_house_edit.setText (
                    LocalCache.getInstance ().getAir_house_bill_leading_local ());
        } else if(LocalCache.getInstance ().getSelectedTopTab () == OCEAN_TAB){
            scac_bill_master_edit.setText (
                    LocalCache.getInstance ().getOcean_master_bill_local ());
            bol_house_edit.setText (
                    LocalCache.getInstance ().getOcean_house_bill_leading_local ());
        }
    }

    /**
     * Only repaints. It swaps in the active icon for the chosen tab and the plain icon for the
     * other three, then sets the title and field hints. It does not touch LocalCache, and a value
     * other than 1 to 4 changes nothing. Truck and rail share the SCAC/BOL hints, air uses airway
     * bill/house bill and ocean uses master bill/house bill.
     */
    public void setTopMenuButtons(int selectedButton){
        switch (selectedButton){
            case TRUCK_TAB:
                truck_btn.setCompoundDrawablesWithIntrinsicBounds (null, getResources ().getDrawable (
                        R.drawable.transportation_truck_active), null, null);
                rail_btn.setCompoundDrawablesWithIntrinsicBounds (null, getResources ().getDrawable (
                        R.drawable.transportation_rail), null, null);
                air_btn.setCompoundDrawablesWithIntrinsicBounds (null, getResources ().getDrawable (
                        R.drawable.transportation_air), null, null);
                ocean_btn.setCompoundDrawablesWithIntrinsicBounds (null, getResources ().getDrawable (
                        R.drawable.transportation_ocean), null, null);

                title.setText (getString (R.string.shipment_truck_title));
                scac_bill_master_edit.setHint (R.string.shipment_scac_number_hint);
                bol_house_edit.setHint (R.string.shipment_bol_number_hint);
                break;
            case RAIL_TAB:
                truck_btn.setCompoundDrawablesWithIntrinsicBounds (null, getResources ().getDrawable (
                        R.drawable.transportation_truck), null, null);
                rail_btn.setCompoundDrawablesWithIntrinsicBounds (null, getResources ().getDrawable (
                        R.drawable.transportation_rail_active), null, null);
                air_btn.setCompoundDrawablesWithIntrinsicBounds (null, getResources ().getDrawable (
                        R.drawable.transportation_air), null, null);
                ocean_btn.setCompoundDrawablesWithIntrinsicBounds (null, getResources ().getDrawable (
                        R.drawable.transportation_ocean), null, null);

                title.setText (getString (R.string.shipment_rail_title));
                scac_bill_master_edit.setHint (R.string.shipment_scac_number_hint);
                bol_house_edit.setHint (R.string.shipment_bol_number_hint);
                break;
            case AIR_TAB:
                truck_btn.setCompoundDrawablesWithIntrinsicBounds (null, getResources ().getDrawable (
                        R.drawable.transportation_truck), null, null);
                rail_btn.setCompoundDrawablesWithIntrinsicBounds (null, getResources ().getDrawable (
                        R.drawable.transportation_rail), null, null);
                air_btn.setCompoundDrawablesWithIntrinsicBounds (null, getResources ().getDrawable (
                        R.drawable.transportation_air_active), null, null);
                ocean_btn.setCompoundDrawablesWithIntrinsicBounds (null, getResources ().getDrawable (
                        R.drawable.transportation_ocean), null, null);

                title.setText (getString (R.string.shipment_air_title));
                scac_bill_master_edit.setHint (R.string.shipment_airway_bill);
                bol_house_edit.setHint (R.string.shipment_house_bol);
                break;
            case OCEAN_TAB:
                truck_btn.setCompoundDrawablesWithIntrinsicBounds (null, getResources ().getDrawable (
                        R.drawable.transportation_truck), null, null);
                rail_btn.setCompoundDrawablesWithIntrinsicBounds (null, getResources ().getDrawable (
                        R.drawable.transportation_rail), null, null);
                air_btn.setCompoundDrawablesWithIntrinsicBounds (null, getResources ().getDrawable (
                        R.drawable.transportation_air), null, null);
                ocean_btn.setCompoundDrawablesWithIntrinsicBounds (null, getResources ().getDrawable (
                        R.drawable.transportation_ocean_active), null, null);

                title.setText (getString (R.string.shipment_ocean_title));
                scac_bill_master_edit.setHint (R.string.shipment_master_bill);
                bol_house_edit.setHint (R.string.shipment_house_bol);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult (int requestCode, String permissions[], int[] grantResults) {
        // Only index 0 is checked because CAMERA is the only permission in the request. An empty
        // grantResults array, which Android sends when the request is interrupted, counts as a
        // denial and shows the toast.
        switch (requestCode) {
            case ZXING_CAMERA_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Starts the scanner only if runBarcodeScannerActivity stored its class, which
                    // happens only on the path that asked for the permission.
                    if(scannerActivityClass != null)
                        startActivityForResult (new Intent(getActivity(), scannerActivityClass), BARCODE_SCANNER_RESULT_CODE);
                } else {
                    ToastManager.showToast (getString (R.string.grant_camera), ToastManager.ERROR);
                }
                break;
        }
    }

    /**
     * Handles the scanner's result. It rejects a cancelled scan or a null result with a toast,
     * then splits or copies the text depending on the transport tab.
     */
    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        if (requestCode == BARCODE_SCANNER_RESULT_CODE) {
            // The extra is read only on RESULT_OK, and this path expects data to be non-null.
            if (resultCode == Activity.RESULT_OK) {

                String scannerResult = data.getStringExtra (BARCODE_SCANNER_RESULT);
                if (scannerResult != null) {
                    if(LocalCache.getInstance ().getSelectedTopTab () == TRUCK_TAB ||
                            LocalCache.getInstance ().getSelectedTopTab () == RAIL_TAB){

                        // For truck and rail the first 4 characters are the SCAC and the rest is
                        // the BOL. For example, "ABCD12345" gives "ABCD" and "12345". The
                        // 5-character minimum makes sure the BOL is not empty.
                        if(scannerResult.length () >= 5){
                            String scac = scannerResult.substring (0, 4);
                            String bol = scannerResult.substring (4);
                            // These setText calls already save under the current tab through the
                            // watchers. The explicit writes below fill both the truck and rail
                            // slots, so switching between those two tabs keeps the scan.
                            scac_bill_master_edit.setText (scac);
                            bol_house_edit.setText (bol);
                            LocalCache.getInstance ().setTruck_scac_local (scac);
                            LocalCache.getInstance ().setTruck_bol_local (bol);
                            LocalCache.getInstance ().setRail_scac_local (scac);
                            LocalCache.getInstance ().setRail_bol_local (bol);
                        } else {
                            ToastManager.showToast (getString (R.string.invalid_barcode), ToastManager.ERROR);
                        }
                    }
                    else if(LocalCache.getInstance ().getSelectedTopTab () == AIR_TAB ||
                            LocalCache.getInstance ().getSelectedTopTab () == OCEAN_TAB){
                        // For air and ocean, the whole scan goes into the first field and is
                        // stored as both the airway bill and the master bill. The second field and
                        // its cache slots stay as they were.
                        scac_bill_master_edit.setText (scannerResult);
                        LocalCache.getInstance ().setAir_airway_bill_local (scannerResult);
                        LocalCache.getInstance ().setOcean_master_bill_local (scannerResult);
                    }
                } else {
                    ToastManager.showToast (getString (R.string.invalid_barcode), ToastManager.ERROR);
                }
            } else {
                ToastManager.showToast (getString (R.string.invalid_barcode), ToastManager.ERROR);
            }
        }
    }

    /**
     * Runs on every resume. It tells the host to hide the bottom menu and the settings icon while
     * this screen is showing.
     */
    @Override
    public void onResume () {
        super.onResume ();
        if (onHideBottomMenuCallback != null) onHideBottomMenuCallback.onHideBottomMenu (true);
        if (onHideSettingsIconCallback != null) onHideSettingsIconCallback.onHideSettingsIcon (true);
    }

    @Override
    public void onDestroyView () {
        super.onDestroyView ();
        // After unbinding, the view fields are null. hideProgressBar and
        // searchForCarrierNameSuccess check for that because their replies can arrive late.
        unbinder.unbind ();
    }

    @Override
    public void showProgressBar (String msg) {
        // The message argument is not shown. Only the bar's visibility changes.
        progressBar.setVisibility (View.VISIBLE);
    }

    @Override
    public void hideProgressBar () {
        // A reply that comes after onDestroyView finds the bar unbound.
        if (progressBar != null) progressBar.setVisibility (View.GONE);
    }

    @Override
    public void setLayoutData () {
        // The presenter's hook into setLayout, which wires the listeners and restores the form.
        setLayout ();
    }

    @Override
    public void searchResultsSuccess (DetailsGetShipmentDetailResult detailsGetShipmentDetailResult) {
        if (detailsGetShipmentDetailResult != null) {
            if (detailsGetShipmentDetailResult.getShipmentDetail () != null) {
                // Nulling the static list marks that the latest search gave a single shipment and
                // not a list.
                LOCAL_RESULT_RECORD_LIST_FROM_SEARCH = null;
                FragmentSetter.getInstance (getActivity ()).setUsShipmentFragmentListItemBasePreview (
                        detailsGetShipmentDetailResult.getShipmentDetail (), -1,
                        detailsGetShipmentDetailResult.getShipmentDetail ().getFileNum (),
                        detailsGetShipmentDetailResult.getResultsList ().getResultRecord ().get (0), false);
            } else {
                // a previous single-result search leaves the list null
                if (LOCAL_RESULT_RECORD_LIST_FROM_SEARCH == null) {
                    LOCAL_RESULT_RECORD_LIST_FROM_SEARCH = new ArrayList<>();
                }
                // The list object is cleared and refilled rather than replaced, so it stays the
                // same object while records from earlier searches are dropped.
                LOCAL_RESULT_RECORD_LIST_FROM_SEARCH.clear ();
                LOCAL_RESULT_RECORD_LIST_FROM_SEARCH.addAll (detailsGetShipmentDetailResult
                        .getResultsList ().getResultRecord ());
                FragmentSetter.getInstance (getActivity ()).setUsShipmentFragmentList(
                        detailsGetShipmentDetailResult);
            }
        }
    }

    @Override
    public void searchResultsFailure (String errorMessage) {

    }

    @Override
    public void searchForCarrierNameSuccess (String carrierName) {
        // A reply that comes after onDestroyView has no label to fill.
        if (carrier_name_txt == null) return;
        // A null or empty name hides the label with GONE, so no stale name stays under the field.
        if(carrierName != null && !carrierName.isEmpty ()){
            carrier_name_txt.setVisibility (View.VISIBLE);
            carrier_name_txt.setText (carrierName);
        } else {
            carrier_name_txt.setVisibility (View.GONE);
        }
    }

    @Override
    public void runBarcodeScannerActivity () {
        if(ContextCompat.checkSelfPermission (getActivity (),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            scannerActivityClass = ScannerActivity.class;
            ActivityCompat.requestPermissions (getActivity (),
                    new String[]{Manifest.permission.CAMERA},
                    ZXING_CAMERA_PERMISSION);
        } else {
            startActivityForResult (new Intent (getActivity (), ScannerActivity.class), BARCODE_SCANNER_RESULT_CODE);
        }
    }
}
