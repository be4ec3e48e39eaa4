/*
 * Drives the settings screen and the push messaging service through Robolectric. Each test starts
 * the app with AppRun.start, then opens SettingsActivity from the main screen's settings icon and
 * acts only through real views, dialogs and service callbacks. Results are checked in two places:
 * the profile StorageManager keeps locally, and what the server returns for the stored
 * authorization token. The helpers wait after each action until the stored profile changes or a
 * new toast appears, so a following step never reads a state the earlier request has not reached
 * yet. The default Locale is saved before each test and put back after it, because switching the
 * language changes it for the whole JVM.
 */
package com.talvano.shipmenttracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.talvano.shipmenttracker.activity.MainActivity;
import com.talvano.shipmenttracker.activity.settings.SettingsActivity;
import com.talvano.shipmenttracker.activity.splash.SplashActivity;
import com.talvano.shipmenttracker.fcm.MyFirebaseMessagingService;
import com.talvano.shipmenttracker.fragments.caShipment.CaShipmentFragment;
import com.talvano.shipmenttracker.fragments.usShipment.list.details.UsShipmentFragmentListItemBasePreview;
import com.talvano.shipmenttracker.managers.StorageManager;
import com.talvano.shipmenttracker.server.controllers.LivingstonAwsControllerApi;
import com.talvano.shipmenttracker.server.models.jsonModels.AuthVm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Settings (profile, authorizing an e-mail or phone, notification switches, language, deleting the
 * account, privacy and about) and push notifications, each run from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndPushJobsTest {

    /**
     * Address authorized in several tests and then compared with both the stored profile and the
     * server's copy.
     */
    private static final String EMAIL = "jo@mail.example.com";

    /**
     * JUnit 4 creates a fresh instance for each test method, so every test restores exactly the
     * locale it started with.
     */
    private Locale locale;

    @Before
    public void keepLocale() {
        locale = Locale.getDefault();
    }

    @After
    public void restoreLocale() {
        // LocaleHelper sets the JVM's default locale, which outlives the test.
        Locale.setDefault(locale);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void settingsShowsTheStoredProfile() {
        // The values are authorized on a first screen, and a second SettingsActivity is opened
        // below, so the fields checked must be filled from the stored profile rather than from
        // views the test typed into.
        MainActivity main = AppRun.start();
        SettingsActivity first = settings(main).get();
        authorizeEmail(first, EMAIL);
        pickCountry(first, "France (+33)");
        authorizePhone(first, "612345678");

        SettingsActivity s = settings(main).get();

        assertEquals(EMAIL, text(s, R.id.settings_email_edit));
        // The area code field shows the ISO country code followed by the calling code, so the
        // picked France (+33) entry reads FR +33.
        assertEquals("FR +33", text(s, R.id.settings_area_code_edit));
        assertEquals("612345678", text(s, R.id.settings_mobile_phone_edit));
        // An authorized address or number turns its switch on and enables it; push needs no
        // authorization and is on from the start.
        assertTrue(switchOf(s, R.id.email_switch).isChecked() && switchOf(s, R.id.email_switch).isEnabled());
        assertTrue(switchOf(s, R.id.sms_switch).isChecked() && switchOf(s, R.id.sms_switch).isEnabled());
        assertTrue(switchOf(s, R.id.push_switch).isChecked());
        assertEquals("English", text(s, R.id.language_txt));
    }

    @Test
    public void authorizeAnEmail() {
        MainActivity main = AppRun.start();
        SettingsActivity s = settings(main).get();

        authorizeEmail(s, EMAIL);

        // Once the typed address is the authorized one, the authorize button is no longer VISIBLE
        // (either state other than VISIBLE passes).
        assertNotEquals(View.VISIBLE, s.findViewById(R.id.authorize_email_btn).getVisibility());
        assertTrue(switchOf(s, R.id.email_switch).isEnabled() && switchOf(s, R.id.email_switch).isChecked());
        assertEquals(EMAIL, serverProfile().getEmail());
    }

    @Test
    public void authorizeAPhoneInThePickedCountry() {
        MainActivity main = AppRun.start();
        SettingsActivity s = settings(main).get();

        pickCountry(s, "France (+33)");
        authorizePhone(s, "612345678");

        assertNotEquals(View.VISIBLE, s.findViewById(R.id.authorize_phone_btn).getVisibility());
        // The server keeps the number in international form: the picked calling code +33 in front
        // of the national digits 612345678 gives +33612345678.
        assertEquals("+33612345678", serverProfile().getPhoneNumber());
        assertTrue(serverProfile().isShouldSendSms());
    }

    @Test
    public void switchesTurnNotificationsOffAndOn() {
        MainActivity main = AppRun.start();
        SettingsActivity s = settings(main).get();
        authorizeEmail(s, EMAIL);
        // Both channels are authorized first, so their switches start on and enabled, and each tap
        // below turns exactly one channel off.
        authorizePhone(s, "6502530000");

        // tapSwitch returns only after the stored profile holds the new value, so the server is
        // queried after the switch request has finished.
        tapSwitch(s, R.id.email_switch);
        assertServerSends(false, true, true);
        tapSwitch(s, R.id.sms_switch);
        assertServerSends(false, false, true);
        tapSwitch(s, R.id.push_switch);
        assertServerSends(false, false, false);

        // A new screen must read all three flags as off from the stored profile; tapping each one
        // again turns everything back on.
        SettingsActivity again = settings(main).get();
        assertFalse(switchOf(again, R.id.email_switch).isChecked() || switchOf(again, R.id.sms_switch).isChecked()
                || switchOf(again, R.id.push_switch).isChecked());
        tapSwitch(again, R.id.email_switch);
        tapSwitch(again, R.id.sms_switch);
        tapSwitch(again, R.id.push_switch);
        assertServerSends(true, true, true);
    }

    @Test
    public void changeTheLanguage() {
        MainActivity main = AppRun.start();
        ActivityController<SettingsActivity> controller = settings(main);

        // The language row opens a dialog, and its French entry switches the locale; the activity
        // is re-read through the controller until the screen shows the French word Langue.
        controller.get().findViewById(R.id.language_layout_relative).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.french).performClick();
        AppRun.waitFor("the screen in French", () -> AppRun.texts(controller.get().getWindow().getDecorView()).contains("Langue"));
        SettingsActivity s = controller.get();
        assertEquals("Français", text(s, R.id.language_txt));

        // Navigating up starts MainActivity; building it from that intent shows the French tab
        // title, and a CA search with an unknown PARS number must show the server's not-found
        // message translated.
        navigateUp(s);
        Intent home = shadowOf(s).getNextStartedActivity();
        MainActivity french = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        AppRun.waitFor("the first tab", () -> AppRun.screen(french) != null);
        assertTrue(AppRun.texts(french.getWindow().getDecorView()).contains("Mes expéditions"));

        french.findViewById(R.id.ca_tab).performClick();
        AppRun.waitFor("the CA tab", () -> AppRun.screen(french) instanceof CaShipmentFragment);
        View ca = AppRun.screen(french).getView();
        ((EditText) ca.findViewById(R.id.pars_cargo_number_edit)).setText("ZZZ0000000000");
        ca.findViewById(R.id.search_btn).performClick();
        AppRun.waitFor("the server's answer", () -> AppRun.dialogMessage() != null);
        assertEquals("Aucune expédition trouvée pour ce numéro PARS.", AppRun.dialogMessage());
    }

    @Test
    public void deleteMyAccount() {
        // The token reaches the service before start, so the first registration carries it; the
        // registration made after the deletion must carry the same token.
        handTokenToTheService("fcm-token-delete");
        MainActivity main = AppRun.start();
        // Kept so the server can be queried with the old token once the account is gone.
        String oldUser = StorageManager.getInstance().readUserData().getAuthorizationToken();
        SettingsActivity s = settings(main).get();

        s.findViewById(R.id.delete_account_layout_relative).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog deletes the account, clears the stored user and starts
        // SplashActivity, which is awaited through the activity's shadow.
        AppRun.waitFor("the splash screen", () -> shadowOf(s).peekNextStartedActivity() != null);
        Intent splashIntent = shadowOf(s).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        assertNull(StorageManager.getInstance().readUserData());

        // Running the splash screen registers a new user with a different authorization token but
        // the same FCM token.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        AppRun.waitFor("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        AuthVm newUser = StorageManager.getInstance().readUserData();
        assertNotEquals(oldUser, newUser.getAuthorizationToken());
        assertEquals("fcm-token-delete", newUser.getToken());
        // Asking the server with the old token returns the error message User not found, so the
        // old profile was removed.
        assertEquals("User not found", serverProfile(oldUser).getErrorMessage());
    }

    @Test
    public void privacyAndAboutOpenTheirPages() {
        MainActivity main = AppRun.start();
        SettingsActivity s = settings(main).get();

        // getNextStartedActivity removes the intent it returns, so the second call after the about
        // click returns the about intent, not the privacy one.
        s.findViewById(R.id.privacy_relative).performClick();
        Intent privacy = shadowOf(s).getNextStartedActivity();
        s.findViewById(R.id.about_relative).performClick();
        Intent about = shadowOf(s).getNextStartedActivity();

        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Uri.parse("https://www.tracker.example/privacy"), privacy.getData());
        assertEquals(Intent.ACTION_VIEW, about.getAction());
        assertEquals(Uri.parse("https://www.tracker.example/about"), about.getData());
    }

    @Test
    public void aPushWhileTheAppIsOpenIsShownOnTheMainScreen() {
        MainActivity main = AppRun.start();

        // push calls onMessageReceived directly on a freshly set-up service; with the app in the
        // foreground, the text must appear in a dialog on the main screen and no system
        // notification may be posted.
        push("Shipment 123-4567890 released");

        AppRun.waitFor("the message", () -> AppRun.dialogMessage() != null);
        assertEquals("Shipment 123-4567890 released", AppRun.dialogMessage());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void theFcmTokenReachesTheRegistration() {
        // onNewToken runs before the app starts, so the registration made at start sends this
        // token, and the server answers with a non-null Arn for it.
        handTokenToTheService("fcm-token-1");

        AppRun.start();

        AuthVm user = serverProfile();
        assertEquals("fcm-token-1", user.getToken());
        assertNotNull(user.getArn());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void badlyFormedEmailOrPhoneShowsTheCodesMessage() {
        MainActivity main = AppRun.start();
        SettingsActivity s = settings(main).get();

        // One malformed address goes through the button and the other through the keyboard's Done
        // action; the toast count reaching 2 shows that both paths validate.
        setText(s, R.id.settings_email_edit, "jo@mail");
        s.findViewById(R.id.authorize_email_btn).performClick();
        assertEquals("Please enter a valid e-mail address.", AppRun.toast());
        setText(s, R.id.settings_email_edit, "jo.mail.example.com");
        ((EditText) s.findViewById(R.id.settings_email_edit)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Please enter a valid e-mail address.", AppRun.toast());

        // The same two paths for the phone: 12345 and 1 are both refused, and the toast count
        // rises to 4.
        setText(s, R.id.settings_mobile_phone_edit, "12345");
        s.findViewById(R.id.authorize_phone_btn).performClick();
        assertEquals("Please enter a valid phone number.", AppRun.toast());
        setText(s, R.id.settings_mobile_phone_edit, "1");
        ((EditText) s.findViewById(R.id.settings_mobile_phone_edit)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("Please enter a valid phone number.", AppRun.toast());

        // Nothing refused reached the server: its profile still holds neither an e-mail address
        // nor a phone number.
        AuthVm held = serverProfile();
        assertNull(held.getEmail());
        assertNull(held.getPhoneNumber());
    }

    @Test
    public void thePhoneKeepsOneFormOnEveryPath() {
        MainActivity main = AppRun.start();
        SettingsActivity s = settings(main).get();

        // the picker's default country
        authorizePhone(s, "6502530000");
        // With no country picked, the number is stored as +1 followed by the ten national digits.
        assertEquals("+16502530000", serverProfile().getPhoneNumber());

        // a stored phone: its country comes from the profile
        SettingsActivity again = settings(main).get();
        // The second screen takes its country from the stored +1 number, and the new number
        // replaces the old one on the server.
        authorizePhone(again, "6502530001");
        assertEquals("+16502530001", serverProfile().getPhoneNumber());

        // the SMS switch names the phone as authorization did
        tapSwitch(again, R.id.sms_switch);
        // The server turns SMS off only when the number the switch sends matches the authorized
        // number, so a false flag shows that both calls used the same form.
        assertFalse(serverProfile().isShouldSendSms());
    }

    @Test
    public void aRefusedSwitchChangeGoesBackWithoutTheOppositeRequest() {
        MainActivity main = AppRun.start();
        SettingsActivity s = settings(main).get();
        authorizeEmail(s, EMAIL);
        authorizePhone(s, "6502530000");

        // e-mail off refused (another address in the field): back on, and no e-mail on request
        setText(s, R.id.settings_email_edit, "other@mail.example.com");
        // performClick is used instead of tapSwitch, because tapSwitch would wait for a stored
        // change that a refused request never makes.
        switchOf(s, R.id.email_switch).performClick();
        AppRun.waitFor("the e-mail switch back on", () -> switchOf(s, R.id.email_switch).isChecked());
        // The authorized address goes back into the field so later requests carry it again.
        setText(s, R.id.settings_email_edit, EMAIL);

        // SMS on refused (another number in the field): back off, and no SMS off request
        tapSwitch(s, R.id.sms_switch);
        setText(s, R.id.settings_mobile_phone_edit, "6502530009");
        switchOf(s, R.id.sms_switch).performClick();
        AppRun.waitFor("the SMS switch back off", () -> !switchOf(s, R.id.sms_switch).isChecked());
        setText(s, R.id.settings_mobile_phone_edit, "6502530000");

        // Waits 1.5 seconds of wall-clock time so that any late opposite request would already
        // have reached the server before the checks.
        idle(1500);
        assertTrue(switchOf(s, R.id.email_switch).isChecked());
        assertFalse(switchOf(s, R.id.sms_switch).isChecked());
        assertServerSends(true, false, true);
    }

    @Test
    public void aStoredPhoneThePhoneLibraryCannotReadLeavesTheScreenWorking() {
        MainActivity main = AppRun.start();
        // a number with a calling code the library does not know, authorized on another device
        AuthVm phone = new AuthVm();
        // The request carries the stored user's token, so the unreadable number is attached to
        // this same profile on the server.
        phone.setAuthorizationToken(StorageManager.getInstance().readUserData().getAuthorizationToken());
        phone.setPhoneNumber("+999123456789");
        // The request must be answered with an AuthVm before settings is opened.
        assertTrue(AppRun.answer("the phone authorized", done -> LivingstonAwsControllerApi.getInstance().authorizeEmailOrPhoneCallApi(phone, done)) instanceof AuthVm);

        // With that number stored, the screen must still load its profile, and the e-mail switch
        // must still change the server's flag.
        SettingsActivity s = settings(main).get();
        authorizeEmail(s, EMAIL);
        tapSwitch(s, R.id.email_switch);
        assertServerSends(false, true, true);
    }

    @Test
    @Config(qualifiers = "es")
    public void onASpanishDeviceAUsPreviewShowsItsLatestStatus() {
        // The config qualifier runs the app with Spanish resources; the preview's status line must
        // still contain the server's timestamp in the same digits and order.
        MainActivity main = AppRun.start();
        View form = AppRun.screen(main).getView();
        form.findViewById(R.id.ocean_btn).performClick();
        ((EditText) form.findViewById(R.id.scac_bill_master_edit)).setText("OCNL2025118845");
        ((EditText) form.findViewById(R.id.bol_house_edit)).setText("HB-55101");
        form.findViewById(R.id.search_btn).performClick();

        AppRun.waitFor("the preview", () -> AppRun.screen(main) instanceof UsShipmentFragmentListItemBasePreview
                && AppRun.texts(AppRun.screen(main).getView()).contains("T42-0457001-2"));
        String status = ((TextView) AppRun.screen(main).getView().findViewById(R.id.entry_summary_filed)).getText().toString();
        assertTrue(status, status.contains("03/10/2025 09:30:00"));
    }

    @Test
    public void aPushIsANotificationInTheBackgroundAndNothingWhenPushIsOff() {
        MainActivity main = AppRun.start();
        // A single process entry for the app's package with cached importance makes the app look
        // backgrounded to ActivityManager, so the push becomes a notification rather than a
        // dialog.
        ActivityManager activityManager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), 1, new String[] {RuntimeEnvironment.getApplication().getPackageName()});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(activityManager).setProcesses(Collections.singletonList(process));

        push("Shipment 123-4567890 released");

        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        assertEquals("Shipment 123-4567890 released", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The idle wait gives a dialog time to appear; none may.
        idle(200);
        assertNull(AppRun.dialogMessage());

        // Back in the foreground with push switched off, a second push may add neither a
        // notification nor a dialog, so the count stays at 1.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        SettingsActivity s = settings(main).get();
        tapSwitch(s, R.id.push_switch);
        push("Shipment 123-4567890 on hold");
        idle(200);
        assertEquals(1, notifications().size());
        assertNull(AppRun.dialogMessage());
    }

    // ------------------------------------------------------------------ helpers

    /** Taps the settings icon and opens the screen it starts, once the profile has loaded. */
    private static ActivityController<SettingsActivity> settings(MainActivity main) {
        main.findViewById(R.id.settings_icon).performClick();
        // The intent MainActivity started is built into a real SettingsActivity; setup drives it
        // through create, start and resume.
        ActivityController<SettingsActivity> controller =
                Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        AppRun.waitFor("the profile", () -> controller.get().findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        return controller;
    }

    /**
     * Records the toast count first, then waits until either the stored address equals the typed
     * one or a new toast shows, so a refused address fails on the assertion instead of waiting
     * forever.
     */
    private static void authorizeEmail(SettingsActivity s, String email) {
        setText(s, R.id.settings_email_edit, email);
        int toasts = ShadowToast.shownToastCount();
        s.findViewById(R.id.authorize_email_btn).performClick();
        AppRun.waitFor("the e-mail authorized", () -> email.equals(StorageManager.getInstance().readUserData().getEmail())
                || ShadowToast.shownToastCount() > toasts);
        assertEquals(email, StorageManager.getInstance().readUserData().getEmail());
    }

    /**
     * The stored number is matched by its ending, because it has the calling code in front (+1 and
     * then 6502530000). Any new toast fails the final check, even if a number was stored.
     */
    private static void authorizePhone(SettingsActivity s, String national) {
        setText(s, R.id.settings_mobile_phone_edit, national);
        int toasts = ShadowToast.shownToastCount();
        s.findViewById(R.id.authorize_phone_btn).performClick();
        AppRun.waitFor("the phone authorized", () -> {
            String phone = StorageManager.getInstance().readUserData().getPhoneNumber();
            return (phone != null && phone.endsWith(national)) || ShadowToast.shownToastCount() > toasts;
        });
        assertEquals("no message", toasts, ShadowToast.shownToastCount());
    }

    /** Opens the country picker and taps the country, as the user does. */
    private static void pickCountry(SettingsActivity s, String item) {
        s.findViewById(R.id.settings_area_code_edit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        // Matches the whole label, such as France (+33), and clicks the item at that index; if no
        // label matches, an AssertionError names the missing item.
        for (int i = 0; i < items.length; i++) {
            if (items[i].toString().equals(item)) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no " + item + " in the picker");
    }

    /** Taps a switch and waits until the stored profile takes the change the server accepted. */
    private static void tapSwitch(SettingsActivity s, int id) {
        Switch sw = switchOf(s, id);
        // The target state is read before the click as the opposite of the current check.
        boolean on = !sw.isChecked();
        sw.performClick();
        AppRun.waitFor("the switch change accepted", () -> {
            AuthVm u = StorageManager.getInstance().readUserData();
            // The profile flag is chosen by switch id; any id other than the e-mail and SMS
            // switches reads the push flag.
            return (id == R.id.email_switch ? u.isShouldSendEmail() : id == R.id.sms_switch ? u.isShouldSendSms() : u.isShouldSendPush()) == on;
        });
    }

    private static void assertServerSends(boolean email, boolean sms, boolean push) {
        // Reads the server's profile rather than the stored one; each assertion is labelled with
        // the channel it checks.
        AuthVm held = serverProfile();
        assertEquals("e-mail", email, held.isShouldSendEmail());
        assertEquals("SMS", sms, held.isShouldSendSms());
        assertEquals("push", push, held.isShouldSendPush());
    }

    /** What the server holds for the stored user (authorization/findauthorization). */
    private static AuthVm serverProfile() {
        return serverProfile(StorageManager.getInstance().readUserData().getAuthorizationToken());
    }

    private static AuthVm serverProfile(String authorizationToken) {
        // The request carries only the token. The answer is cast to AuthVm, so an answer of
        // another non-null type raises ClassCastException.
        AuthVm request = new AuthVm();
        request.setAuthorizationToken(authorizationToken);
        return (AuthVm) AppRun.answer("findauthorization", done -> LivingstonAwsControllerApi.getInstance().findAuthorizationCallApi(request, done));
    }

    /** The host hands the service a new token. */
    private static void handTokenToTheService(String token) {
        // setupService builds and creates a new service instance on each call, and onNewToken is
        // invoked on it directly.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken(token);
    }

    /** The host hands the service a data message with the text under "default". */
    private static void push(String text) {
        // Only the data map is set, with the text under the key default; no notification payload
        // is attached.
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("x@fcm.googleapis.com").addData("default", text).build());
    }

    private static List<Notification> notifications() {
        // Returns every notification posted through the NotificationManager, read from its shadow.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }


    private static void navigateUp(SettingsActivity s) {
        // Clicks the first ImageButton among the toolbar's children, which is the up button; with
        // none, an AssertionError is raised.
        androidx.appcompat.widget.Toolbar toolbar = s.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof android.widget.ImageButton) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no up button");
    }


    private static Switch switchOf(SettingsActivity s, int id) {
        // The generic findViewById result is assigned to Switch, so an id of any other view type
        // raises ClassCastException.
        return s.findViewById(id);
    }

    private static String text(SettingsActivity s, int id) {
        // Reads the text of any TextView subclass, including the EditText fields.
        return ((TextView) s.findViewById(id)).getText().toString();
    }

    private static void setText(SettingsActivity s, int id, String text) {
        ((EditText) s.findViewById(id)).setText(text);
    }

    private static void idle(long ms) {
        // Counts wall-clock time, so the wait lasts at least ms milliseconds however fast the
        // condition is checked.
        long end = System.currentTimeMillis() + ms;
        AppRun.waitFor("time to pass", () -> System.currentTimeMillis() > end);
    }
}
