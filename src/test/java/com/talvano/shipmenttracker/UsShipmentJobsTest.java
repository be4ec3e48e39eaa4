/*
 * Drives the US shipment search under Robolectric from app start. A mode button and two fields
 * lead to a search, and the reply opens either a preview of one record or a list whose rows open
 * previews, with Status, FDA and Details sub-screens under each preview. The helpers press back
 * until the form is on top, fill it, and then wait for the expected fragment and text, so every
 * step starts from a known screen. Some tests swap the server's search or add reply for the length
 * of one block, using XML built from a record and two status messages. Scans are either decoded
 * through ScannerActivity's result handler or handed straight to the form's onActivityResult.
 */
package com.talvano.shipmenttracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.talvano.shipmenttracker.activity.MainActivity;
import com.talvano.shipmenttracker.barcodeScanner.ScannerActivity;
import com.talvano.shipmenttracker.fragments.caShipment.CaShipmentFragment;
import com.talvano.shipmenttracker.fragments.shipments.MyShipmentsFragmentList;
import com.talvano.shipmenttracker.fragments.usShipment.UsShipmentFragment;
import com.talvano.shipmenttracker.fragments.usShipment.list.UsShipmentFragmentList;
import com.talvano.shipmenttracker.fragments.usShipment.list.details.UsShipmentFragmentIListItemFDAPreview;
import com.talvano.shipmenttracker.fragments.usShipment.list.details.UsShipmentFragmentListItemBasePreview;
import com.talvano.shipmenttracker.fragments.usShipment.list.details.UsShipmentFragmentListItemDetailsPreview;
import com.talvano.shipmenttracker.fragments.usShipment.list.details.UsShipmentFragmentListItemStatusPreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * US shipments from the app's start: search by mode, carrier-name hint, result list, preview with
 * Status / FDA / Details and stepping, barcode scan into the US and CA forms; then the rules they
 * rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class UsShipmentJobsTest {

    // ---------------------------------------------------------------- jobs

    @Test
    public void searchEachModeOpensTheOneMatchingShipment() {
        // Each search starts from the form, which is reached by back presses, so the searches run
        // one after another in a single app run.
        MainActivity main = AppRun.start();

        // Rail, air (airway bill + house bill) and ocean (master bill + house bill) with the button.
        searchFromForm(main, R.id.rail_btn, "PRRL", "PR55120");
        assertPreviewShows(main, "Entry number: T42-0459022-1");
        searchFromForm(main, R.id.air_btn, "176-48219035", "HAWB88314");
        assertPreviewShows(main, "Entry number: T42-0458990-6");
        searchFromForm(main, R.id.ocean_btn, "OCNL2025118845", "HB-55101");
        assertPreviewShows(main, "Entry number: T42-0457001-2");

        // Truck, searched with the keyboard's Done key once the carrier name is shown.
        fill(main, R.id.truck_btn, "ACMF", "7845120");
        // The Done key is pressed only after the carrier name has appeared for the typed SCAC.
        awaitCarrierName(main, "ACME FREIGHT LINES INC");
        // IME_ACTION_DONE on the second field starts the search just as the button does.
        usForm(main).getView().<EditText>findViewById(R.id.bol_house_edit).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertPreviewShows(main, "Entry number: T42-0458716-3");
    }

    @Test
    public void typingAScacOnTheTruckTabShowsTheCarrierName() {
        MainActivity main = AppRun.start();
        // Only the SCAC is typed; the carrier name appears from that alone.
        fill(main, R.id.truck_btn, "GLCR", "");

        awaitCarrierName(main, "GREAT LAKES CARTAGE INC");
        assertEquals(View.VISIBLE, usForm(main).getView().findViewById(R.id.carrier_name_txt).getVisibility());
    }

    @Test
    public void aRowOfTheResultListOpensItsPreviewAndItsStatusFdaAndDetails() {
        MainActivity main = AppRun.start();
        // This SCAC and bill match several records, so the list opens, and row 1, the second row,
        // is tapped.
        fill(main, R.id.truck_btn, "NTRK", "5512873");
        awaitCarrierName(main, "NORTHERN TRUCKING CO");
        usForm(main).getView().findViewById(R.id.search_btn).performClick();
        tapRow(main, 1);
        assertPreviewShows(main, "Entry number: T42-0459311-8");

        // Each sub-screen is opened from the preview and left with back; its whole text is
        // returned for the check.
        String status = subScreen(main, R.id.status_shipment_relative, UsShipmentFragmentListItemStatusPreview.class);
        assertTrue(status, status.contains("03/13/2025 05:12:00 AM"));
        String fda = subScreen(main, R.id.fda_info_relative, UsShipmentFragmentIListItemFDAPreview.class);
        assertTrue(fda, fda.contains("FDA: held for examination"));
        String details = subScreen(main, R.id.shipment_details_relative, UsShipmentFragmentListItemDetailsPreview.class);
        assertTrue(details, details.contains("312-4502211") && details.contains("PO-66002"));
    }

    @Test
    public void steppingThroughTheListShowsAndActsOnTheRecordSteppedTo() {
        MainActivity main = AppRun.start();
        // Only the master bill is given, so several records match and the list opens.
        searchFromForm(main, R.id.ocean_btn, "OCNL2025118845", "");
        tapRow(main, 0);
        assertPreviewShows(main, "Entry number: T42-0457001-2");

        // The down arrow steps to the next record in the list, which has entry number
        // T42-0457002-0.
        menuItem(main, R.id.down_menu);
        assertPreviewShows(main, "Entry number: T42-0457002-0");
        // The sub-screens and the preview shown again after them keep the record stepped to.
        String status = subScreen(main, R.id.status_shipment_relative, UsShipmentFragmentListItemStatusPreview.class);
        assertTrue(status, status.contains("03/02/2025 03:45:00 PM"));
        String details = subScreen(main, R.id.shipment_details_relative, UsShipmentFragmentListItemDetailsPreview.class);
        assertTrue(details, details.contains("511-3300418"));
        assertPreviewShows(main, "Entry number: T42-0457002-0");

        // The up arrow steps back, and the details follow the record, showing file number
        // 511-3300417 again.
        menuItem(main, R.id.up_menu);
        assertPreviewShows(main, "Entry number: T42-0457001-2");
        details = subScreen(main, R.id.shipment_details_relative, UsShipmentFragmentListItemDetailsPreview.class);
        assertTrue(details, details.contains("511-3300417"));
    }

    @Test
    public void scanningFillsTheUsAndCaForms() {
        MainActivity main = AppRun.start();
        // Truck mode, so the scanned text is split into a SCAC and a BOL.
        usForm(main).getView().findViewById(R.id.truck_btn).performClick();

        // US: the camera permission is asked; once granted the scanner opens, and its code is split.
        usForm(main).getView().findViewById(R.id.barcode_scan).performClick();
        // The scan button requests CAMERA; the grant is set on the application's shadow and the
        // result delivered by hand, after which the form opens the scanner.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        scan(main, "NTRK5512873");
        View us = usForm(main).getView();
        // NTRK5512873 is split after its first four characters into NTRK and 5512873, and the
        // carrier lookup for NTRK then follows.
        assertEquals("NTRK", us.<EditText>findViewById(R.id.scac_bill_master_edit).getText().toString());
        assertEquals("5512873", us.<EditText>findViewById(R.id.bol_house_edit).getText().toString());
        awaitCarrierName(main, "NORTHERN TRUCKING CO");

        // CA: the permission is held now, so the scanner opens at once; the code fills the PARS field.
        main.findViewById(R.id.ca_tab).performClick();
        AppRun.waitFor("the CA form", () -> AppRun.screen(main) instanceof CaShipmentFragment);
        AppRun.screen(main).getView().findViewById(R.id.barcode_scan).performClick();
        // The whole code lands in the PARS field without being split.
        scan(main, "MPLX2025001578");
        assertEquals("MPLX2025001578", AppRun.screen(main).getView().<EditText>findViewById(R.id.pars_cargo_number_edit).getText().toString());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void aSearchIsRefusedWhenBothFieldsAreEmptyAndNoRecordsIsDecidedByTheOnlyOrTheSecondStatusMessage() throws Exception {
        MainActivity main = AppRun.start();
        String noRecords = main.getString(R.string.alert_no_records_matched);

        // With both fields empty, the search is refused with the ref-number-missing dialog.
        searchFromForm(main, R.id.ocean_btn, "", "");
        assertDialog(main.getString(R.string.alert_ref_number_missing));

        // The stand-in's no-match: one ERROR message.
        searchFromForm(main, R.id.ocean_btn, "NOSUCHBILL", "");
        assertDialog(noRecords);

        // A reply holding one record with entry number E-1. Each block below adds two status
        // messages to it and replaces the search reply only while that block runs.
        String record = "<ResultsList><ResultRecord><FileNum>312-4501876</FileNum><Carrier>ACMF</Carrier>"
                + "<MasterBill>7845120</MasterBill></ResultRecord></ResultsList>"
                + "<ShipmentDetail><FileNum>312-4501876</FileNum><PAPSSCN>ACMF 7845120</PAPSSCN>"
                + "<EntryNumber>E-1</EntryNumber></ShipmentDetail>";
        // With two messages the second decides: an ERROR type, or the text "No results found.".
        AppRun.withSearchReply(record + messages("INFO", "Ok.", "ERROR", "Failed."), () -> {
            searchFromForm(main, R.id.ocean_btn, "7845120", "");
            assertDialog(noRecords);
        });
        AppRun.withSearchReply(record + messages("INFO", "Ok.", "INFO", "No results found."), () -> {
            searchFromForm(main, R.id.ocean_btn, "7845120", "");
            assertDialog(noRecords);
        });
        // ... and an ERROR first message does not count.
        AppRun.withSearchReply(record + messages("ERROR", "Failed.", "INFO", "Ok."), () -> {
            searchFromForm(main, R.id.ocean_btn, "7845120", "");
            assertPreviewShows(main, "Entry number: E-1");
        });
    }

    @Test
    public void oneMatchOpensThePreviewWithoutSteppingSeveralOpenTheList() {
        MainActivity main = AppRun.start();

        // One match: the preview straight away, with no up/down arrows (there is no list).
        searchFromForm(main, R.id.ocean_btn, "OCNL2025118845", "HB-55102");
        assertPreviewShows(main, "Entry number: T42-0457002-0");
        // invalidateOptionsMenu rebuilds the menu so the shadow holds it; the down arrow exists
        // but is hidden.
        main.invalidateOptionsMenu();
        AppRun.waitFor("the menu", () -> shadowOf(main).getOptionsMenu().findItem(R.id.down_menu) != null);
        assertFalse(shadowOf(main).getOptionsMenu().findItem(R.id.down_menu).isVisible());

        // Several matches after it: the list, one row per record.
        searchFromForm(main, R.id.ocean_btn, "OCNL2025118845", "");
        AppRun.waitFor("the result list", () -> AppRun.screen(main) instanceof UsShipmentFragmentList);
        // The expected text has three lines, one per row, each showing the SCAC and the master
        // bill.
        assertEquals("OCNL / OCNL2025118845\nOCNL / OCNL2025118845\nOCNL / OCNL2025118845\n", AppRun.texts(rows(main)));
    }

    @Test
    public void aScanIsSplitForTruckAndRailAndTakenWholeForAirAndOcean() {
        MainActivity main = AppRun.start();
        View form = usForm(main).getView();
        EditText first = form.findViewById(R.id.scac_bill_master_edit);
        EditText second = form.findViewById(R.id.bol_house_edit);

        // Rail: first four characters SCAC, the rest BOL, kept for the truck tab too.
        form.findViewById(R.id.rail_btn).performClick();
        // scanResult calls the form's onActivityResult directly and skips the scanner activity.
        scanResult(main, "PRRLPR55120");
        assertEquals("PRRL", first.getText().toString());
        assertEquals("PR55120", second.getText().toString());
        // Switching to truck keeps both values, and the truck tab then looks up the carrier name
        // for PRRL.
        form.findViewById(R.id.truck_btn).performClick();
        assertEquals("PRRL", first.getText().toString());
        assertEquals("PR55120", second.getText().toString());
        awaitCarrierName(main, "PRAIRIE RAIL SERVICES");

        // Too short to split: refused with a toast, the fields stay.
        scanResult(main, "ABCD");
        assertEquals("PRRL", first.getText().toString());
        // The refusal is shown as a toast whose view text contains the invalid_barcode string.
        assertTrue(AppRun.texts(ShadowToast.getLatestToast().getView()).contains(main.getString(R.string.invalid_barcode)));

        // Air: the whole code is the airway bill, and the ocean tab's master bill as well.
        form.findViewById(R.id.air_btn).performClick();
        // The second field is filled before the scan to show that an air scan leaves it unchanged.
        second.setText("HAWB88314");
        scanResult(main, "176-48219035");
        assertEquals("176-48219035", first.getText().toString());
        assertEquals("HAWB88314", second.getText().toString());
        // On the ocean tab the first field still holds the scanned airway bill.
        form.findViewById(R.id.ocean_btn).performClick();
        assertEquals("176-48219035", first.getText().toString());
    }

    @Test
    public void aRecordWithoutMasterBillStillFillsThePreviewAndItsStatusFdaAndDetails() throws Exception {
        MainActivity main = AppRun.start();
        // The %s is replaced in each loop turn, by a PAPSSCN element or by nothing; the detail
        // also carries a DocsRecd time and an FDA message.
        String record = "<ResultsList><ResultRecord><FileNum>312-4501877</FileNum><Carrier>ACMF</Carrier></ResultRecord></ResultsList>"
                + "<ShipmentDetail><FileNum>312-4501877</FileNum>%s<EntryNumber>E-2</EntryNumber>"
                + "<DocsRecd>03/03/2025 04:02:55 PM</DocsRecd><FDAMessage>FDA: may proceed</FDAMessage></ShipmentDetail>";
        // A one-word PAPS/SCN, then none at all.
        for (String paps : new String[]{"<PAPSSCN>7845121</PAPSSCN>", ""}) {
            AppRun.withSearchReply(String.format(record, paps) + messages("INFO", "Ok.", "INFO", "Ok."), () -> {
                searchFromForm(main, R.id.ocean_btn, "7845121", "");
                assertPreviewShows(main, "Entry number: E-2");
                String status = subScreen(main, R.id.status_shipment_relative, UsShipmentFragmentListItemStatusPreview.class);
                assertTrue(status, status.contains("03/03/2025 04:02:55 PM"));
                String fda = subScreen(main, R.id.fda_info_relative, UsShipmentFragmentIListItemFDAPreview.class);
                assertTrue(fda, fda.contains("FDA: may proceed"));
                String details = subScreen(main, R.id.shipment_details_relative, UsShipmentFragmentListItemDetailsPreview.class);
                // The details screen must show the file number and the carrier ACMF followed by a
                // line break.
                assertTrue(details, details.contains("312-4501877") && details.contains("ACMF\n"));
            });
        }
    }

    @Test
    public void aShipmentWithTwoBolsShowsThePapsNumberOfItsPapsScn() {
        MainActivity main = AppRun.start();
        fill(main, R.id.truck_btn, "GLCR", "90871");
        awaitCarrierName(main, "GREAT LAKES CARTAGE INC");
        usForm(main).getView().findViewById(R.id.search_btn).performClick();
        assertPreviewShows(main, "Entry number: T42-0459507-1");
        // The preview's paps_scn_number field must read GLCR.
        assertEquals("GLCR", AppRun.screen(main).getView().<TextView>findViewById(R.id.paps_scn_number).getText().toString());
    }

    @Test
    public void anAddAnsweredWithAnotherMessageShowsThatMessage() throws Exception {
        MainActivity main = AppRun.start();
        searchFromForm(main, R.id.ocean_btn, "OCNL2025118845", "HB-55101");
        assertPreviewShows(main, "Entry number: T42-0457001-2");
        // While the add request is answered with this JSON, its Message text must appear as the
        // dialog's message.
        AppRun.withReply("application/json", "{\"Success\":true,\"Message\":\"Subscription queued\"}", () -> {
            AppRun.screen(main).getView().findViewById(R.id.add_to_shipment_btn).performClick();
            assertDialog("Subscription queued");
        });
    }

    @Test
    public void repliesArrivingAfterLeavingTheirScreenAreStillTaken() {
        MainActivity main = AppRun.start();
        // A row's details come after going back from the list: its preview opens.
        searchFromForm(main, R.id.ocean_btn, "OCNL2025118845", "");
        // Back is pressed straight after the row tap, and executePendingTransactions applies the
        // pop at once; the preview must still open once the details arrive.
        tapRow(main, 0);
        main.onBackPressed();
        main.getFragmentManager().executePendingTransactions();
        assertPreviewShows(main, "Entry number: T42-0457001-2");

        // The add reply comes after going back from the preview: its toast shows.
        ShadowToast.reset();
        AppRun.screen(main).getView().findViewById(R.id.add_to_shipment_btn).performClick();
        main.onBackPressed();
        main.getFragmentManager().executePendingTransactions();
        AppRun.waitFor("the added toast", () -> AppRun.toast() != null);
    }

    @Test
    public void aPreviewReturnedToShowsItsOwnShipmentAfterAnotherPreviewWasOpened() {
        MainActivity main = AppRun.start();
        searchFromForm(main, R.id.ocean_btn, "OCNL2025118845", "HB-55102");
        assertPreviewShows(main, "Entry number: T42-0457002-0");
        ShadowToast.reset();
        // The HB-55102 record is added to My shipments first; then a preview of another record is
        // opened from the list.
        AppRun.screen(main).getView().findViewById(R.id.add_to_shipment_btn).performClick();
        AppRun.waitFor("the added toast", () -> AppRun.toast() != null);
        searchFromForm(main, R.id.ocean_btn, "OCNL2025118845", "");
        tapRow(main, 0);
        assertPreviewShows(main, "Entry number: T42-0457001-2");

        // My shipments opens over this preview, and its row opens a second preview.
        main.findViewById(R.id.shipments_tab).performClick();
        // The screen must be My shipments with its view created and exactly one row, the shipment
        // just added.
        AppRun.waitFor("the My shipments row", () -> AppRun.screen(main) instanceof MyShipmentsFragmentList
                && AppRun.screen(main).getView() != null && rows(main).getChildCount() == 1);
        rows(main).getChildAt(0).findViewById(R.id.layout).performClick();
        assertPreviewShows(main, "Entry number: T42-0457002-0");

        // Two back presses close the second preview and then My shipments; the first preview must
        // again show its own record with its footer visible.
        main.onBackPressed();
        AppRun.waitFor("My shipments", () -> AppRun.screen(main) instanceof MyShipmentsFragmentList);
        main.onBackPressed();
        assertPreviewShows(main, "Entry number: T42-0457001-2");
        assertEquals(View.VISIBLE, AppRun.screen(main).getView().findViewById(R.id.footer).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    private static void awaitCarrierName(MainActivity main, String name) {
        TextView carrier = usForm(main).getView().findViewById(R.id.carrier_name_txt);
        // contentEquals compares the name with whatever CharSequence the TextView holds.
        AppRun.waitFor("the carrier name " + name, () -> name.contentEquals(carrier.getText()));
    }

    private static UsShipmentFragment usForm(MainActivity main) {
        // Waits for the form to be the screen before casting, so a missing form never raises
        // ClassCastException.
        AppRun.waitFor("the US form", () -> AppRun.screen(main) instanceof UsShipmentFragment);
        return (UsShipmentFragment) AppRun.screen(main);
    }

    /** Back to the US form as the user does (back key), picks the mode and types both fields. */
    private static void fill(MainActivity main, int modeButton, String first, String second) {
        // Back is pressed until the top screen is the form; the always-true condition sends each
        // press through one AppRun.waitFor call before the screen is checked again.
        while (!(AppRun.screen(main) instanceof UsShipmentFragment)) {
            main.onBackPressed();
            AppRun.waitFor("the screen under it", () -> true);
        }
        View form = usForm(main).getView();
        form.findViewById(modeButton).performClick();
        ((EditText) form.findViewById(R.id.scac_bill_master_edit)).setText(first);
        ((EditText) form.findViewById(R.id.bol_house_edit)).setText(second);
    }

    private static void searchFromForm(MainActivity main, int modeButton, String first, String second) {
        // Fills the form and presses search; the caller waits for the result.
        fill(main, modeButton, first, second);
        usForm(main).getView().findViewById(R.id.search_btn).performClick();
    }

    private static void assertPreviewShows(MainActivity main, String text) {
        // The checks run in order: the fragment type first, then a created view, then the text, so
        // texts never reads a null view.
        AppRun.waitFor("the preview showing " + text, () -> AppRun.screen(main) instanceof UsShipmentFragmentListItemBasePreview
                && AppRun.screen(main).getView() != null && AppRun.texts(AppRun.screen(main).getView()).contains(text));
    }

    private static void assertDialog(String message) {
        // The dialog must be showing and its message view must equal the text. It is dismissed
        // afterwards, so a later call cannot match this dialog through the isShowing check.
        AppRun.waitFor("the dialog " + message, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView shown = dialog == null ? null : dialog.findViewById(android.R.id.message);
            return shown != null && dialog.isShowing() && message.contentEquals(shown.getText());
        });
        ShadowDialog.getLatestDialog().dismiss();
    }

    private static RecyclerView rows(MainActivity main) {
        RecyclerView list = AppRun.screen(main).getView().findViewById(R.id.shipments_list);
        // The list is measured and laid out at a fixed 480 by 800, so the RecyclerView creates its
        // row views and getChildAt can return them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static void tapRow(MainActivity main, int row) {
        AppRun.waitFor("the result list", () -> AppRun.screen(main) instanceof UsShipmentFragmentList);
        // The row index counts laid-out children from the top, and the click goes to the item view
        // inside that row.
        rows(main).getChildAt(row).findViewById(R.id.item).performClick();
    }

    /** Opens a sub-screen from the preview, returns what it shows and goes back to the preview. */
    private static String subScreen(MainActivity main, int row, Class<? extends Fragment> screen) {
        // row is the id of the preview entry that opens the sub-screen, not a list position.
        AppRun.screen(main).getView().findViewById(row).performClick();
        AppRun.waitFor(screen.getSimpleName(), () -> screen.isInstance(AppRun.screen(main)));
        String texts = AppRun.texts(AppRun.screen(main).getView());
        main.onBackPressed();
        AppRun.waitFor("the preview", () -> AppRun.screen(main) instanceof UsShipmentFragmentListItemBasePreview);
        return texts;
    }

    /** Taps an arrow of the toolbar menu, as the toolbar hands it to the activity. */
    private static void menuItem(MainActivity main, int id) {
        // Rebuilds the menu and hands the item to onMenuItemSelected with FEATURE_OPTIONS_PANEL,
        // as a toolbar selection reaches the activity.
        main.invalidateOptionsMenu();
        AppRun.waitFor("the menu", () -> shadowOf(main).getOptionsMenu().findItem(id) != null);
        Menu menu = shadowOf(main).getOptionsMenu();
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(id));
    }

    /** The scanner the form opened decodes the text; its result goes back to the form. */
    private static void scan(MainActivity main, String text) {
        // Takes the intent that was started for a result, builds the ScannerActivity from it, and
        // posts a decode-succeeded message to the barcode view's resultHandler, reached by
        // reflection, as a successful decode would.
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ScannerActivity.class.getName(), opened.intent.getComponent().getClassName());
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, opened.intent).setup().get();
        DecoratedBarcodeView view = scanner.findViewById(R.id.barcode_scanner);
        Handler frames = ReflectionHelpers.getField(view.getBarcodeView(), "resultHandler");
        Message.obtain(frames, com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new BarcodeResult(new Result(text, null, null, BarcodeFormat.CODE_128), null)).sendToTarget();
        // The scanner must finish with RESULT_OK; its result is delivered back to MainActivity
        // with the original intent, so the form gets the request code it used.
        AppRun.waitFor("the scanner to finish", scanner::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        shadowOf(main).receiveResult(opened.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        AppRun.waitFor("the result", () -> true);
    }

    /** Hands the US form a scanner result as the framework does. */
    private static void scanResult(MainActivity main, String text) {
        // The request code and the extra key are the form's own constants, so the form reads the
        // text as a scanner result.
        usForm(main).onActivityResult(UsShipmentFragment.BARCODE_SCANNER_RESULT_CODE, Activity.RESULT_OK,
                new Intent().putExtra(ScannerActivity.BARCODE_SCANNER_RESULT, text));
    }

    /**
     * Builds a StatusMessages element with exactly two messages, in the order given.
     */
    private static String messages(String type1, String text1, String type2, String text2) {
        return "<StatusMessages><StatusMessage><MessageType>" + type1 + "</MessageType><MessageText>" + text1 + "</MessageText></StatusMessage>"
                + "<StatusMessage><MessageType>" + type2 + "</MessageType><MessageText>" + text2 + "</MessageText></StatusMessage></StatusMessages>";
    }
}
