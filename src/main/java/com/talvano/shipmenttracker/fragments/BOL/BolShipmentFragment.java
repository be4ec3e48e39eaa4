/*
 * BOL tab screen that starts a camera barcode scan and turns the scanned QR text into an SB number
 * and a PIN. When both values are found, it opens the data-entry screen through FragmentSetter. A
 * tap on barcode_scan goes to the presenter, back to runBarcodeScannerActivity, then through a
 * camera permission check to ScannerActivity, and the result returns in onActivityResult. The
 * hosting activity is cast to three callback interfaces, which are used to mark the BOL tab and to
 * show the bottom menu and settings icon. View fields are bound in onCreateView and cleared in
 * onDestroyView.
 */
package com.talvano.shipmenttracker.fragments.BOL;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.talvano.shipmenttracker.fragments.manager.FragmentSetter;
import com.talvano.shipmenttracker.interfaces.OnClickMenuButtonCallback;
import com.talvano.shipmenttracker.interfaces.OnHideBottomMenuCallback;
import com.talvano.shipmenttracker.interfaces.OnHideSettingsIconCallback;
import com.talvano.shipmenttracker.managers.AlertManager;
import com.talvano.shipmenttracker.managers.ToastManager;
import com.talvano.shipmenttracker.utils.LogUtil;

import java.util.regex.Pattern;

public class BolShipmentFragment extends Fragment  implements BolShipmentFragmentPresenter.View {

    public static final String TAG = "BolShipmentFragment";
    /**
     * Request code used both to start ScannerActivity and to match its result in onActivityResult.
     */
    public static final int BARCODE_SCANNER_RESULT_CODE = 10;
    /**
     * Aliases the scanner's extra key, so the reader and the writer of the scanned text use the
     * same name.
     */
    public static final String BARCODE_SCANNER_RESULT = ScannerActivity.BARCODE_SCANNER_RESULT;

    //Permissions
    private static final int ZXING_CAMERA_PERMISSION = 1;
    private Class<?> pendingScannerClass; // Class to start when permission gets granted

    private BolShipmentFragmentPresenter bolShipmentFragmentPresenter;
    private Unbinder unbinder;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.barcode_scan)
    ImageView barcode_scan;

    private OnHideBottomMenuCallback onHideBottomMenuCallback;
    private OnHideSettingsIconCallback onHideSettingsIconCallback;
    private OnClickMenuButtonCallback onClickMenuButtonCallback;

    /**
     * The arguments bundle is empty; the screen needs no input.
     */
    public static BolShipmentFragment newInstance(){
        BolShipmentFragment fragment = new BolShipmentFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each cast throws if the activity lacks that interface. The exception is caught and logged,
     * which leaves that field and the ones after it null, so later uses check for null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            onHideBottomMenuCallback = (OnHideBottomMenuCallback) activity;
            onHideSettingsIconCallback =(OnHideSettingsIconCallback) activity;
            onClickMenuButtonCallback = (OnClickMenuButtonCallback) activity;
        }catch (Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "onAttach ", e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View view = inflater.inflate(R.layout.fragment_bol_shipment, container, false);

        // Binding must come before setLayoutScreen, which ends in setLayout and reads
        // barcode_scan.
        unbinder = ButterKnife.bind(this, view);
        bolShipmentFragmentPresenter = new BolShipmentFragmentPresenter(this);
        bolShipmentFragmentPresenter.setLayoutScreen();
        // Null when the activity does not implement the callback; the tab is then not marked.
        if( onClickMenuButtonCallback!=null) {
            onClickMenuButtonCallback.setMenuButton(MainActivity.BOTTOM_MENU.BOL_TAB);
        }

        return view;
    }

    private void setLayout() {
        try {
            // The click goes through the presenter, which calls runBarcodeScannerActivity on this
            // fragment.
            barcode_scan.setOnClickListener((v)-> {
                bolShipmentFragmentPresenter.runBarcodeScanner();
            });
        }catch (Exception e){
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "setLayout ", e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case ZXING_CAMERA_PERMISSION:
                // An empty grantResults array, as on an interrupted request, is treated as a
                // denial and shows the camera toast.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // pendingScannerClass is set only on the permission-missing path of
                    // runBarcodeScannerActivity. A later grant therefore starts the same scanner
                    // with the same request code as a direct start.
                    if (pendingScannerClass != null) {
                        startActivityForResult(new Intent(getActivity(), pendingScannerClass), BARCODE_SCANNER_RESULT_CODE);
                    }

                } else {
                    ToastManager.showToast( getString(R.string.grant_camera), ToastManager.ERROR);
                }
                break;
        }
    }
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Cancelled scans and other request codes are ignored without any alert.
        if (requestCode == BARCODE_SCANNER_RESULT_CODE && resultCode == Activity.RESULT_OK) {
            String code  = intent.getStringExtra(BARCODE_SCANNER_RESULT);
            // A null result, a code without both SBNum and PIN, or a code with no query part or
            // without both values all show the same invalid-QR alert.
            if(code!=null) {
                // These are plain substring checks on the whole text. Only the name=value parsing
                // below decides whether the values are really present.
                if(code.contains("SBNum") && code.contains("PIN")) {
                    // Quoting makes "?" literal, because split takes a regex. Only the text after
                    // the first "?" is read. Example: "scan?SBNum=123&PIN=45" splits into "scan"
                    // and "SBNum=123&PIN=45". That gives the pairs "SBNum=123" and "PIN=45", so
                    // mSbNum becomes "123" and mPin becomes "45".
                    String[] parts = code.split(Pattern.quote("?"));
                    String mSbNum = null;
                    String mPin = null;
                    // Values are taken by name, so the pairs may come in any order; a pair without
                    // an "=" or a value is skipped.
                    for (String pair : parts.length > 1 ? parts[1].split("&") : new String[0]) {
                        // The limit of 2 keeps any later "=" in the value, so "PIN=a=b" gives
                        // "a=b". A repeated name keeps its last non-empty value.
                        String[] nameValue = pair.split("=", 2);
                        if (nameValue.length > 1 && !nameValue[1].isEmpty()) {
                            if (nameValue[0].equals("SBNum")) mSbNum = nameValue[1];
                            if (nameValue[0].equals("PIN")) mPin = nameValue[1];
                        }
                    }
                    if(mSbNum != null && mPin != null) {
                        // Both values must be non-null and non-empty to get here; "SBNum=&PIN=45"
                        // leaves mSbNum null and falls to the alert.
                        FragmentSetter.getInstance(getActivity()).setBolShipmentEnterDataFragment(mSbNum, mPin);
                        Log.i(TAG, "CODE: " + code);
                    }else {
                        new AlertManager(getActivity()).showAlertDialog(getString(R.string.alert_qr_code_invalid), getString(R.string.alert_invalid_title));
                    }
                }else {
                    new AlertManager(getActivity()).showAlertDialog(getString(R.string.alert_qr_code_invalid), getString(R.string.alert_invalid_title));
                }
            }else {
                new AlertManager(getActivity()).showAlertDialog(getString(R.string.alert_qr_code_invalid), getString(R.string.alert_invalid_title));
            }
        }
    }

    @Override
    public void runBarcodeScannerActivity() {
        // Without the camera permission, the request is made through the activity and the scanner
        // class is remembered. With the permission, the scanner starts at once.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            pendingScannerClass = ScannerActivity.class;
            ActivityCompat
                    .requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},
                            ZXING_CAMERA_PERMISSION);
        } else {
            startActivityForResult(new Intent(getActivity(), ScannerActivity.class), BARCODE_SCANNER_RESULT_CODE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the bottom menu and settings icon are shown while this tab is
        // shown.
        if (onHideBottomMenuCallback != null) {
            onHideBottomMenuCallback.onHideBottomMenu(true);
        }
        if (onHideSettingsIconCallback != null) {
            onHideSettingsIconCallback.onHideSettingsIcon(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields through the binder made in onCreateView. Since a binder unbinds
        // only once, each new view gets a new binder in onCreateView.
        unbinder.unbind();
    }

    //override view interface methods
    @Override
    public void setLayoutData() {
        setLayout();
    }
    /**
     * This screen shows no progress indicator, so both progress methods do nothing.
     */
    @Override
    public void showProgressBar(String message) {
    }

    @Override
    public void hideProgressBar() {
    }

}
