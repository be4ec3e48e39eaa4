/*
 * Drives the whole app from MainActivity under Robolectric to check Canadian PARS search and the
 * My shipments list: adding from previews, renewing expired subscriptions, listing, opening,
 * removing and forwarding rows. Each test starts the app with AppRun.start and seeds subscriptions
 * straight through the JSON API controller with the stored user's token. It then moves through the
 * app by clicking tabs and views, and uses AppRun.waitFor to wait for screens, toasts and dialogs
 * that arrive asynchronously. The helpers keep no state of their own: they read whatever fragment
 * AppRun.screen reports and the RecyclerView's bound view holders, so each must be called once the
 * screen it expects is on top. Server-side conditions such as expired subscriptions or a deleted
 * user are set through StubServer and the controller rather than through the UI.
 */
package com.talvano.shipmenttracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talvano.shipmenttracker.activity.MainActivity;
import com.talvano.shipmenttracker.cache.LocalCache;
import com.talvano.shipmenttracker.fragments.caShipment.CaShipmentFragment;
import com.talvano.shipmenttracker.fragments.caShipment.CaShipmentFragmentPreview;
import com.talvano.shipmenttracker.fragments.shipments.MyShipmentsFragmentList;
import com.talvano.shipmenttracker.fragments.shipments.MyShipmentsFragmentListPresenter;
import com.talvano.shipmenttracker.fragments.usShipment.UsShipmentFragment;
import com.talvano.shipmenttracker.fragments.usShipment.list.details.UsShipmentFragmentIListItemFDAPreview;
import com.talvano.shipmenttracker.fragments.usShipment.list.details.UsShipmentFragmentListItemBasePreview;
import com.talvano.shipmenttracker.fragments.usShipment.list.details.UsShipmentFragmentListItemDetailsPreview;
import com.talvano.shipmenttracker.fragments.usShipment.list.details.UsShipmentFragmentListItemStatusPreview;
import com.talvano.shipmenttracker.managers.StorageManager;
import com.talvano.shipmenttracker.server.controllers.LivingstonAwsControllerApi;
import com.talvano.shipmenttracker.server.models.jsonModels.AddSubscription;
import com.talvano.shipmenttracker.server.models.jsonModels.AuthVm;
import com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response.ResultRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.rambler.libs.swipe_layout.SwipeLayout;
import stubserver.StubServer;

/**
 * Issue 6: Canadian search, and my shipments (add, renew, list, open, remove, forward), each run
 * from the app's start against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CaAndMyShipmentsJobsTest {

    // seed data: one truck shipment (one match for SCAC + BOL) and two Canadian ones
    private static final String US_FILE = "312-4501876";
    /**
     * Title the list gives the US subscription made with SCAC ACMF and BOL 7845120: the two values
     * joined by " / ".
     */
    private static final String US_ROW = "ACMF / 7845120";
    /**
     * Canadian rows are titled by their PARS number itself, so these constants serve both as
     * search input and as expected row titles.
     */
    private static final String CA_RELEASED = "CNPX4410025";
    private static final String CA_AWAITING = "BLRX8800123";

    /**
     * Exact toast texts of the add button; serverMessagesCountAsAddedAlreadyAddedOrRenewed shows
     * one button yielding each of the three, depending on the subscription's state on the server.
     */
    private static final String ADDED = "Shipment added to My shipments.";
    private static final String ALREADY_ADDED = "This shipment is already in My shipments.";
    private static final String RENEWED = "Shipment subscription renewed.";

    // ---------------------------------------------------------------- jobs

    @Test
    public void canadianSearchOpensThePreviewOfTheParsNumber() {
        MainActivity main = AppRun.start();

        View preview = searchCa(main, CA_AWAITING);

        String texts = AppRun.texts(preview);
        // Passing the gathered texts as the assertion message prints everything on screen when the
        // check fails.
        assertTrue(texts, texts.contains("11847025031800412"));
        assertTrue(texts, texts.contains("Awaiting documents"));
        assertTrue(texts, texts.contains("BLRX 55210"));
        // The add button is shown on a preview reached by search.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.add_to_shipment_btn).getVisibility());
    }

    @Test
    public void addFromTheUsPreviewAndItsStatusFdaAndDetailsScreens() {
        // The truck tab is needed because searchUs waits for the UsShipmentFragment form.
        MainActivity main = startOnTruckTab();
        View preview = searchUs(main);

        // Only the first add, from the base preview, creates the subscription; the same shipment
        // added again from its status, FDA and details screens must report it as already added.
        tapAdd(preview, ADDED);
        preview.findViewById(R.id.status_shipment_relative).performClick();
        tapAdd(screenOf(main, UsShipmentFragmentListItemStatusPreview.class), ALREADY_ADDED);
        // Back pops the sub-screen; screenOf then waits for the base preview again and takes its
        // current view instead of keeping the old reference.
        main.onBackPressed();
        screenOf(main, UsShipmentFragmentListItemBasePreview.class).findViewById(R.id.fda_info_relative).performClick();
        tapAdd(screenOf(main, UsShipmentFragmentIListItemFDAPreview.class), ALREADY_ADDED);
        main.onBackPressed();
        screenOf(main, UsShipmentFragmentListItemBasePreview.class).findViewById(R.id.shipment_details_relative).performClick();
        tapAdd(screenOf(main, UsShipmentFragmentListItemDetailsPreview.class), ALREADY_ADDED);

        // A single row proves the four taps made one subscription, not four.
        assertEquals(Arrays.asList(US_ROW), myShipments(main, 1));
    }

    @Test
    public void addFromTheCanadianPreview() {
        MainActivity main = AppRun.start();

        tapAdd(searchCa(main, CA_RELEASED), ADDED);

        assertEquals(Arrays.asList(CA_RELEASED), myShipments(main, 1));
    }

    @Test
    public void renewExpiredSubscriptionsFromTheirPreviews() {
        MainActivity main = AppRun.start();
        // Subscriptions are seeded through the controller, so the test starts from the list rather
        // than from search.
        subscribeUs(US_FILE, "ACMF", "7845120");
        subscribeCa(CA_RELEASED);
        // Expiring before the list opens makes both rows load as expired, which is what shows
        // their renew buttons.
        StubServer.ensureStarted().expireSubscriptions();
        myShipments(main, 2);

        for (int row = 0; row < 2; row++) {
            View preview = openRow(main, row);
            assertEquals(View.VISIBLE, preview.findViewById(R.id.renew_btn).getVisibility());
            // Resetting first leaves AppRun.toast() null until the renewal's own toast appears.
            ShadowToast.reset();
            preview.findViewById(R.id.renew_btn).performClick();
            AppRun.waitFor("the renewed toast", () -> AppRun.toast() != null);
            assertEquals(RENEWED, AppRun.toast());
            // After a successful renewal the preview hides its renew button.
            assertEquals(View.GONE, preview.findViewById(R.id.renew_btn).getVisibility());
            main.onBackPressed();
            // Back must return to a reloaded list of two rows before openRow picks the next index.
            listedRows(main, 2);
        }
        // Full alpha after both renewals shows neither row is dimmed, as expired rows are (0.3) in
        // the pull-to-refresh test.
        assertEquals(1f, rowView(main, 0).findViewById(R.id.title_shipment_txt).getAlpha(), 0f);
        assertEquals(1f, rowView(main, 1).findViewById(R.id.title_shipment_txt).getAlpha(), 0f);
    }

    @Test
    public void myShipmentsListsUsAndCaRowsAndPullToRefreshDimsExpiredOnes() {
        MainActivity main = AppRun.start();
        subscribeUs(US_FILE, "ACMF", "7845120");
        subscribeCa(CA_RELEASED);

        // The US row comes before the CA row.
        assertEquals(Arrays.asList(US_ROW, CA_RELEASED), myShipments(main, 2));
        // The flag is identified by the resource id its drawable was created from; see assertFlag.
        assertFlag(rowView(main, 0), R.drawable.icon_flag_us);
        assertFlag(rowView(main, 1), R.drawable.icon_flag_ca);
        assertEquals(1f, rowView(main, 0).findViewById(R.id.title_shipment_txt).getAlpha(), 0f);

        // Expiring only after the rows have loaded means the dimming can come only from the
        // refresh below.
        StubServer.ensureStarted().expireSubscriptions();
        SwipeRefreshLayout pull = AppRun.screen(main).getView().findViewById(R.id.swipeContainer);
        // Turning the spinner on and then calling the list's own listener reproduces a pull; the
        // wait ends when the list's refresh handling turns the spinner off.
        pull.setRefreshing(true);
        refreshListenerOf(pull).onRefresh();
        AppRun.waitFor("the refreshed rows", () -> !pull.isRefreshing());

        // Expired rows dim to alpha 0.3: the title on the US row, the flag image on the CA row.
        assertEquals(0.3f, rowView(main, 0).findViewById(R.id.title_shipment_txt).getAlpha(), 0f);
        assertEquals(0.3f, rowView(main, 1).findViewById(R.id.en_img).getAlpha(), 0f);
    }

    @Test
    public void tappingRowsOpensTheirPreviewsAlsoAfterSearches() {
        MainActivity main = startOnTruckTab();
        // previews of the same kinds, opened from search, stay on the back stack under the list
        searchUs(main);
        searchCa(main, CA_AWAITING);
        subscribeUs(US_FILE, "ACMF", "7845120");
        subscribeCa(CA_RELEASED);
        myShipments(main, 2);

        // Row 0 is the US subscription; it opens the US base preview with the entry number fetched
        // for it.
        View us = openRow(main, 0);
        assertTrue(AppRun.screen(main) instanceof UsShipmentFragmentListItemBasePreview);
        assertTrue(AppRun.texts(us).contains("Entry number: T42-0458716-3"));
        // The remove and forward footer is shown on previews opened from the list.
        assertEquals(View.VISIBLE, us.findViewById(R.id.footer_remove_forward).getVisibility());
        main.onBackPressed();
        listedRows(main, 2);

        View ca = openRow(main, 1);
        // Row 1 is the Canadian subscription, opened in the Canadian preview with its transaction
        // number loaded.
        assertTrue(AppRun.screen(main) instanceof CaShipmentFragmentPreview);
        assertTrue(AppRun.texts(ca).contains("11847025030900981"));
        assertEquals(View.VISIBLE, ca.findViewById(R.id.footer_remove_forward).getVisibility());
    }

    @Test
    public void removeBySwipingRows() {
        MainActivity main = AppRun.start();
        subscribeUs(US_FILE, "ACMF", "7845120");
        subscribeCa(CA_RELEASED);
        myShipments(main, 2);

        // Removing row 1 (CA) first keeps the US row at index 0 for the second swipe.
        swipeOpen(rowView(main, 1)).findViewById(R.id.remove_linear).performClick();
        confirm();
        // The list re-renders asynchronously after the Yes tap, so the wait compares the whole
        // title list.
        AppRun.waitFor("the CA row to go", () -> rows(main).equals(Arrays.asList(US_ROW)));
        swipeOpen(rowView(main, 0)).findViewById(R.id.remove_linear).performClick();
        confirm();
        AppRun.waitFor("the last row to go", () -> rows(main).isEmpty());

        View list = AppRun.screen(main).getView();
        // With no rows left, the list shows its empty view.
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty).getVisibility());
        // Switching tabs and coming back loads the list anew, so zero rows shows the removals took
        // effect on the server, not only in the adapter.
        openCaTab(main);
        assertTrue(myShipments(main, 0).isEmpty());
    }

    @Test
    public void removeFromUsAndCaPreviewsReturnsToOneList() {
        MainActivity main = AppRun.start();
        subscribeUs(US_FILE, "ACMF", "7845120");
        subscribeCa(CA_RELEASED);
        myShipments(main, 2);

        // After the US row goes, the CA row moves up to index 0, so both removals open row 0.
        openRow(main, 0).findViewById(R.id.remove_btn).performClick();
        confirm();
        AppRun.waitFor("the list without the US row", () -> rows(main).equals(Arrays.asList(CA_RELEASED)));
        openRow(main, 0).findViewById(R.id.remove_btn).performClick();
        confirm();
        // Removing the last shipment from its preview must land on the list screen showing its
        // empty view.
        AppRun.waitFor("the empty list", () -> AppRun.screen(main) instanceof MyShipmentsFragmentList
                && AppRun.screen(main).getView().findViewById(R.id.empty).getVisibility() == View.VISIBLE);

        // Counts back-stack entries named with the list's TAG; returning to the list from two
        // previews must not have stacked a second list.
        int lists = 0;
        for (int i = 0; i < main.getFragmentManager().getBackStackEntryCount(); i++) {
            if (MyShipmentsFragmentList.TAG.equals(main.getFragmentManager().getBackStackEntryAt(i).getName())) {
                lists++;
            }
        }
        assertEquals(1, lists);
        openCaTab(main);
        assertTrue(myShipments(main, 0).isEmpty());
    }

    @Test
    public void forwardFromUsAndCaPreviews() {
        MainActivity main = AppRun.start();
        subscribeUs(US_FILE, "ACMF", "7845120");
        subscribeCa(CA_RELEASED);
        myShipments(main, 2);

        openRow(main, 0).findViewById(R.id.forward_btn).performClick();
        forwardBy(R.id.by_email);
        // getNextStartedActivity consumes the intent, so the next check sees only the CA forward.
        assertMail(shadowOf(main).getNextStartedActivity(), "File number: " + US_FILE);
        main.onBackPressed();
        // Back returns to the list, and its two rows must be reloaded before row 1 is opened.
        listedRows(main, 2);

        openRow(main, 1).findViewById(R.id.forward_btn).performClick();
        forwardBy(R.id.by_sms);
        assertSms(shadowOf(main).getNextStartedActivity(), "Transaction number: 11847025030900981");
    }

    @Test
    public void forwardFromListRows() {
        MainActivity main = AppRun.start();
        subscribeUs(US_FILE, "ACMF", "7845120");
        subscribeCa(CA_RELEASED);
        myShipments(main, 2);

        swipeOpen(rowView(main, 0)).findViewById(R.id.forward_linear).performClick();
        forwardBy(R.id.by_sms);
        // The SMS intent can start after the tap returns; peek waits without consuming it, and
        // getNextStartedActivity then takes it.
        AppRun.waitFor("the SMS intent", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertSms(shadowOf(main).getNextStartedActivity(), "File number: " + US_FILE);

        swipeOpen(rowView(main, 1)).findViewById(R.id.forward_linear).performClick();
        forwardBy(R.id.by_email);
        AppRun.waitFor("the e-mail chooser", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertMail(shadowOf(main).getNextStartedActivity(), "Transaction number: 11847025030900981");
    }

    @Test
    public void forwardAUsShipmentWithoutContainerData() throws Exception {
        MainActivity main = AppRun.start();
        subscribeUs(US_FILE, "ACMF", "7845120");
        myShipments(main, 1);

        // The details reply used while the lambda runs holds only FileNum and ModeTransport, so
        // the forwarded mail must still carry the file number and, through assertMail, contain no
        // "null".
        AppRun.withSoapReply("<getShipmentDetailResponse xmlns=\"http://tracking.example/TrackSvc\"><getShipmentDetailResult><ShipmentDetail>"
                + "<FileNum>" + US_FILE + "</FileNum><ModeTransport>Air</ModeTransport></ShipmentDetail></getShipmentDetailResult></getShipmentDetailResponse>", () -> {
            swipeOpen(rowView(main, 0)).findViewById(R.id.forward_linear).performClick();
            forwardBy(R.id.by_email);
            AppRun.waitFor("the e-mail chooser", () -> shadowOf(main).peekNextStartedActivity() != null);
        });
        assertMail(shadowOf(main).getNextStartedActivity(), "File number: " + US_FILE);
    }

    @Test
    public void aCanadianPreviewKeepsItsShipmentWhenAnotherOpensAboveIt() {
        MainActivity main = AppRun.start();
        subscribeCa(CA_RELEASED);
        subscribeUs(US_FILE, "ACMF", "7845120");
        subscribeCa(CA_AWAITING);
        myShipments(main, 3);

        // Row 0 is CA_RELEASED; each down_menu click opens the next row's preview above the
        // current one: first the US row, then CA_AWAITING.
        openRow(main, 0);
        shadowOf(main).clickMenuItem(R.id.down_menu);
        View us = screenOf(main, UsShipmentFragmentListItemBasePreview.class);
        // The US preview's data must finish loading before the next click moves on.
        AppRun.waitFor("the US preview's data", () -> us.findViewById(R.id.progressBar1).getVisibility() != View.VISIBLE);
        shadowOf(main).clickMenuItem(R.id.down_menu);
        AppRun.waitFor("the preview of " + CA_AWAITING, () -> AppRun.screen(main) instanceof CaShipmentFragmentPreview
                && AppRun.texts(AppRun.screen(main).getView()).contains(CA_AWAITING));

        main.onBackPressed();
        main.onBackPressed();
        View first = screenOf(main, CaShipmentFragmentPreview.class);
        // Two backs return to the first Canadian preview, which must still show its own PARS
        // number and not the one opened above it.
        assertEquals(CA_RELEASED, ((TextView) first.findViewById(R.id.title_shipment_txt)).getText().toString());
    }

    @Test
    public void pullToRefreshShowsTheServerErrorAndKeepsTheRows() {
        MainActivity main = AppRun.start();
        subscribeCa(CA_RELEASED);
        myShipments(main, 1);
        // The server no longer knows the stored user, so it answers the list request with an error.
        AuthVm user = new AuthVm();
        user.setAuthorizationToken(StorageManager.getInstance().readUserData().getAuthorizationToken());
        assertNotEquals("refused", AppRun.answer("the deleted user", done -> LivingstonAwsControllerApi.getInstance().deleteAuthorizationCallApi(user, done)));

        SwipeRefreshLayout pull = AppRun.screen(main).getView().findViewById(R.id.swipeContainer);
        pull.setRefreshing(true);
        refreshListenerOf(pull).onRefresh();
        AppRun.waitFor("the server's message", () -> AppRun.dialogMessage() != null);
        // The server's message is shown verbatim in a dialog.
        assertEquals("User not found", AppRun.dialogMessage());
        // The spinner is turned off even on failure, and the rows already shown stay.
        assertFalse(pull.isRefreshing());
        assertEquals(Arrays.asList(CA_RELEASED), rows(main));
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void canadianSearchShowsTheServerMessageOrTheEmptyFieldDialog() {
        MainActivity main = AppRun.start();
        openCaTab(main);
        View form = AppRun.screen(main).getView();
        TextView pars = form.findViewById(R.id.pars_cargo_number_edit);

        // An unknown PARS number gets the server's message in a dialog.
        pars.setText("ZZZZ0000000");
        form.findViewById(R.id.search_btn).performClick();
        AppRun.waitFor("the server's message", () -> AppRun.dialogMessage() != null);
        assertEquals("No shipment found for this PARS number.", AppRun.dialogMessage());
        // Dismissing leaves dialogMessage() null again, so the next wait sees only the new dialog.
        ShadowDialog.getLatestDialog().dismiss();

        // Whitespace alone counts as an empty field: it gets the app's own missing-number dialog,
        // and the form stays on screen.
        pars.setText("  ");
        form.findViewById(R.id.search_btn).performClick();
        AppRun.waitFor("the empty-field dialog", () -> AppRun.dialogMessage() != null);
        assertEquals(main.getString(R.string.alert_ref_number_missing), AppRun.dialogMessage());
        assertTrue(AppRun.screen(main) instanceof CaShipmentFragment);
    }

    @Test
    public void serverMessagesCountAsAddedAlreadyAddedOrRenewed() {
        MainActivity main = AppRun.start();
        View preview = searchCa(main, CA_AWAITING);

        // Tapping add three times on the same preview: the first subscribes, the second finds it,
        // and after the expiry the third renews it.
        tapAdd(preview, ADDED);
        tapAdd(preview, ALREADY_ADDED);
        StubServer.ensureStarted().expireSubscriptions();
        tapAdd(preview, RENEWED);
    }

    @Test
    public void aSubscriptionNeedsAFileNumberOrCarrierAndMasterBill() {
        MainActivity main = AppRun.start();
        // One subscription with only a file number and one with only carrier and master bill; each
        // is enough to be stored.
        subscribeUs(US_FILE, null, null);
        subscribeUs(null, "GLCR", "90871");
        myShipments(main, 2);
        // A presenter built on the current list fragment lets removeSubscription take hand-made
        // records.
        MyShipmentsFragmentListPresenter presenter =
                new MyShipmentsFragmentListPresenter((MyShipmentsFragmentList) AppRun.screen(main));

        // A carrier without a master bill, and no file number, is refused with the not-enough-data
        // dialog, and both rows stay.
        presenter.removeSubscription(record(null, "GLCR", null), null);
        AppRun.waitFor("the not-enough-data dialog", () -> AppRun.dialogMessage() != null);
        assertEquals(main.getString(R.string.alert_shipment_no_enough_data_to_track), AppRun.dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        // Carrier plus master bill identifies the GLCR row; a file number alone identifies the
        // other.
        presenter.removeSubscription(record(null, "GLCR", "90871"), null);
        AppRun.waitFor("the carrier + master bill row to go", () -> rows(main).size() == 1);
        presenter.removeSubscription(record(US_FILE, null, null), null);
        AppRun.waitFor("the file number row to go", () -> rows(main).isEmpty());
    }

    // ---------------------------------------------------------------- helpers

    private static MainActivity startOnTruckTab() {
        // Set before start, so the app opens with top tab 1 selected.
        LocalCache.getInstance().setSelectedTopTab(1);
        return AppRun.start();
    }

    /**
     * On the truck form: searches the pair with one match, which opens its preview directly. As a
     * user does, it waits for the carrier name that the SCAC looks up before tapping search.
     */
    private static View searchUs(MainActivity main) {
        View form = screenOf(main, UsShipmentFragment.class);
        ((TextView) form.findViewById(R.id.scac_bill_master_edit)).setText("ACMF");
        TextView carrier = form.findViewById(R.id.carrier_name_txt);
        AppRun.waitFor("the carrier name", () -> carrier.getText().length() > 0);
        ((TextView) form.findViewById(R.id.bol_house_edit)).setText("7845120");
        form.findViewById(R.id.search_btn).performClick();
        return screenOf(main, UsShipmentFragmentListItemBasePreview.class);
    }

    private static void openCaTab(MainActivity main) {
        // Clicking the tab and then waiting in screenOf ensures the Canadian form's view exists
        // before it is used.
        main.findViewById(R.id.ca_tab).performClick();
        screenOf(main, CaShipmentFragment.class);
    }

    private static View searchCa(MainActivity main, String pars) {
        openCaTab(main);
        View form = AppRun.screen(main).getView();
        ((TextView) form.findViewById(R.id.pars_cargo_number_edit)).setText(pars);
        form.findViewById(R.id.search_btn).performClick();
        // Waiting for this PARS number in the texts keeps an older Canadian preview, left on top
        // from an earlier search, from being taken for the new one.
        AppRun.waitFor("the preview of " + pars, () -> AppRun.screen(main) instanceof CaShipmentFragmentPreview
                && AppRun.texts(AppRun.screen(main).getView()).contains(pars));
        return AppRun.screen(main).getView();
    }

    private static View screenOf(MainActivity main, Class<? extends Fragment> type) {
        // Both conditions are needed: the fragment can be on top before its view has been created.
        AppRun.waitFor(type.getSimpleName(), () -> type.isInstance(AppRun.screen(main)) && AppRun.screen(main).getView() != null);
        return AppRun.screen(main).getView();
    }

    private static void tapAdd(View preview, String expectedToast) {
        // Clearing old toasts makes the wait see only the one this tap produces.
        ShadowToast.reset();
        preview.findViewById(R.id.add_to_shipment_btn).performClick();
        AppRun.waitFor("the toast " + expectedToast, () -> AppRun.toast() != null);
        assertEquals(expectedToast, AppRun.toast());
    }


    /** Opens the My shipments tab and waits for its rows; returns their titles. */
    private static List<String> myShipments(MainActivity main, int count) {
        // Clicking the tab again reloads the list, even when it is already shown.
        main.findViewById(R.id.shipments_tab).performClick();
        return listedRows(main, count);
    }

    /** Waits for the list on screen to show its loaded rows; returns their titles. */
    private static List<String> listedRows(MainActivity main, int count) {
        // The hidden loader is part of the check, so a count of 0 matches only once loading has
        // ended, not on the empty list shown before it.
        AppRun.waitFor(count + " rows", () -> AppRun.screen(main) instanceof MyShipmentsFragmentList
                && AppRun.screen(main).getView() != null
                && AppRun.screen(main).getView().findViewById(R.id.loader_bar).getVisibility() != View.VISIBLE
                && rows(main).size() == count);
        return rows(main);
    }

    /** The titles of the rows on screen, in list order. */
    private static List<String> rows(MainActivity main) {
        List<String> titles = new ArrayList<>();
        // Returns an empty list while another screen is on top, so waits can poll it during screen
        // changes without failing.
        if (!(AppRun.screen(main) instanceof MyShipmentsFragmentList) || AppRun.screen(main).getView() == null) {
            return titles;
        }
        RecyclerView recycler = AppRun.screen(main).getView().findViewById(R.id.shipments_list);
        // Counts positions until the first one with no bound holder, so only rows laid out on
        // screen are counted.
        for (int i = 0; recycler.findViewHolderForAdapterPosition(i) != null; i++) {
            titles.add(((TextView) rowView(main, i).findViewById(R.id.title_shipment_txt)).getText().toString());
        }
        return titles;
    }

    private static View rowView(MainActivity main, int position) {
        RecyclerView recycler = AppRun.screen(main).getView().findViewById(R.id.shipments_list);
        // The position must have a bound view holder; otherwise findViewHolderForAdapterPosition
        // returns null.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row and waits for the preview it opens. */
    private static View openRow(MainActivity main, int position) {
        // The title is read before the tap, because the list is gone once the preview opens.
        String title = rows(main).get(position);
        rowView(main, position).findViewById(R.id.layout).performClick();
        AppRun.waitFor("the preview of row " + title, () -> AppRun.screen(main) instanceof UsShipmentFragmentListItemBasePreview
                || AppRun.screen(main) instanceof CaShipmentFragmentPreview);
        View preview = AppRun.screen(main).getView();
        // A hidden progressBar1 marks the preview's data as loaded.
        AppRun.waitFor("the preview's data", () -> preview.findViewById(R.id.progressBar1).getVisibility() != View.VISIBLE);
        return preview;
    }

    /** Slides a row open, as a drag to the left does. */
    private static View swipeOpen(View row) {
        ((SwipeLayout) row.findViewById(R.id.item)).setOffset(-row.findViewById(R.id.right_view).getWidth());
        // A negative offset equal to right_view's width slides the row fully open, uncovering
        // remove_linear and forward_linear.
        return row;
    }

    private static void assertFlag(View row, int flag) {
        // Robolectric's shadow records which resource the drawable came from, e.g.
        // R.drawable.icon_flag_us.
        assertEquals(flag, shadowOf(((ImageView) row.findViewById(R.id.en_img)).getDrawable()).getCreatedFromResId());
    }


    /** Answers Yes in the remove confirmation. */
    private static void confirm() {
        // Checking the message first makes confirm fail on any other dialog instead of tapping its
        // Yes.
        assertEquals("Do you want to remove this shipment from My shipments?", AppRun.dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void forwardBy(int button) {
        // The latest dialog is the forward choice offering by_email and by_sms.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    private static void assertMail(Intent chooser, String line) {
        // E-mail goes through a chooser wrapping an ACTION_SEND of type message/rfc822.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("message/rfc822", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains(line));
        // "null" in the body would mean a missing field was printed into the text.
        assertFalse(send.getStringExtra(Intent.EXTRA_TEXT).contains("null"));
    }

    private static void assertSms(Intent sms, String line) {
        // SMS is an ACTION_VIEW whose text travels in the sms_body extra.
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").contains(line));
    }

    /** The listener the list hands its pull-to-refresh; the pull gesture ends in it. */
    private static SwipeRefreshLayout.OnRefreshListener refreshListenerOf(SwipeRefreshLayout layout) {
        try {
            // The listener sits in SwipeRefreshLayout's private mListener field, so it is read by
            // reflection; any reflective failure fails the test as an AssertionError.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            return (SwipeRefreshLayout.OnRefreshListener) listener.get(layout);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static ResultRecord record(String fileNumber, String carrier, String masterBill) {
        // Only the three fields removeSubscription looks at are set; null leaves a field absent.
        ResultRecord record = new ResultRecord();
        record.setFileNum(fileNumber);
        record.setCarrier(carrier);
        record.setMasterBill(masterBill);
        return record;
    }

    private static void subscribeUs(String fileNumber, String scac, String bol) {
        // A US subscription carries the file number, SCAC and BOL; any of them may be null.
        AddSubscription subscription = new AddSubscription();
        subscription.setFileNumber(fileNumber);
        subscription.setSCAC(scac);
        subscription.setBOL(bol);
        subscribe(subscription);
    }

    private static void subscribeCa(String pars) {
        // A Canadian subscription carries only the PARS number.
        AddSubscription subscription = new AddSubscription();
        subscription.setPARSNumber(pars);
        subscribe(subscription);
    }

    /** Stores a subscription for the registered user through the app's own controller. */
    private static void subscribe(AddSubscription subscription) {
        // The token comes from the stored user data, so AppRun.start must run first, as every test
        // here does.
        subscription.setAuthorizationToken(StorageManager.getInstance().readUserData().getAuthorizationToken());
        // AppRun.answer yields "refused" when the controller reports failure, which fails the test
        // here.
        assertNotEquals("the subscription was refused", "refused",
                AppRun.answer("the subscription", done -> LivingstonAwsControllerApi.getInstance().addSubscriptionApiCall(subscription, done)));
    }
}
