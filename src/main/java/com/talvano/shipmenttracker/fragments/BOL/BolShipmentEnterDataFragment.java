/*
 * Collects the SCAC, BOL and port-of-entry values for the shipment given by sbNumber and pin, and
 * sends them through BolShipmentEnterDataFragmentPresenter. The presenter's results come back
 * through the View callbacks here: setLayoutData wires the fields, and the prefetch and submit
 * callbacks fill fields and set statusSubmit. setFooterOptions turns statusSubmit into button
 * labels and enabled state. Each edit is written to LocalCache, and setLayout reads those values
 * back. A background thread parses the port CSV into usDomesticPortsList. Tapping the port field
 * opens a searchable dialog backed by BOLPortOfEntryNumbersListAdapter.
 */
package com.talvano.shipmenttracker.fragments.BOL;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvano.shipmenttracker.R;
import com.talvano.shipmenttracker.ShipmentTrackerApp;
import com.talvano.shipmenttracker.cache.LocalCache;
import com.talvano.shipmenttracker.interfaces.OnHideBottomMenuCallback;
import com.talvano.shipmenttracker.interfaces.OnHideSettingsIconCallback;
import com.talvano.shipmenttracker.managers.ActionBarManager;
import com.talvano.shipmenttracker.managers.AlertManager;
import com.talvano.shipmenttracker.managers.CsvParserManager;
import com.talvano.shipmenttracker.managers.ToastManager;
import com.talvano.shipmenttracker.server.models.csvModels.UsDomesticPorts;
import com.talvano.shipmenttracker.server.models.jsonModels.ProformaPrefetchResponse;
import com.talvano.shipmenttracker.server.models.jsonModels.ProformaUpdateResponse;
import com.talvano.shipmenttracker.utils.KeyboardUtil;
import com.talvano.shipmenttracker.utils.LocaleHelper;
import com.talvano.shipmenttracker.utils.LogUtil;

import java.util.List;

public class BolShipmentEnterDataFragment extends Fragment implements BolShipmentEnterDataFragmentPresenter.View {

    /**
     * Tag passed to LogUtil by every catch block in this class.
     */
    public static final String TAG = "BolShipmentEnterDataFragment";
    @BindView(R.id.submit_btn)
    TextView              submit_btn;
    @BindView(R.id.cancel_btn)
    TextView              cancel_btn;
    @BindView(R.id.progressBar1)
    ProgressBar           progressBar1;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.info_layout)
    LinearLayout          info_layout;
    @BindView(R.id.fields_layout)
    LinearLayout          fields_layout;
    @BindView(R.id.icon)
    ImageView             icon;
    @BindView(R.id.pin_number)
    TextView              pin_number;
    @BindView(R.id.sb_number)
    TextView              sb_number;

    @BindView(R.id.scac_bill_master_edit)
    EditText                 scac_bill_master_edit;
    @BindView(R.id.bol_house_edit)
    EditText                 bol_house_edit;
    @BindView(R.id.port_of_entry_edit)
    EditText                 port_of_entry_edit;

    @BindView(R.id.point_of_entry_fullname_txt)
    TextView                 point_of_entry_fullname_txt;

    private AlertManager                 alertManager;

    private OnHideBottomMenuCallback      onHideBottomMenuCallback;
    private OnHideSettingsIconCallback    onHideSettingsIconCallback;

    private BolShipmentEnterDataFragmentPresenter bolShipmentEnterDataFragmentPresenter;

    /**
     * Kept in the arguments bundle, so each instance keeps its own numbers and gets them back when
     * it is recreated.
     */
    private static final String SB_NUMBER = "sbNumber";
    private static final String PIN = "pin";
    private String sbNumber;
    private String pin;
    /**
     * Submit state read by setFooterOptions: 0 is the initial state, and the other values are
     * SUCCESS, ALREADY_SUBMITTED_SUCCESS and MISMATCH_NUMBER.
     */
    private int statusSubmit = 0;
    private Unbinder      unbinder;

    private final int SUCCESS            = 1;
    private final int ALREADY_SUBMITTED_SUCCESS = 2;
    private final int MISMATCH_NUMBER    = 3;

    private BOLPortOfEntryNumbersListAdapter bolPortOfEntryNumbersListAdapter;

    /**
     * Stays null until the parsing thread started in onCreateView assigns it, and
     * displayPortOfEntryNumbersListDialog shows nothing while it is null.
     */
    private List<UsDomesticPorts> usDomesticPortsList = null;

    public BolShipmentEnterDataFragment() {
        // Required empty public constructor
    }

    public static BolShipmentEnterDataFragment newInstance(String sbNumber, String pin) {
        BolShipmentEnterDataFragment fragment = new BolShipmentEnterDataFragment();
        Bundle args = new Bundle();
        // The bundle is attached before it is filled; this works because the fragment keeps the
        // same Bundle object, so the later puts are still seen.
        fragment.setArguments(args);
        args.putString(SB_NUMBER, sbNumber);
        args.putString(PIN, pin);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts share one try, so if the first cast fails the second is never attempted, and
        // both callbacks stay null; onResume checks each one for null before use.
        try {
            onHideBottomMenuCallback = (OnHideBottomMenuCallback) activity;
            onHideSettingsIconCallback = (OnHideSettingsIconCallback) activity;
        } catch (Exception ex) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "onAttach ", ex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bol_enter_data_shipment,
                container, false);
        unbinder = ButterKnife.bind(this, view);
        // getArguments() must be non-null here, which holds when the fragment is built through
        // newInstance.
        sbNumber = getArguments().getString(SB_NUMBER);
        pin = getArguments().getString(PIN);

        //instance presenter
        bolShipmentEnterDataFragmentPresenter = new BolShipmentEnterDataFragmentPresenter(this);

        //set layout screen
        bolShipmentEnterDataFragmentPresenter.setLayoutScreen();

        //prefetch existing proforma data
        bolShipmentEnterDataFragmentPresenter.proformaPrefetch(sbNumber, pin);

        //alert manager
        alertManager = new AlertManager(getActivity());

        //domestic ports, parsed off the main thread
        new Thread(() ->
                usDomesticPortsList = CsvParserManager.getInstance().parseCSVFile()).start();

        return view;
    }

    /**
     * Description: set layout
     */
    private void setLayout() {
        try {
            //set numbers sb and pin
            sb_number.setText(sbNumber);
            pin_number.setText(pin);

            // Only non-empty cached values are restored, and they are trimmed first.
            if(LocalCache.getInstance().getScac_number_onProforma()!=null && !LocalCache.getInstance().getScac_number_onProforma().isEmpty()){
                scac_bill_master_edit.setText(LocalCache.getInstance().getScac_number_onProforma().trim());
            }

            if(LocalCache.getInstance().getBol_number_onProforma()!=null && !LocalCache.getInstance().getBol_number_onProforma().isEmpty()){
                bol_house_edit.setText(LocalCache.getInstance().getBol_number_onProforma().trim());
            }

            if(LocalCache.getInstance().getPort_of_entry_onProforma()!=null && !LocalCache.getInstance().getPort_of_entry_onProforma().isEmpty()){
                port_of_entry_edit.setText(LocalCache.getInstance().getPort_of_entry_onProforma().trim());
            }

            //clear field when the right drawable is tapped (x in the field's own coordinates)
            scac_bill_master_edit.setOnTouchListener((v, event) -> {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // The tap counts as hitting the right drawable when x falls in the right
                    // padding band: with width 400 and total right padding 60, any x of 340 or
                    // more clears the field.
                    if(event.getX() >= (scac_bill_master_edit.getWidth() - scac_bill_master_edit.getTotalPaddingRight())) {
                        scac_bill_master_edit.setText(null);
                        // Returning true consumes the event, so the tap that cleared the field
                        // goes no further.
                        return true;
                    }
                }
                return false;
            });

            bol_house_edit.setOnTouchListener((v, event) -> {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    if(event.getX() >= (bol_house_edit.getWidth() - bol_house_edit.getTotalPaddingRight())) {
                        bol_house_edit.setText(null);
                        return true;
                    }
                }
                return false;
            });

            // The port field is also clickable to open the dialog; a tap in the right padding band
            // clears it instead, because the event is consumed before the click.
            port_of_entry_edit.setOnTouchListener((v, event) -> {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    if(event.getX() >= (port_of_entry_edit.getWidth() - port_of_entry_edit.getTotalPaddingRight())) {
                        port_of_entry_edit.setText(null);
                        return true;
                    }
                }
                return false;
            });

            //action handling
            scac_bill_master_edit.setOnEditorActionListener((v, actionId, event) -> {
                boolean handled = false;
                // Only the Done action submits; any other action returns false and gets the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    makeSearchRequest();
                    //close keyboard
                    KeyboardUtil.closeKeyboard(getActivity());
                    handled = true;
                }
                return handled;
            });

            bol_house_edit.setOnEditorActionListener((v, actionId, event) -> {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    makeSearchRequest();
                    //close keyboard
                    KeyboardUtil.closeKeyboard(getActivity());
                    handled = true;
                }
                return handled;
            });

            port_of_entry_edit.setOnEditorActionListener((v, actionId, event) -> {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    makeSearchRequest();
                    //close keyboard
                    KeyboardUtil.closeKeyboard(getActivity());
                    handled = true;
                }
                return handled;
            });

            //text change handling
            scac_bill_master_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {
                    // The right drawable is shown only while there is text, so the clear-on-tap
                    // band above only has an icon when there is something to clear.
                    if(s.length() > 0) {
                        scac_bill_master_edit.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.error_icon), null);
                    } else {
                        scac_bill_master_edit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }

                    // Every change is cached, including the empty string left after clearing, so
                    // setLayout will not restore an old value later.
                    LocalCache.getInstance().setScac_number_onProforma(s.toString());
                }
            });

            //text change handling
            bol_house_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {
                    if(s.length() > 0) {
                        bol_house_edit.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.error_icon), null);
                    } else {
                        bol_house_edit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }

                    LocalCache.getInstance().setBol_number_onProforma(s.toString());
                }
            });

            //text change handling
            port_of_entry_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {
                    // The port field only caches its text and sets no drawable here.
                    LocalCache.getInstance().setPort_of_entry_onProforma(s.toString());
                }
            });

            //set up event callback
            cancel_btn.setOnClickListener(v -> {
                    if (getActivity() != null) getActivity().onBackPressed();
            });

            // Not focusable, so no keyboard opens; the value comes only from the dialog, prefetch
            // or cache.
            port_of_entry_edit.setFocusable(false);
            port_of_entry_edit.setClickable(true);
            port_of_entry_edit.setOnClickListener(v -> {
                displayPortOfEntryNumbersListDialog();
            });

        } catch (Exception ex) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "setLayout ", ex);
        }
    }


    private void displayPortOfEntryNumbersListDialog(){
        try {
            // Until the parse thread has produced a non-empty list, tapping the field does
            // nothing.
            if (usDomesticPortsList != null && !usDomesticPortsList.isEmpty()) {

                final Dialog  dialog = new Dialog(getActivity(), android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_port_of_entry_items);

                SearchView searchView       = dialog.findViewById(R.id.search_items);
                RecyclerView recyclerView   = dialog.findViewById(R.id.list_items);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


                searchView.setIconifiedByDefault(false);
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {return false;}

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // The adapter field is assigned just below, after this listener is set, so
                        // the null check covers a query change that happens before the assignment.
                        if(bolPortOfEntryNumbersListAdapter != null){
                            bolPortOfEntryNumbersListAdapter.filter(newText);
                        }
                        return false;
                    }
                });

                // The adapter is rebuilt from the full port list each time the dialog opens, so
                // earlier filtering is not carried over.
                bolPortOfEntryNumbersListAdapter = new BOLPortOfEntryNumbersListAdapter(usDomesticPortsList, getActivity(), usDomesticPorts -> {
                    // Setting the port id also fires the port field's text watcher, which caches
                    // the new value.
                    port_of_entry_edit.setText(usDomesticPorts.getId());
                    point_of_entry_fullname_txt.setText(usDomesticPorts.getShortTitle());
                    point_of_entry_fullname_txt.setVisibility(View.VISIBLE);
                    dialog.dismiss();
                    KeyboardUtil.closeKeyboardDialog(port_of_entry_edit, getActivity());
                });

                recyclerView.setAdapter(bolPortOfEntryNumbersListAdapter);
                dialog.show();
            }
        } catch (Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "displayPortOfEntryNumbersListDialog ", e);
        }
    }

    /**
     * Description: Search request handling
     */
    private void makeSearchRequest() {
        // Fields are checked in order, SCAC, then BOL, then port, and only the first empty one is
        // reported. Done on a field submits only while the submit button is enabled.
        try {
            // The three empty checks below use the raw text, so a field holding only spaces
            // passes.
            if (!submit_btn.isEnabled()) return;

            //scac_bill_master_edit
            if(scac_bill_master_edit.getText().toString().isEmpty()){
                alertManager.showAlertDialog(getString(R.string.submit_bol_enter_missing_scac), getString(R.string.alert_title_attention));
                return;
            }

            //bol_house_edit
            if(bol_house_edit.getText().toString().isEmpty()){
                alertManager.showAlertDialog(getString(R.string.submit_bol_enter_missing_bol), getString(R.string.alert_title_attention));
                return;
            }

            //port_of_entry_edit
            if(port_of_entry_edit.getText().toString().isEmpty()){
                alertManager.showAlertDialog(getString(R.string.submit_bol_enter_missing_port_entry), getString(R.string.alert_title_attention));
                return;
            }

            //set button
            submit_btn.setClickable(false);
            submit_btn.setEnabled(false);

            //make request
            bolShipmentEnterDataFragmentPresenter.submitData(sbNumber, pin, scac_bill_master_edit.getText().toString(), bol_house_edit.getText().toString(), port_of_entry_edit.getText().toString());

        } catch (Exception e) {
            // If anything above throws, the button is enabled again so the user can retry.
            submit_btn.setClickable(true);
            submit_btn.setEnabled(true);
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "makeSearchRequest ", e);
        }
    }

    /**
     * Description: Set footer menu
     */
    private void setFooterOptions(String number) {
        try {

            if (statusSubmit == 0) { //start

                //init buttons
                cancel_btn.setText(getString(R.string.cancel));
                submit_btn.setText(getString(R.string.shipment_detail_footer_submit));

                //set up event callback
                submit_btn.setEnabled(true);
                submit_btn.setAlpha(1);
                submit_btn.setOnClickListener(v -> {
                        makeSearchRequest();
                });


            } else if (statusSubmit == ALREADY_SUBMITTED_SUCCESS) { //already submitted

                //init buttons
                cancel_btn.setText(getString(R.string.cancel));
                submit_btn.setText(getString(R.string.shipment_detail_footer_submit));

                //set up event callback
                submit_btn.setOnClickListener(null);
                submit_btn.setEnabled(false);
                submit_btn.setAlpha(.5f);


            } else if (statusSubmit == SUCCESS) { //submitted

                //init buttons
                cancel_btn.setText(getString(R.string.shipment_detail_footer_done));
                submit_btn.setText(getString(R.string.shipment_detail_footer_submit));

                //set up event callback
                submit_btn.setOnClickListener(null);
                submit_btn.setEnabled(false);
                submit_btn.setAlpha(.5f);

            } else if (statusSubmit == MISMATCH_NUMBER) { //no matching records

                //init buttons
                cancel_btn.setText(getString(R.string.shipment_detail_footer_done));
                // A mismatch leaves submit enabled and relabelled Retry, running the same
                // makeSearchRequest again.
                submit_btn.setText(getString(R.string.shipment_detail_footer_retry));

                //set up event callback
                submit_btn.setEnabled(true);
                submit_btn.setAlpha(1);
                submit_btn.setOnClickListener(v -> {
                        makeSearchRequest();
                });
            }

        } catch (Exception ex) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "setFooterOptions ", ex);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ActionBarManager.getInstance(getActivity()).setHome();

        //hide bottom menu
        if (onHideBottomMenuCallback != null) {
            // Both callbacks are passed false.
            onHideBottomMenuCallback.onHideBottomMenu(false);
        }

        //hide settings menu
        if (onHideSettingsIconCallback != null) {
            onHideSettingsIconCallback.onHideSettingsIcon(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ActionBarManager.getInstance(getActivity()).setHome();

        // The bindings from onCreateView are released here.
        unbinder.unbind();
    }

    @Override
    public void showProgressBar(String message) {
        // The message argument is not used; only the bar's visibility changes.
        progressBar1.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        progressBar1.setVisibility(View.GONE);
    }

    /**
     * Wires fields and listeners, then draws the footer from the current statusSubmit.
     */
    @Override
    public void setLayoutData() {
        //set layout screen
        setLayout();

        //set footer menu
        setFooterOptions(null);
    }

    @Override
    public void submitDataSuccess(ProformaUpdateResponse response) {
        // The button is enabled first; setFooterOptions at the end sets the final state, disabling
        // it again for SUCCESS or ALREADY_SUBMITTED_SUCCESS.
        submit_btn.setClickable(true);
        submit_btn.setEnabled(true);

        if(response!=null){
            // Only "en", "fr" and "es" show a result message and set SUCCESS; for any other
            // language no message appears and statusSubmit keeps its previous value, so the footer
            // is drawn as before.
            String language  = LocaleHelper.getLanguage(ShipmentTrackerApp.getInstance().getApplicationContext());
            if(language.equalsIgnoreCase("en")){
                alertManager.showAlertDialog(response.getResultMessageEnglish(),null);
                statusSubmit = SUCCESS;
            }else if(language.equalsIgnoreCase("fr")){
                alertManager.showAlertDialog(response.getResultMessageFrench(),null);
                statusSubmit = SUCCESS;
            }else if(language.equalsIgnoreCase("es")){
                alertManager.showAlertDialog(response.getResultMessageSpanish(),null);
                statusSubmit = SUCCESS;
            }

            // This check runs after the language branch, so a "no changes" result can show both
            // dialogs, and ALREADY_SUBMITTED_SUCCESS overrides SUCCESS.
            if(response.getResultKey()!=null && response.getResultKey().equalsIgnoreCase("ERROR_PROFORMA_COMPLETE_NO_CHANGES")){
                alertManager.showAlertDialog(getString(R.string.alert_performa_exists), getString(R.string.alert_title_attention));
                statusSubmit = ALREADY_SUBMITTED_SUCCESS;
            }
        }

        setFooterOptions(sbNumber);

    }

    @Override
    public void submitDataFailure() {
        // The title is replaced by the no-match message, and the footer switches to Retry before
        // the button is enabled again.
        title.setText(getString(R.string.alert_no_records_matched));
        statusSubmit = MISMATCH_NUMBER;
        setFooterOptions(null);

        submit_btn.setClickable(true);
        submit_btn.setEnabled(true);
    }

    @Override
    public void addSubscriptionSuccess(String resultMessage) {
        // A null message shows no toast.
        if(resultMessage!=null){
            ToastManager.showToast(resultMessage,ToastManager.INFO);
        }
    }

    @Override
    public void addSubscriptionFailure(String failure) {

    }

    @Override
    public void proformaPrefetchSuccess(ProformaPrefetchResponse proformaPrefetchResponse) {
        // Setting these fields fires their text watchers when setLayout has already added them,
        // which also writes the prefetched values to LocalCache.
        scac_bill_master_edit.setText(proformaPrefetchResponse.getSCAC());
        bol_house_edit.setText(proformaPrefetchResponse.getBOLNumber());
        port_of_entry_edit.setText(proformaPrefetchResponse.getPortOfEntry());

        // Any one non-empty value marks the shipment as already submitted and disables submit;
        // each getter must return non-null, since isEmpty is called on it.
        if(!proformaPrefetchResponse.getSCAC().isEmpty() || !proformaPrefetchResponse.getBOLNumber().isEmpty() || !proformaPrefetchResponse.getPortOfEntry().isEmpty()){
            alertManager.showAlertDialog(getString(R.string.alert_performa_exists), getString(R.string.alert_title_attention));
            statusSubmit = ALREADY_SUBMITTED_SUCCESS;
            setFooterOptions(null);
        }
    }

    @Override
    public void proformaPrefetchFailure() {

    }
}
