/*
 * Runs a camera preview that decodes once; the view is resumed and paused with the activity.
 * Closing it without a scan returns the activity's default RESULT_CANCELED.
 */
package com.talvano.shipmenttracker.barcodeScanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.talvano.shipmenttracker.R;
import com.talvano.shipmenttracker.activity.base.BaseActivity;

/**
 * Camera barcode scanner: the first code decoded goes back to the caller as RESULT_OK with the
 * extra "scannerResult".
 */
public class ScannerActivity extends BaseActivity {

    public static final String BARCODE_SCANNER_RESULT = "scannerResult";

    private DecoratedBarcodeView barcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);

        barcodeView = findViewById(R.id.barcode_scanner);
        barcodeView.setStatusText(getString(R.string.scanner_hint));
        // decodeSingle reports only the first code found; the callback stores its text as the
        // result and closes the screen.
        barcodeView.decodeSingle(result -> {
            setResult(Activity.RESULT_OK, new Intent().putExtra(BARCODE_SCANNER_RESULT, result.getText()));
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the camera preview; the pause in onPause releases it while the screen is hidden.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }
}
