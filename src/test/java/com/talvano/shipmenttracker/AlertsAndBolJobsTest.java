/*
 * Drives the app through AppRun from its launch screen and checks two flows end to end: the alerts
 * tab, which lists a US and a Canadian block each under a header row, and the pro-forma form
 * opened by scanning a QR code. Each test starts the app afresh, taps tabs and buttons, and then
 * runs the main looper through AppRun.waitFor until background requests have delivered. The dialog
 * helpers remember the latest dialog before an action and wait for a different one, so an older
 * dialog is never taken for the answer. SB numbers 100234 and 100235 are each submitted once;
 * 100236 is only refused or left unsubmitted.
 */
package com.talvano.shipmenttracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talvano.shipmenttracker.activity.MainActivity;
import com.talvano.shipmenttracker.barcodeScanner.ScannerActivity;
import com.talvano.shipmenttracker.fragments.BOL.BolShipmentEnterDataFragment;
import com.talvano.shipmenttracker.fragments.BOL.BolShipmentFragment;
import com.talvano.shipmenttracker.fragments.alerts.AlertsFragment;
import com.talvano.shipmenttracker.fragments.alerts.AlertsFragmentListAdapter;
import com.talvano.shipmenttracker.managers.CsvParserManager;
import com.talvano.shipmenttracker.server.models.jsonModels.AlertsResponse;
import com.talvano.shipmenttracker.utils.LocaleHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Customs alerts and the BOL / pro-forma flow from a QR code, run from the app's start against the
 * stand-in server. Each test that submits a pro-forma uses its own SB number (the server keeps its
 * state for the whole JVM).
 */
@RunWith(RobolectricTestRunner.class)
public class AlertsAndBolJobsTest {

    /**
     * Both device settings the tests change are saved here so that one test's language or time
     * zone does not carry into the next; LocaleHelper.setLocale itself calls Locale.setDefault.
     */
    private Locale locale;
    private TimeZone timeZone;

    @Before
    public void keepDeviceSettings() {
        locale = Locale.getDefault();
        timeZone = TimeZone.getDefault();
    }

    @After
    public void restoreDeviceSettings() {
        Locale.setDefault(locale);
        TimeZone.setDefault(timeZone);
    }

    @Test
    public void alertsTabShowsUsAndCanadianAlertsInTheAppLanguageAndDeviceTime() {
        // The times expected in the rows below are the ones shown in this zone, so the assertions
        // hold only with Toronto as the device zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Toronto"));
        MainActivity main = AppRun.start();

        main.findViewById(R.id.alerts_tab).performClick();
        // Two headers, each followed by two alerts, make the six rows checked at the end.
        List<String> rows = alertRows(main, 2);

        // Positions are found by header text, not fixed, so the assertions hold whichever
        // country's block is listed first.
        int us = rows.indexOf("US customs alerts");
        int ca = rows.indexOf("Canadian customs alerts");
        assertEquals(R.drawable.icon_flag_us, flagOf(main, us));
        assertEquals(R.drawable.icon_flag_ca, flagOf(main, ca));
        // A full alert row reads as title, time and content, one per line, as AppRun.texts joins
        // them.
        assertEquals("Extended wait times at Detroit crossings\n03/01/2025 08:00 AM\n"
                + "Commercial traffic at the Ambassador Bridge and the Detroit-Windsor tunnel is facing waits of up to 3 hours. Plan your crossings accordingly.",
                rows.get(us + 1));
        assertTrue(rows.get(us + 2).startsWith("Scheduled maintenance of the tracking service\n02/10/2025 04:00 AM\n"));
        assertTrue(rows.get(ca + 1).startsWith("Ambassador Bridge lane closures\n03/05/2025 10:30 AM\n"));
        assertTrue(rows.get(ca + 2).startsWith("New release notification process\n01/20/2025 07:00 AM\n"));
        assertEquals(6, rows.size());
    }

    @Test
    public void bolFromQrCodePrefetchesAndSubmitsTheProforma() {
        MainActivity main = AppRun.start();
        // The SB number and PIN are taken from the QR code's query parameters and land in the
        // form's read-only fields.
        View form = scan(main, "https://track.example/proforma?SBNum=100234&PIN=4821");
        assertEquals("100234", text(form, R.id.sb_number));
        assertEquals("4821", text(form, R.id.pin_number));

        // An empty SCAC is rejected by the form; null as the previous dialog accepts the first
        // alert dialog shown.
        form.findViewById(R.id.submit_btn).performClick();
        assertEquals("Please enter the SCAC code.", awaitDialog(null));

        fill(form, "ABCD", "778899", "detroit");
        assertEquals("3801", text(form, R.id.port_of_entry_edit));
        assertEquals("DETROIT, MI", text(form, R.id.point_of_entry_fullname_txt));
        // The validation dialog is still the latest one, so it is remembered to tell the success
        // dialog apart from it.
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.submit_btn).performClick();
        assertEquals("Your pro-forma invoice was submitted successfully.", awaitDialog(before));
        // After a successful submit the cancel button turns into Done and submit is switched off.
        assertEquals("Done", text(form, R.id.cancel_btn));
        assertFalse(form.findViewById(R.id.submit_btn).isEnabled());

        // Done on the keyboard does not submit again while the submit button is off.
        ((TextView) form.findViewById(R.id.bol_house_edit)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The progress bar staying hidden shows that no request was sent.
        assertEquals(View.GONE, form.findViewById(R.id.progressBar1).getVisibility());

        // Back to the scan tab; the same QR code now finds the submitted pro-forma.
        form.findViewById(R.id.cancel_btn).performClick();
        AppRun.waitFor("the scan tab", () -> AppRun.screen(main) instanceof BolShipmentFragment);
        before = ShadowDialog.getLatestDialog();
        View again = scan(main, "https://track.example/proforma?SBNum=100234&PIN=4821");
        // The prefetch now finds the stored pro-forma: it warns, refills SCAC, BOL and port from
        // the server, and keeps submit off.
        assertEquals("A pro-forma has already been submitted for this shipment.", awaitDialog(before));
        assertEquals("ABCD", text(again, R.id.scac_bill_master_edit));
        assertEquals("778899", text(again, R.id.bol_house_edit));
        assertEquals("3801", text(again, R.id.port_of_entry_edit));
        assertFalse(again.findViewById(R.id.submit_btn).isEnabled());
    }

    @Test
    public void portPickerOffersEveryPortAfterASearch() {
        // The count comes from the same CSV parser the app uses, so the expected size follows the
        // bundled port file.
        int ports = CsvParserManager.getInstance().parseCSVFile().size();
        MainActivity main = AppRun.start();
        View form = scan(main, "https://track.example/proforma?SBNum=100236&PIN=6650");

        RecyclerView list = openPicker(form).findViewById(R.id.list_items);
        // Before any search the picker lists every port.
        assertEquals(ports, list.getAdapter().getItemCount());
        // Picking Buffalo through a search must not leave the picker filtered when it opens again.
        fill(form, "ABCD", "1", "buffalo");

        list = openPicker(form).findViewById(R.id.list_items);
        assertEquals(ports, list.getAdapter().getItemCount());
    }

    @Test
    public void alertRowsKeepTheAppLanguageCutItsPrefixAndShowASingleMessage() {
        // French is set before launch, so every header and alert title below must come out in
        // French.
        LocaleHelper.setLocale(RuntimeEnvironment.getApplication(), "fr");
        MainActivity main = AppRun.start();

        main.findViewById(R.id.alerts_tab).performClick();
        List<String> rows = alertRows(main, 2);
        assertEquals(6, rows.size());
        List<String> titles = new ArrayList<>();
        for (String row : rows) {
            // Only the first line of each row is kept: the header text or an alert's title.
            titles.add(row.split("\n")[0]);
        }
        assertTrue(titles.contains("Avis des douanes américaines"));
        assertTrue(titles.contains("Avis des douanes canadiennes"));
        assertTrue(titles.contains("Temps d'attente prolongés aux passages de Detroit"));
        assertTrue(titles.contains("Maintenance prévue du service de suivi"));
        assertTrue(titles.contains("Fermetures de voies sur le pont Ambassador"));
        assertTrue(titles.contains("Nouveau processus d'avis de mainlevée"));

        // A reply whose first element carries a message: the header and that message only.
        AlertsFragment alerts = (AlertsFragment) AppRun.screen(main);
        // The reply is handed to the fragment directly; its first element carries a Message, which
        // marks an error reply, so the titled second element is not shown.
        alerts.getUSAlertsSuccess(new Gson().fromJson(
                "[{\"Message\":\"Aucune alerte active\"},{\"Title\":\"FR Ignorée\",\"Content\":\"x\"}]", AlertsResponse.class));
        // A third header is now present: the six earlier rows plus the new US header at 6 and its
        // message at 7 make eight.
        rows = alertRows(main, 3);
        assertEquals(8, rows.size());
        assertEquals("Avis des douanes américaines", rows.get(6));
        assertEquals("Aucune alerte active", rows.get(7));
    }

    @Test
    public void alertsTabShowsItsRowsAgainWhenReopenedFromTheBackStack() {
        MainActivity main = AppRun.start();
        main.findViewById(R.id.alerts_tab).performClick();
        alertRows(main, 2);

        main.findViewById(R.id.bol_tab).performClick();
        AppRun.waitFor("the scan tab", () -> AppRun.screen(main) instanceof BolShipmentFragment);
        // Coming back to the tab must show the same six rows again, not an empty list.
        main.findViewById(R.id.alerts_tab).performClick();
        assertEquals(6, alertRows(main, 2).size());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void alertTitlesLoseOnlyALeadingLanguageCodeAndRecycledRowsNoOldText() {
        MainActivity main = AppRun.start();
        main.findViewById(R.id.alerts_tab).performClick();
        alertRows(main, 2);

        AlertsFragment alerts = (AlertsFragment) AppRun.screen(main);
        // With English as the app language, the EN alert loses only its leading code while the FR
        // alert is left out; capitals inside a title, such as FRASER, stay.
        alerts.getUSAlertsSuccess(new Gson().fromJson("[{\"Title\":\"EN Delays on the FRASER bridge\",\"Content\":\"x\"},"
                + "{\"Title\":\"FR Retards à l'ENTRÉE du pont\",\"Content\":\"x\"}]", AlertsResponse.class));
        alerts.getCAAlertsSuccess(new Gson().fromJson("[{\"Message\":\"Alerts are down for MAINTENANCE\"}]", AlertsResponse.class));
        // Four headers: the first two blocks plus the US and Canadian ones just added, so the new
        // rows sit at positions 6 to 9.
        List<String> rows = alertRows(main, 4);
        assertEquals(Arrays.asList("US customs alerts", "Delays on the FRASER bridge\nx", "Canadian customs alerts",
                "Alerts are down for MAINTENANCE"), rows.subList(6, 10));

        // A holder that showed a full alert, bound again to the message row.
        RecyclerView list = AppRun.screen(main).getView().findViewById(R.id.alerts_list);
        RecyclerView.Adapter adapter = list.getAdapter();
        // One ITEM holder is bound first to position 1, a full alert, then to position 9, the
        // message row; only the message may stay visible, so binding must clear or hide the title,
        // time and content left from the alert.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, AlertsFragmentListAdapter.ITEM);
        adapter.bindViewHolder(holder, 1);
        adapter.bindViewHolder(holder, 9);
        assertEquals("Alerts are down for MAINTENANCE", AppRun.texts(holder.itemView).trim());
    }

    @Test
    public void qrCodeWithoutSbNumAndPinShowsTheInvalidCodeDialogAndPairsAreReadByName() {
        MainActivity main = AppRun.start();
        String invalid = "This QR code is not valid. Scan the pro-forma QR code that holds the SB number and the PIN.";
        // Five codes that must each be rejected: a link without SBNum or PIN, pairs without a
        // query separator, no scanner extra at all, a PIN without a value, and an empty SBNum.
        for (String qr : new String[]{"https://track.example/track?file=4711", "SBNum=100236&PIN=6650", null,
                "https://track.example/proforma?SBNum=100236&PIN", "https://track.example/proforma?SBNum=&PIN=6650"}) {
            Dialog before = ShadowDialog.getLatestDialog();
            scanResult(main, qr);
            // qr doubles as the failure message, naming the code that slipped through.
            assertEquals(qr, invalid, awaitDialog(before));
            // A rejected code leaves the user on the scan tab.
            assertTrue(AppRun.screen(main) instanceof BolShipmentFragment);
        }

        // The same pairs in reverse order still fill both fields, so the parameters are matched by
        // name, not by position.
        View form = scan(main, "https://track.example/proforma?PIN=6650&SBNum=100236");
        assertEquals("100236", text(form, R.id.sb_number));
        assertEquals("6650", text(form, R.id.pin_number));
    }

    @Test
    public void submitShowsTheServerMessageInTheAppLanguageOrNoRecordsOnError() {
        LocaleHelper.setLocale(RuntimeEnvironment.getApplication(), "fr");
        MainActivity main = AppRun.start();

        View form = scan(main, "https://track.example/proforma?SBNum=100235&PIN=1907");
        fill(form, "QWER", "55501", "detroit");
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.submit_btn).performClick();
        // The success message follows the app language, not the device one.
        assertEquals("Votre facture pro forma a été soumise avec succès.", awaitDialog(before));
        assertEquals("Terminé", text(form, R.id.cancel_btn));

        // A wrong PIN: the server refuses the update.
        form.findViewById(R.id.cancel_btn).performClick();
        AppRun.waitFor("the scan tab", () -> AppRun.screen(main) instanceof BolShipmentFragment);
        // 100236 is never accepted in these tests, so no earlier submission changes this result.
        View wrong = scan(main, "https://track.example/proforma?SBNum=100236&PIN=0000");
        fill(wrong, "QWER", "55501", "detroit");
        wrong.findViewById(R.id.submit_btn).performClick();
        // On a refusal the form puts the no-records text in its title and turns submit into an
        // enabled retry button.
        AppRun.waitFor("the error", () -> text(wrong, R.id.title).equals("Aucun enregistrement ne correspond à votre recherche."));
        assertEquals("Réessayer", text(wrong, R.id.submit_btn));
        assertTrue(wrong.findViewById(R.id.submit_btn).isEnabled());
    }

    // ------------------------------------------------------------------ helpers

    /** The alert rows as the user reads them, once the given number of header rows is there. */
    private static List<String> alertRows(MainActivity main, int headers) {
        // The alerts fragment replaces the previous screen only after the tab click is processed,
        // so the list is looked up once it is showing.
        AppRun.waitFor("the alerts tab", () -> AppRun.screen(main) instanceof AlertsFragment);
        RecyclerView list = AppRun.screen(main).getView().findViewById(R.id.alerts_list);
        // Rows arrive per country from separate requests; counting header view types tells when
        // every expected block has been added.
        AppRun.waitFor("the alert blocks", () -> {
            RecyclerView.Adapter<?> a = list.getAdapter();
            int n = 0;
            for (int i = 0; a != null && i < a.getItemCount(); i++) {
                n += a.getItemViewType(i) == AlertsFragmentListAdapter.HEADER ? 1 : 0;
            }
            return n == headers;
        });
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is bound into a fresh holder instead of reading the RecyclerView's
            // children, so rows outside the laid-out area are read too.
            rows.add(AppRun.texts(row(list, i)).trim());
        }
        return rows;
    }

    /** The row view at a position, bound by the list's adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter a = list.getAdapter();
        // The holder is created for the view type at this position, so headers and alerts each get
        // their own layout.
        RecyclerView.ViewHolder holder = a.createViewHolder(list, a.getItemViewType(position));
        a.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static int flagOf(MainActivity main, int position) {
        RecyclerView list = AppRun.screen(main).getView().findViewById(R.id.alerts_list);
        ImageView flag = row(list, position).findViewById(R.id.country_logo);
        // Robolectric records the resource a drawable was built from, which identifies the flag
        // shown.
        return shadowOf(flag.getDrawable()).getCreatedFromResId();
    }

    /** The BOL tab, the barcode icon, and the scanner handing back a code. */
    private static void scanResult(MainActivity main, String code) {
        // Granting the camera permission first lets the tap on the barcode icon start
        // ScannerActivity, which the next lines expect.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.bol_tab).performClick();
        AppRun.waitFor("the scan tab", () -> AppRun.screen(main) instanceof BolShipmentFragment);
        AppRun.screen(main).getView().findViewById(R.id.barcode_scan).performClick();
        // The scanner never runs; its result is handed back to the pending request as if a code
        // had been read.
        Intent scanner = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ScannerActivity.class.getName(), scanner.getComponent().getClassName());
        Intent result = new Intent();
        // A null code sends a result without the extra, as when the scanner returns nothing.
        if (code != null) {
            result.putExtra(ScannerActivity.BARCODE_SCANNER_RESULT, code);
        }
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, result);
    }

    /** Scans a pro-forma QR code and returns the form once its prefetch has answered. */
    private static View scan(MainActivity main, String code) {
        scanResult(main, code);
        AppRun.waitFor("the pro-forma form", () -> AppRun.screen(main) instanceof BolShipmentEnterDataFragment);
        View form = AppRun.screen(main).getView();
        // The form opens before its prefetch returns; the progress bar going away marks the
        // answer.
        AppRun.waitFor("the prefetch", () -> form.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        return form;
    }

    /** Types SCAC and BOL, and picks the single port the search finds. */
    private static void fill(View form, String scac, String bol, String portSearch) {
        ((TextView) form.findViewById(R.id.scac_bill_master_edit)).setText(scac);
        ((TextView) form.findViewById(R.id.bol_house_edit)).setText(bol);
        Dialog picker = openPicker(form);
        ((SearchView) picker.findViewById(R.id.search_items)).setQuery(portSearch, false);
        RecyclerView list = picker.findViewById(R.id.list_items);
        // Filtering is asynchronous; exactly one child means the search has narrowed the list to
        // the single port the caller expects.
        AppRun.waitFor("the found port", () -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // Choosing the port closes the picker and writes its code and full name into the form.
        AppRun.waitFor("the picker to close", () -> !picker.isShowing());
    }

    /** Taps the port field until the picker opens (the ports are read on a background thread). */
    private static Dialog openPicker(View form) {
        Dialog before = ShadowDialog.getLatestDialog();
        AppRun.waitFor("the port picker", () -> {
            // Dialogs are compared by identity with the one shown before the taps, so a picker
            // opened earlier does not count.
            if (ShadowDialog.getLatestDialog() != before) {
                return true;
            }
            form.findViewById(R.id.port_of_entry_edit).performClick();
            return false;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the next alert dialog shown after the given one. */
    private static String awaitDialog(Dialog before) {
        // Requiring a showing AlertDialog skips dialogs of other classes and dismissed ones; with
        // null as before, the first such dialog counts.
        AppRun.waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static String text(View form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }
}
