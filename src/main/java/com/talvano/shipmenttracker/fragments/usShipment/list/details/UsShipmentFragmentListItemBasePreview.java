/*
 * Shows a preview of one US shipment: it builds a title from BOL numbers, the PAPS/SCN value, the
 * carrier and the master bill, fills in port of entry, entry number and dates, and wires the
 * footer buttons and section rows. The shipment detail, search record, file number, list position
 * and source flag go into the argument Bundle in newInstance and are read back in onCreateView,
 * which then builds the presenter and calls setLayoutScreen. The presenter reports back through
 * the View methods. setLayoutData attaches listeners and ends by calling showDataOnForm, and the
 * success and failure callbacks update the screen or show alerts. Fields such as listItemPosition,
 * isCalledFromMyShipmentsLocal, isExpiredSubscription, renew_btn_local, nextSubscriptionToDisplay
 * and resultRecordLocal are used here without being declared, so they are inherited from
 * ShipmentPreviewBaseFragment.
 */
package com.talvano.shipmenttracker.fragments.usShipment.list.details;

import android.app.Activity;
import android.os.Bundle;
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

/**
 * Implements the presenter's View interface so that the presenter can hand results back to this
 * fragment. It also overrides the protected search and subscription hooks of the base fragment.
 */
public class UsShipmentFragmentListItemBasePreview extends ShipmentPreviewBaseFragment implements UsShipmentFragmentListItemBasePreviewPresenter.View {

    /**
     * Used as the log tag in the LogUtil calls below.
     */
    public final static String TAG = "UsShipmentFragmentListItemBasePreview";

    @BindView(R.id.continent_city)
    TextView continent_city;
    @BindView(R.id.datetime)
    TextView datetime;
    @BindView(R.id.title_shipment_txt)
    TextView title_shipment_txt;
    @BindView(R.id.cancel_btn)
    TextView cancel_btn;
    @BindView(R.id.remove_btn)
    TextView remove_btn;
    @BindView(R.id.forward_btn)
    TextView forward_btn;
    @BindView(R.id.add_to_shipment_btn)
    TextView add_to_shipment_btn;
    @BindView(R.id.port_of_entry)
    TextView port_of_entry;
    @BindView(R.id.paps_scn_number)
    TextView paps_scn_number;
    @BindView(R.id.entry_number)
    TextView entry_number;
    @BindView(R.id.entry_summary_filed)
    TextView entry_summary_filed;
    @BindView(R.id.footer)
    RelativeLayout footer;
    @BindView(R.id.footer_remove_forward)
    RelativeLayout footer_remove_forward;
    @BindView(R.id.item)
    RelativeLayout itemLayout;
    @BindView(R.id.progressBar1)
    ProgressBar progressBar1;
    @BindView(R.id.status_shipment_relative)
    RelativeLayout status_shipment_relative;
    @BindView(R.id.fda_info_relative)
    RelativeLayout fda_info_relative;
    @BindView(R.id.shipment_details_relative)
    RelativeLayout shipment_details_relative;
    @BindView(R.id.renew_btn)
    TextView renew_btn;

    /**
     * A new presenter is built each time the view is created. Every button listener and every
     * search hook goes through it.
     */
    private UsShipmentFragmentListItemBasePreviewPresenter usShipmentFragmentListItemBasePreviewPresenter;
    private AlertManager alertManager;

    private Unbinder unbinder;
    /**
     * Both callbacks stay null if the activity does not implement OnHideBottomMenuCallback. If it
     * implements only that one, the first is set and the second stays null, so onResume checks
     * each one separately.
     */
    private OnHideBottomMenuCallback mOnHideBottomMenuCallback;
    private OnHideSettingsIconCallback mOnHideSettingsIconCallback;

    /**
     * Preview data lives in the arguments Bundle set by newInstance and is read back when the view
     * is created, so each instance shows its own shipment, also after it is recreated.
     */
    private ShipmentDetail toPreviewData;
    /**
     * Starts as the value passed to newInstance. showDataOnForm later overwrites it with the
     * detail's own file number, and addSubscription sends whatever value it holds at that moment.
     */
    private String fileNumber;
    /**
     * Supplies the carrier and master bill used in the title fallbacks. It is also the record that
     * Add, Remove and the section screens act on.
     */
    private ResultRecord resultRecordToPreview;

    /**
     * Android recreates fragments through a public no-argument constructor, so all state has to
     * travel in the arguments instead of constructor parameters.
     */
    public UsShipmentFragmentListItemBasePreview() {

    }

    /**
     * Each value is stored under a string key, and onCreateView reads it back under the same key.
     * Renaming a key in only one of the two places loses that value. ShipmentDetail and
     * ResultRecord must be Serializable for putSerializable to accept them.
     */
    public static UsShipmentFragmentListItemBasePreview newInstance(ShipmentDetail dataToPreview,
                                                                    int listItemPosition,
                                                                    String fileNumber,
                                                                    ResultRecord resultRecord,
                                                                    boolean isCalledFromMyShipmentsLocal) {
        UsShipmentFragmentListItemBasePreview usShipmentFragmentListItemBasePreview = new UsShipmentFragmentListItemBasePreview();
        // After the fragment is recreated, the displayed shipment comes from the arguments.
        usShipmentFragmentListItemBasePreview.setArguments(new Bundle());

        // listItemPosition and isCalledFromMyShipmentsLocal are not declared here; they belong
        // to ShipmentPreviewBaseFragment, shared by all previews, so each preview sets them again
        // from its arguments when its view is created.
        usShipmentFragmentListItemBasePreview.getArguments().putSerializable("toPreviewData", dataToPreview);
        // A position of -1 is the one value onDestroyView checks for, to hide the action bar's
        // home button.
        usShipmentFragmentListItemBasePreview.getArguments().putInt("listItemPosition", listItemPosition);
        usShipmentFragmentListItemBasePreview.getArguments().putString("fileNumber", fileNumber);
        usShipmentFragmentListItemBasePreview.getArguments().putSerializable("resultRecordToPreview", resultRecord);
        usShipmentFragmentListItemBasePreview.getArguments().putBoolean("isCalledFromMyShipmentsLocal", isCalledFromMyShipmentsLocal);

        return usShipmentFragmentListItemBasePreview;
    }

    /**
     * Uses the Activity overload of onAttach to take the hosting activity as the two hide
     * callbacks.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A failed cast is only logged at DEBUG level. The fragment keeps running with the
        // callbacks left null.
        try {
            mOnHideBottomMenuCallback = (OnHideBottomMenuCallback) activity;
            mOnHideSettingsIconCallback = (OnHideSettingsIconCallback) activity;
        } catch (Exception ex) {
            LogUtil
                    .getInstance(ShipmentTrackerApp.getInstance().getApplicationContext())
                    .add(
                            LogUtil.DEBUG,
                            TAG,
                            "onAttach ",
                            ex
                    );
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated without attaching it, because the fragment manager adds the
        // returned view to the container.
        View view = inflater.inflate(R.layout.fragment_us_shipment_item_preview, container, false);
        // Binding happens before the presenter is created, so the views are already set when the
        // presenter calls back into setLayoutData.
        unbinder = ButterKnife.bind(this, view);
        // getArguments() is dereferenced without a null check. Only an instance built through
        // newInstance has the Bundle this needs.
        toPreviewData = (ShipmentDetail) getArguments().getSerializable("toPreviewData");
        listItemPosition = getArguments().getInt("listItemPosition");
        fileNumber = getArguments().getString("fileNumber");
        resultRecordToPreview = (ResultRecord) getArguments().getSerializable("resultRecordToPreview");
        isCalledFromMyShipmentsLocal = getArguments().getBoolean("isCalledFromMyShipmentsLocal");
        // Hands the bound renew button to the inherited field, so base-class code such as
        // setRenewButtonFooter can work with it.
        renew_btn_local = renew_btn;
        // Without this call, the framework does not call onCreateOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true);
        // The presenter is created only after every argument has been copied into fields, so the
        // data is ready before any callback runs.
        usShipmentFragmentListItemBasePreviewPresenter = new UsShipmentFragmentListItemBasePreviewPresenter(this);
        usShipmentFragmentListItemBasePreviewPresenter.setLayoutScreen();
        alertManager = new AlertManager(getActivity());
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the preview menu first, then lets the inherited inflateMenuOptions adjust it.
        inflater.inflate(R.menu.menu_preview_shipments, menu);
        inflateMenuOptions(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base class handles the item, and the method still returns the framework's default
        // result.
        optionsMenuItemSelected(item);
        return super.onOptionsItemSelected(item);
    }

    /**
     * Title precedence: more than one BOL puts the BOLs on separate lines; otherwise the PAPS
     * value decides; without PAPS the carrier and master bill are used. Any exception is logged
     * and ends the method, which skips setRenewButtonFooter. If either argument is null, no field
     * is touched, but setRenewButtonFooter still runs.
     */
    private void showDataOnForm(ShipmentDetail shipmentToShowOnForm, ResultRecord resultRecord) {
        try {
            if (shipmentToShowOnForm != null && resultRecord != null) {
                title_shipment_txt.setText(null);
                boolean isTitleOfShipmentSet = false;
                // A record without a master bill leaves it out of the title.
                String masterBill = resultRecord.getMasterBill() != null ? resultRecord.getMasterBill().trim() : "";
                // A single BOL does not count, because only a list with more than one entry builds
                // the title here. The isEmpty check is already covered by size() > 1.
                if (shipmentToShowOnForm.getBOLNums() != null &&
                        shipmentToShowOnForm.getBOLNums().getBOLNum() != null &&
                        !shipmentToShowOnForm.getBOLNums().getBOLNum().isEmpty() &&
                        shipmentToShowOnForm.getBOLNums().getBOLNum().size() > 1) {
                    for (String bol : shipmentToShowOnForm.getBOLNums().getBOLNum()) {
                        // Each BOL after the first is added after a newline, e.g. BOLs [A, B]
                        // give "A\nB".
                        title_shipment_txt.setText(isTitleOfShipmentSet ?
                                title_shipment_txt.getText().toString() + "\n" + bol : bol);
                        isTitleOfShipmentSet = true;
                    }
                }
                // The PAPS value is trimmed and split on single spaces. For example, "ABC DEF"
                // gives the title "ABC / DEF" and the PAPS field "ABC". The PAPS field shows the
                // first part on every branch where a PAPS value exists.
                if (shipmentToShowOnForm.getPAPSSCN() != null) {
                    if(shipmentToShowOnForm.getPAPSSCN().trim().split(" ").length > 1) {
                        if (!isTitleOfShipmentSet) {
                            title_shipment_txt.setText(shipmentToShowOnForm
                                    .getPAPSSCN()
                                    .trim()
                                    .replace(" ", " / "));
                        }
                        // The PAPS field shows the first part of the PAPS value, "ABC".
                        paps_scn_number.setText(shipmentToShowOnForm
                                .getPAPSSCN()
                                .trim()
                                .split(" ")[0]);
                    } else {
                        // The PAPS value is a single part here, so a master bill with several
                        // parts takes over the title. For example, "M1 M2" gives "M1 / M2". The
                        // master bill was already trimmed when it was read.
                        if(masterBill.split(" ").length > 1) {
                            if (!isTitleOfShipmentSet) {
                                title_shipment_txt.setText(masterBill
                                        .replace(" ", " / "));
                            }
                            paps_scn_number.setText(shipmentToShowOnForm
                                    .getPAPSSCN()
                                    .trim()
                                    .split(" ")[0]);
                        } else {
                            // Single-part PAPS and single-part master bill are joined as "PAPS /
                            // MASTER", e.g. "ABC" and "XYZ" give "ABC / XYZ"; without a master
                            // bill the title is the PAPS alone.
                            if (!isTitleOfShipmentSet) {
                                title_shipment_txt.setText(shipmentToShowOnForm
                                        .getPAPSSCN()
                                        .trim()
                                        + (masterBill.isEmpty() ? "" : " / " + masterBill));
                            }
                            paps_scn_number.setText(shipmentToShowOnForm
                                    .getPAPSSCN()
                                    .trim()
                                    .split(" ")[0]);
                        }
                    }
                } else {
                    // Without PAPS, for example, carrier "SCAC" and master bill "XYZ" give "SCAC /
                    // XYZ". With no carrier, the title is the master bill alone, which is empty
                    // when the record has none.
                    if(!isTitleOfShipmentSet) {
                        if(resultRecord.getCarrier() != null) {
                            title_shipment_txt.setText(resultRecord
                                    .getCarrier()
                                    .trim()
                                    + (masterBill.isEmpty() ? "" : " / " + masterBill));
                        } else {
                            title_shipment_txt.setText(masterBill);
                        }
                    }
                    // The untrimmed carrier goes into the PAPS field. A null carrier shows as
                    // empty text, since TextView treats null as an empty string.
                    paps_scn_number.setText(resultRecord.getCarrier());
                }
                // The port of entry is shown upper-cased, and as empty text when it is missing.
                port_of_entry.setText(shipmentToShowOnForm.getPortOfEntry() != null ?
                        shipmentToShowOnForm.getPortOfEntry().toUpperCase() :
                        "");
                // With no entry number the field is left as it is, so it keeps any text it already
                // had.
                if(shipmentToShowOnForm.getEntryNumber() != null) {
                    entry_number.setText(getString(R.string.shipment_details_entry_number, shipmentToShowOnForm.getEntryNumber()));
                }
                entry_summary_filed.setText(DateUtil.returnMostRefreshStatusDate(shipmentToShowOnForm));
                // These two fields show the device's current date, time and time zone, not values
                // taken from the shipment.
                datetime.setText(DateUtil.getCurrentDateTime());
                continent_city.setText(DateUtil.getTimezoneName());
                // The fileNumber is replaced here by the detail's file number, so later
                // addSubscription calls use that value rather than the one passed to newInstance.
                fileNumber = shipmentToShowOnForm.getFileNum();
            }
            // Runs whenever no exception was thrown, including when the inputs were null and the
            // form was left unchanged.
            setRenewButtonFooter();
        } catch (Exception ex) {
            LogUtil
                    .getInstance(ShipmentTrackerApp.getInstance().getApplicationContext())
                    .add(
                            LogUtil.DEBUG,
                            TAG,
                            "showDataOnForm ",
                            ex
                    );
        }
    }

    @Override
    public void onResume() {
        // Each time the fragment resumes it shows the home button and passes false to both hide
        // callbacks. Each callback is called only if the activity implemented it.
        super.onResume();
        ActionBarManager
                .getInstance(getActivity())
                .setHome();
        if (mOnHideBottomMenuCallback != null) {
            mOnHideBottomMenuCallback.onHideBottomMenu(false);
        }
        if (mOnHideSettingsIconCallback != null) {
            mOnHideSettingsIconCallback.onHideSettingsIcon(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound views are released. Later presenter callbacks must therefore
        // not rely on them, which is why hideProgressBar checks for null.
        unbinder.unbind();

        // Only position -1 hides the home button that onResume showed.
        if (listItemPosition == -1) {
            ActionBarManager
                    .getInstance(getActivity())
                    .hideHome();
        }
    }

    @Override
    public void showProgressBar(String message) {
        // The message argument is not displayed; only the spinner is shown.
        progressBar1.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        // The null check lets a late presenter callback arrive after unbind without failing.
        if (progressBar1 != null) progressBar1.setVisibility(View.GONE);
    }

    @Override
    public void setLayoutData() {
        // Takes the activity's shared toolbar, so getActivity() must not be null at this point.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        // Replaces any earlier navigation listener on the activity toolbar. When opened from My
        // shipments, it resets the back stack to the shipments list; otherwise it behaves like
        // Back. The cancel button below follows the same rule.
        toolbar.setNavigationOnClickListener(v -> {
            if(isCalledFromMyShipmentsLocal) {
                FragmentSetter
                        .getInstance(getActivity())
                        .clearStack();
                FragmentSetter
                        .getInstance(getActivity())
                        .setShipmentsFragmentList();
            } else {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        // Exactly one footer is visible: Remove/Forward for saved shipments, and Cancel/Add for a
        // search result.
        if(isCalledFromMyShipmentsLocal) {
            footer_remove_forward.setVisibility(View.VISIBLE);
            footer.setVisibility(View.GONE);
        } else {
            footer_remove_forward.setVisibility(View.GONE);
            footer.setVisibility(View.VISIBLE);
        }

        // The lambdas read the fields at click time, not when they are created. After
        // searchForShipmentDetailsOnItemClickSuccess replaces toPreviewData or
        // resultRecordToPreview, the buttons act on the new values.
        forward_btn.setOnClickListener(v -> usShipmentFragmentListItemBasePreviewPresenter.forwardShipmentUs(
                toPreviewData,
                getActivity()
        ));
        // Remove sends the current record, with null as its second argument.
        remove_btn.setOnClickListener(v -> usShipmentFragmentListItemBasePreviewPresenter.removeSubscription(
                resultRecordToPreview,
                null,
                getActivity()
        ));

        cancel_btn.setOnClickListener(v -> {
            if(isCalledFromMyShipmentsLocal) {
                FragmentSetter
                        .getInstance(getActivity())
                        .clearStack();
                FragmentSetter
                        .getInstance(getActivity())
                        .setShipmentsFragmentList();
            } else {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        // The credentials are checked once, while setLayoutData runs. When they are absent, no
        // listener is attached and the button is dimmed to 30% opacity.
        if(LocalCache.getInstance().areAwsCredentialsProvided()) {
            // fileNumber is read at click time, so it is the detail's file number once
            // showDataOnForm has run.
            add_to_shipment_btn.setOnClickListener(v -> usShipmentFragmentListItemBasePreviewPresenter.addSubscription(
                    fileNumber,
                    resultRecordToPreview
            ));
            add_to_shipment_btn.setEnabled(true);
            add_to_shipment_btn.setAlpha(1.0f);
        } else {
            add_to_shipment_btn.setEnabled(false);
            add_to_shipment_btn.setAlpha(0.3f);
        }

        // The Status, FDA and Details rows each open their own screen with the same four values,
        // including the inherited isExpiredSubscription flag.
        status_shipment_relative.setOnClickListener(v -> FragmentSetter
                .getInstance(getActivity())
                .setUsShipmentFragmentListItemStatusPreview(
                        toPreviewData,
                        resultRecordToPreview,
                        isCalledFromMyShipmentsLocal,
                        isExpiredSubscription
                ));
        fda_info_relative.setOnClickListener(v -> FragmentSetter
                .getInstance(getActivity())
                .setUsShipmentFragmentIListItemFDAPreview(
                        toPreviewData,
                        resultRecordToPreview,
                        isCalledFromMyShipmentsLocal,
                        isExpiredSubscription
                ));
        shipment_details_relative.setOnClickListener(v -> FragmentSetter
                .getInstance(getActivity())
                .setUsShipmentFragmentListItemDetailsPreview(
                        toPreviewData,
                        resultRecordToPreview,
                        isCalledFromMyShipmentsLocal,
                        isExpiredSubscription
                ));

        // The form is filled last, after the footers and listeners are set up.
        showDataOnForm(toPreviewData, resultRecordToPreview);
    }

    @Override
    public void searchForShipmentDetailsOnItemClickSuccess(ShipmentDetail shipmentDetail,
                                                           String masterBill) {
        // A reply that comes after the preview has gone has no screen to show it on.
        if (getActivity() == null) return;
        // Makes the activity rebuild the options menu, so that onCreateOptionsMenu and
        // inflateMenuOptions run again for the new shipment.
        getActivity().invalidateOptionsMenu();
        // After a step the preview keeps the shipment it now shows, so the Status, FDA and Details
        // screens, Add and Remove act on it: the record the base class stepped to, or for My
        // shipments one made from the subscription as that list makes it.
        toPreviewData = shipmentDetail;
        if (isCalledFromMyShipmentsLocal) {
            // This record carries only the file number and the carrier (SCAC) from the
            // subscription. Its master bill is set just below.
            resultRecordToPreview = new ResultRecord();
            resultRecordToPreview.setFileNum(nextSubscriptionToDisplay.getFileNumber());
            resultRecordToPreview.setCarrier(nextSubscriptionToDisplay.getSCAC());
        } else {
            // This is the same object the base class holds, so setting the master bill below also
            // changes resultRecordLocal.
            resultRecordToPreview = resultRecordLocal;
        }
        resultRecordToPreview.setMasterBill(masterBill);
        // The step is kept in the arguments, which the view is made from when it comes back.
        getArguments().putSerializable("toPreviewData", toPreviewData);
        // Stores the position as it stands now, which onDestroyView checks for -1 and the CA
        // search passes on.
        getArguments().putInt("listItemPosition", listItemPosition);
        getArguments().putSerializable("resultRecordToPreview", resultRecordToPreview);
        // Redraws the title and fields with the replacement record, which also replaces
        // fileNumber.
        showDataOnForm(shipmentDetail, resultRecordToPreview);
    }

    @Override
    public void searchForShipmentDetailsOnItemClickFailure() {
        // No match shows the generic no-records alert, with strings taken from the application
        // context.
        alertManager.showAlertDialog(
                ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_no_records_matched),
                ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_title_attention)
        );
    }

    @Override
    public void searchShipmentCaSuccess(FindShipmentResponseCa findShipmentResponseCa) {
        // A null response is ignored without any alert. Otherwise the CA preview opens with true
        // and the current list position.
        if (findShipmentResponseCa != null) {
            FragmentSetter
                    .getInstance(getActivity())
                    .setCaShipmentFragmentPreview(findShipmentResponseCa, true, listItemPosition);
        }
    }

    @Override
    public void searchShipmentCaFailure(String message) {
        // The failure message is not shown; the same no-records alert is used as for the US
        // search.
        alertManager.showAlertDialog(
                ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_no_records_matched),
                ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_title_attention)
        );
    }

    @Override
    public void isPossibleDoSubscriptionFailure() {
        alertManager.showAlertDialog(
                ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_shipment_no_enough_data_to_track),
                ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_invalid_title)
        );
    }

    @Override
    public void addSubscriptionSuccess(ResultRecord resultRecord, String messageAWS) {
        // The toast appears only when the message is neither null nor empty. The renew button is
        // hidden after every success, if the view is still bound.
        if (messageAWS != null &&
                !messageAWS.isEmpty()) {
            ToastManager.showToast(messageAWS, ToastManager.INFO);
        }
        if (renew_btn != null) renew_btn.setVisibility(View.GONE);
    }

    @Override
    public void removeSubscriptionSuccess(Object o) {
        // Unlike Cancel, this opens the shipments list without clearing the back stack first.
        FragmentSetter
                .getInstance(getActivity())
                .setShipmentsFragmentList();
    }

    @Override
    public void addSubscriptionFailure(String message) {
        // A null failure message falls back to the "not enough data to track" text.
        if(message == null) {
            message = ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_shipment_no_enough_data_to_track);
        }
        alertManager.showAlertDialog(
                message,
                ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_title_attention)
        );
    }

    @Override
    public void removeSubscriptionFailure() {

    }

    /**
     * The activity parameter is ignored; the presenter receives getActivity() instead.
     * searchDataCanada below does the same.
     */
    @Override
    protected void searchForUSShipmentDetailsOnItemClick(String fileNumber,
                                                         Activity activity,
                                                         String masterBill) {
        usShipmentFragmentListItemBasePreviewPresenter.searchForShipmentDetailsOnItemClick(
                fileNumber,
                getActivity(),
                masterBill
        );
    }

    @Override
    protected void searchDataCanada(FindShipmentCARequest findShipmentCARequest,
                                    Activity activity) {
        usShipmentFragmentListItemBasePreviewPresenter.searchShipmentCa(
                findShipmentCARequest,
                getActivity()
        );
    }


    @Override
    protected void addSubscription() {
        // Sends the same fileNumber and record that the Add button uses.
        usShipmentFragmentListItemBasePreviewPresenter.addSubscription(
                fileNumber,
                resultRecordToPreview
        );
    }
}
