/*
 * Screen for searching a Canadian shipment by a PARS/cargo number that is typed in or read with
 * the barcode scanner. onCreateView binds the views and creates the presenter. The presenter calls
 * back setLayoutData, which wires the listeners and restores the field text from LocalCache. A
 * search is sent to the presenter only when the trimmed text is non-empty. The presenter's answers
 * either open the preview through FragmentSetter or show an alert dialog. A camera permission
 * request, when needed, holds back the scanner launch until onRequestPermissionsResult reports the
 * grant.
 */
package com.talvano.shipmenttracker.fragments.caShipment;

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
import com.talvano.shipmenttracker.managers.ToastManager;
import com.talvano.shipmenttracker.server.models.jsonModels.FindShipmentResponseCa;
import com.talvano.shipmenttracker.server.models.xmlModels.ca.findShipment.request.FindShipmentCARequest;
import com.talvano.shipmenttracker.utils.KeyboardUtil;
import com.talvano.shipmenttracker.utils.LogUtil;

public class CaShipmentFragment extends Fragment implements CaShipmentFragmentPresenter.View {

    /**
     * Uses the scanner's own extra key, so onActivityResult reads the same key that
     * ScannerActivity writes.
     */
    public static final String BARCODE_SCANNER_RESULT = ScannerActivity.BARCODE_SCANNER_RESULT;
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult.
     */
    public static final int BARCODE_SCANNER_RESULT_CODE = 10;
    public static final String TAG = "CaShipmentFragment";
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int ZXING_CAMERA_PERMISSION = 1;
    private Unbinder unbinder;
    @BindView(R.id.barcode_scan)
    ImageView barcode_scan;
    @BindView(R.id.pars_cargo_number_edit)
    EditText pars_cargo_number_edit;
    @BindView(R.id.search_btn)
    Button search_btn;
    @BindView(R.id.progressBar1)
    ProgressBar progressBar;
    private OnHideBottomMenuCallback onHideBottomMenuCallback;
    private OnHideSettingsIconCallback onHideSettingsIconCallback;
    private OnClickMenuButtonCallback onClickMenuButtonCallback;
    /**
     * Set only in runBarcodeScannerActivity when permission is missing, and read after the
     * permission result.
     */
    private Class<?> pendingScannerClass;
    private CaShipmentFragmentPresenter caShipmentFragmentPresenter;

    public static CaShipmentFragment newInstance() {
        CaShipmentFragment fragment = new CaShipmentFragment();
        // An empty Bundle is attached, so getArguments returns a non-null bundle with no keys.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The casts run in order, so if the activity lacks one interface, the ClassCastException
        // is logged and the callbacks after it stay null; the null checks in onCreateView and
        // onResume allow for that.
        try {
            onHideBottomMenuCallback = (OnHideBottomMenuCallback) activity;
            onHideSettingsIconCallback = (OnHideSettingsIconCallback) activity;
            onClickMenuButtonCallback = (OnClickMenuButtonCallback)activity;
        } catch (Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "onAttach ", e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ca_shipment, container, false);
        // Binding must happen before the presenter is used, because setLayoutScreen calls back
        // into setLayout, which uses the bound views.
        unbinder = ButterKnife.bind(this, view);
        caShipmentFragmentPresenter = new CaShipmentFragmentPresenter(this);
        caShipmentFragmentPresenter.setLayoutScreen();
        //Selects the CA tab button in the bottom menu
        if(onClickMenuButtonCallback != null){
            onClickMenuButtonCallback.setMenuButton(MainActivity.BOTTOM_MENU.CA_TAB);
        }
        return view;
    }

    //Sets the layout elements
    private void setLayout() {
        try {
            // The scan tap goes through the presenter, which calls back runBarcodeScannerActivity.
            barcode_scan.setOnClickListener(v -> caShipmentFragmentPresenter.runBarcodeScanner());

            search_btn.setOnClickListener(v -> makeSearchRequest());

            pars_cargo_number_edit.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Compares the tap's X in the field's own coordinates against its right
                    // drawable area.
                    if (event.getX() >= (pars_cargo_number_edit.getWidth() - pars_cargo_number_edit.getTotalPaddingRight())) {
                        // Clearing the text fires afterTextChanged, which removes the right
                        // drawable and stores an empty string in LocalCache.
                        pars_cargo_number_edit.setText(null);
                        // Consuming the ACTION_UP stops the field from moving the cursor for a tap
                        // on the clear area; other taps return false and are handled normally.
                        return true;
                    }
                }
                return false;
            });

            pars_cargo_number_edit.setOnEditorActionListener((v, actionId, event) -> {
                boolean handled = false;
                // Only the Done action starts a search and closes the keyboard; any other action
                // returns false.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    makeSearchRequest();
                    KeyboardUtil.closeKeyboard(getActivity());
                    handled = true;
                }
                return handled;
            });

            pars_cargo_number_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The right drawable is shown only while there is text, and it marks the area
                    // the touch listener treats as a clear tap.
                    if (s.length() > 0) {
                        if (pars_cargo_number_edit != null) {
                            pars_cargo_number_edit.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.error_icon), null);
                        }
                    } else if (pars_cargo_number_edit != null) {
                        pars_cargo_number_edit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }

                    // Every edit is stored, so the text survives this view being destroyed and
                    // created again.
                    LocalCache.getInstance().setPars_cargo_number_edit_ca(s.toString());
                }
            });

            // The watcher is added first, so restoring the text also shows the right drawable for
            // non-empty text and writes the same value back to LocalCache.
            pars_cargo_number_edit.setText(LocalCache.getInstance().getPars_cargo_number_edit_ca());

        } catch (Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "setLayout ", e);
        }
    }

    //Prepares request parameters and makes request
    private void makeSearchRequest() {
        // Text that is only whitespace counts as missing; for example, "  " shows the alert, while
        // " 123 " sends a request for "123".
        if (pars_cargo_number_edit != null && pars_cargo_number_edit.getText().toString().trim().isEmpty()) {
            AlertManager alertManager = new AlertManager(getActivity());
            alertManager.showAlertDialog(getString(R.string.alert_ref_number_missing), getString(R.string.alert_invalid_title));
        } else {
            FindShipmentCARequest findShipmentCARequest = new FindShipmentCARequest();
            findShipmentCARequest.setParsNbr(pars_cargo_number_edit.getText().toString().trim());
            caShipmentFragmentPresenter.searchData(findShipmentCARequest, getActivity());
        }
    }

    //Handles the response received from asking for permission to use camera
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request codes other than the camera one are ignored.
        switch (requestCode) {
            case ZXING_CAMERA_PERMISSION:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // pendingScannerClass is set only when permission had to be requested, so the scanner starts
                    // only for a scan the user asked for.
                    if (pendingScannerClass != null) {
                        Intent intent = new Intent(getActivity(), pendingScannerClass);
                        startActivityForResult(intent, BARCODE_SCANNER_RESULT_CODE);
                    }
                } else {
                    ToastManager.showToast(getString(R.string.grant_camera), ToastManager.ERROR);
                }
                break;
        }
    }

    //Handles the reading result from using the barcode scanner
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == BARCODE_SCANNER_RESULT_CODE && resultCode == Activity.RESULT_OK) {
            // A null extra leaves the field unchanged; a value replaces the text and goes through
            // the watcher, so it is cached like typed input.
            String result = intent.getStringExtra(BARCODE_SCANNER_RESULT);
            if (result != null) {
                pars_cargo_number_edit.setText(result);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both callbacks receive true each time the fragment resumes.
        if (onHideBottomMenuCallback != null) {
            onHideBottomMenuCallback.onHideBottomMenu(true);
        }
        if (onHideSettingsIconCallback != null) {
            onHideSettingsIconCallback.onHideSettingsIcon(true);
        }
    }

    //Unbinds View components
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    //Handles the results from search
    @Override
    public void searchResultsSuccess(FindShipmentResponseCa response) {
        // A null response is ignored without feedback. A non-null message is shown in a dialog,
        // and only a response with no message opens the preview, with false and -1 as its last two
        // arguments.
        if (response != null) {
            if (response.getMessage() == null) {
                FragmentSetter.getInstance(getActivity()).setCaShipmentFragmentPreview(response, false, -1);
            } else {
                AlertManager alertManager = new AlertManager(getActivity());
                alertManager.showAlertDialog(response.getMessage(), ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_title_attention));
            }
        }
    }

    //Displays error message that there are no results
    @Override
    public void searchResultsFailure(final String errorMessage) {
        // A null or empty message produces no dialog.
        if (errorMessage != null && !errorMessage.isEmpty()) {
            AlertManager alertManager = new AlertManager(getActivity());
            alertManager.showAlertDialog(errorMessage, ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_title_attention));
        }
    }

    //Request permissions for camera
    @Override
    public void runBarcodeScannerActivity() {
        // Without camera permission, the scanner class is saved and permission is requested, and
        // the launch waits for onRequestPermissionsResult; with permission, the scanner starts at
        // once.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            pendingScannerClass = ScannerActivity.class;
            ActivityCompat.requestPermissions(
                    getActivity(),
                    new String[]{Manifest.permission.CAMERA},
                    ZXING_CAMERA_PERMISSION);
        } else {
            Intent intent = new Intent(getActivity(), ScannerActivity.class);
            startActivityForResult(intent, BARCODE_SCANNER_RESULT_CODE);
        }
    }

    //Always shows progress bar from presenter
    @Override
    public void showProgressBar(final String title) {
        // The title argument is not used; only the visibility changes.
        progressBar.setVisibility(View.VISIBLE);
    }

    //Always hides progress bar from presenter
    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void setLayoutData() {
        // Entry point for the presenter's setLayoutScreen, so the listeners are wired only after
        // the presenter exists.
        setLayout();
    }
}
