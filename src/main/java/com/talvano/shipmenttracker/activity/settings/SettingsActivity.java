/*
 * Runs the settings screen where a signed-in user picks the app language, authorizes an email
 * address and a phone number, switches push, email and SMS notifications on or off, deletes the
 * account, and opens the privacy and about pages. The activity is the View half of
 * SettingsActivityPresenter: user actions are forwarded to the presenter, and results come back
 * through the overridden callbacks, which redraw views or undo a switch. setData fills the views
 * from stored user data and can run more than once. code_country holds the dialing prefix that
 * setData and the country picker keep up to date, and every phone request is built from it. A
 * non-null view tag on a switch marks a setChecked made by code, so its listener sends nothing.
 */
package com.talvano.shipmenttracker.activity.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvano.shipmenttracker.R;
import com.talvano.shipmenttracker.ShipmentTrackerApp;
import com.talvano.shipmenttracker.activity.MainActivity;
import com.talvano.shipmenttracker.activity.base.BaseActivity;
import com.talvano.shipmenttracker.activity.splash.SplashActivity;
import com.talvano.shipmenttracker.fragments.manager.FragmentSetter;
import com.talvano.shipmenttracker.managers.StorageManager;
import com.talvano.shipmenttracker.managers.ToastManager;
import com.talvano.shipmenttracker.server.models.jsonModels.AuthVm;
import com.talvano.shipmenttracker.utils.DeviceUtil;
import com.talvano.shipmenttracker.utils.EmailUtil;
import com.talvano.shipmenttracker.utils.LocaleHelper;
import com.talvano.shipmenttracker.utils.LogUtil;
import com.rilixtech.Country;
import com.rilixtech.CountryCodePicker;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

/**
 * Implements the presenter's View contract, so the presenter drives this screen only through the
 * public callbacks below, and every click is sent back to it through settingsActivityPresenter.
 */
public class SettingsActivity extends BaseActivity implements SettingsActivityPresenter.View {

    /**
     * Tag passed to LogUtil with each exception this activity logs.
     */
    public static final String TAG = "SettingsActivity";

    // UI Binding
    @BindView(R.id.authorize_email_btn)
    Button authorize_email_btn;
    /**
     * The bound fields are null until ButterKnife.bind runs in onCreate, so no method that touches
     * views may run before that.
     */
    @BindView(R.id.delete_account_layout_relative)
    RelativeLayout delete_account_layout_relative;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.versionTxt)
    TextView versionTxt;
    @BindView(R.id.language_txt)
    TextView language_txt;
    @BindView(R.id.language_layout_relative)
    RelativeLayout language_layout_relative;
    @BindView(R.id.authorize_phone_btn)
    Button authorize_phone_btn;
    @BindView(R.id.phone_title)
    TextView phone_title;
    /**
     * The sms, email and push switches use their view tag as a mute flag: while it is non-null,
     * their change listeners return at once and send no request.
     */
    @BindView(R.id.sms_switch)
    Switch sms_switch;
    @BindView(R.id.sms_notifications_relative)
    RelativeLayout sms_notifications_relative;
    @BindView(R.id.email_switch)
    Switch email_switch;
    @BindView(R.id.email_notifications_relative)
    RelativeLayout email_notifications_relative;
    @BindView(R.id.push_switch)
    Switch push_switch;
    /**
     * The country picker gives the default dialing code for profiles with no phone, and the region
     * used to parse a stored number.
     */
    @BindView(R.id.settings_area_code_edit)
    CountryCodePicker settings_area_code_edit;
    @BindView(R.id.settings_email_edit)
    EditText settings_email_edit;
    @BindView(R.id.settings_mobile_phone_edit)
    AppCompatEditText settings_mobile_phone_edit;
    @BindView(R.id.progressBar1)
    ProgressBar progressBar1;
    @BindView(R.id.privacy_relative)
    RelativeLayout privacy_relative;
    @BindView(R.id.about_relative)
    RelativeLayout about_relative;

    /**
     * Dialing prefix with a leading "+", for example "+33". It is set by setData and by the
     * picker's country listener, and is joined to the national digits to form the full phone
     * number.
     */
    private String code_country;
    /**
     * Full number built by the last Done press or authorize tap, e.g. "+33" + "612345678" gives
     * "+33612345678". It is read only right after it is built.
     */
    private String formattedNumber;

    // Presenter Object
    private SettingsActivityPresenter settingsActivityPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Must come before the presenter is set up and setLayout is called, because setLayoutData
        // reads the bound views.
        ButterKnife.bind(SettingsActivity.this);

        //Setup Presenter
        settingsActivityPresenter = new SettingsActivityPresenter(SettingsActivity.this);

        //Set Layout
        settingsActivityPresenter.setLayout();

        // Runs after the layout is built. On success the presenter calls
        // findAuthorizationSuccessRefreshData, which runs setData again with whatever user data is
        // stored by then.
        settingsActivityPresenter.findAuthorization();
    }


    /**
     * The message argument is ignored. Only the spinner's visibility changes.
     */
    @Override
    public void showProgressBar(String message) {
        progressBar1.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        progressBar1.setVisibility(View.GONE);
    }

    @Override
    public void findAuthorizationSuccessRefreshData() {
        setData();
    }

    /**
     * Updates the label, then recreate() rebuilds the activity so every string reloads in the new
     * locale. An unknown code leaves the label as it was, and the onCreate that follows sets it
     * again through setData.
     */
    @Override
    public void refreshAfterChangeLanguage(String lang_code) {

        if (lang_code.equalsIgnoreCase("en")) {
            language_txt.setText(getString(R.string.settings_lang_english));
        } else if (lang_code.equalsIgnoreCase("fr")) {
            language_txt.setText(getString(R.string.settings_lang_french));
        } else if (lang_code.equalsIgnoreCase("es")) {
            language_txt.setText(getString(R.string.settings_lang_spanish));
        }
        recreate();
    }

    /**
     * Finishes this screen and clears the fragment stack. It then starts MainActivity with
     * NEW_TASK, CLEAR_TOP and CLEAR_TASK, so the task is emptied and Back cannot return to
     * settings.
     */
    @Override
    public void navigateBackToHomeScreen() {
        finish();

        FragmentSetter.getInstance(this).clearStack();

        Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * All setup sits in one try block. If any line throws, the exception is logged and every step
     * after it is skipped, so later listeners would not be attached.
     */
    @Override
    public void setLayoutData() {
        try {

            versionTxt.setText("2.4.0");

            // Attaches click listeners to both authorize buttons at the start. After that,
            // setAuthorizeButton removes them while a request is pending and adds them back on
            // failure.
            setAuthorizeButton(true, AUTH_TYPE.AUTH_PHONE);
            setAuthorizeButton(true, AUTH_TYPE.AUTH_EMAIL);

            //setup tool bar
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //Back navigation
                    settingsActivityPresenter.clickBackNavigation();

                }
            });

            // SRC_ATOP paints black over the icon's opaque pixels only, so the arrow keeps its
            // shape and takes the black color.
            if (toolbar != null) {
                Drawable drawable = toolbar.getNavigationIcon();
                if (drawable != null) {
                    drawable.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_ATOP);
                }
            }

            // Runs before the switch listeners are attached, so the first fill triggers no
            // requests. It also sets code_country before any phone handler below can read it.
            setData();

            settings_area_code_edit.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {

                @Override
                public void onCountrySelected(Country selectedCountry) {
                    // getPhoneCode has no "+", so it is added to keep code_country in the form
                    // setData gives it. code_country is then used as a plain prefix, code_country
                    // + national number, both when the user presses Done in the phone field and
                    // when the authorize button is tapped.
                    code_country = "+" + selectedCountry.getPhoneCode();
                }
            });

            // Asks the presenter to show the language choice. The presenter answers through
            // showLanguageDialogView.
            language_layout_relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //Language Dialog
                    settingsActivityPresenter.openLanguageDialog();

                }
            });

            // Account deletion is confirmed here in a local dialog before the presenter is
            // involved.
            delete_account_layout_relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //Delete Account Dialog
                    deleteAccountDialog();

                }
            });

            privacy_relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //Navigate to Privacy Page
                    settingsActivityPresenter.openPrivacyStatements(SettingsActivity.this);

                }
            });

            about_relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //Navigate to About Page
                    settingsActivityPresenter.openAbout(SettingsActivity.this);

                }
            });


            // Turning the switch off sends a deactivate request and turning it on sends a
            // reactivate request, each with the trimmed email, a null phone and the current push
            // state. If the request fails, the presenter calls the matching email failure
            // callback, which flips the switch back.
            email_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (buttonView.getTag() != null) {
                        return;
                    }

                    if (!isChecked) {
                        //Deactivate
                        settingsActivityPresenter.deactivatePhoneOrEmailOrPush(settings_email_edit.getText().toString().trim(), null, push_switch.isChecked());
                    } else {
                        //reactivate
                        settingsActivityPresenter.reactivatePhoneOrEmailOrPush(settings_email_edit.getText().toString().trim(), null, push_switch.isChecked());

                    }
                }
            });


            sms_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (buttonView.getTag() != null) {
                        return;
                    }

                    // Sends the phone with a null email, together with the current push state. The
                    // phone is code_country + national number, as authorization sent it.
                    if (!isChecked) {
                        //Deactivate
                        settingsActivityPresenter.deactivatePhoneOrEmailOrPush(null, code_country + settings_mobile_phone_edit.getText().toString().trim(), push_switch.isChecked());
                    } else {
                        //reactivate
                        settingsActivityPresenter.reactivatePhoneOrEmailOrPush(null, code_country + settings_mobile_phone_edit.getText().toString().trim(), push_switch.isChecked());

                    }
                }
            });

            // Both paths send a null email and a null phone. The third argument reads push_switch
            // itself, which already matches isChecked here, so deactivate sends false and
            // reactivate sends true.
            push_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (buttonView.getTag() != null) {
                        return;
                    }

                    if (!isChecked) {
                        //Deactivate
                        settingsActivityPresenter.deactivatePhoneOrEmailOrPush(null, null, push_switch.isChecked());
                    } else {
                        //reactivate
                        settingsActivityPresenter.reactivatePhoneOrEmailOrPush(null, null, push_switch.isChecked());

                    }
                }
            });

            //Accept Email

            settings_email_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only IME_ACTION_DONE is handled. Returning true then consumes the action, so
                    // TextView's own Done handling does not run, and all other actions return
                    // false and pass through.
                    boolean handled = false;
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // A blank or malformed address only shows a toast. A valid one is sent
                        // with a null phone, which makes it an email-only authorization. Unlike
                        // the button, this path leaves the email button's listener in place.
                        if (!settings_email_edit.getText().toString().trim().isEmpty() && EmailUtil.isEmailValid(settings_email_edit.getText().toString().trim())) {
                            settingsActivityPresenter.authorizeEmailPhone(settings_email_edit.getText().toString().trim(), null);
                        } else {
                            //In valid Format so Show Error Message
                            ToastManager.showToast(getString(R.string.register_alert_bad_email_format), ToastManager.ERROR);
                        }
                        handled = true;
                    }
                    return handled;
                }
            });


            //Accept Phone

            settings_mobile_phone_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    boolean handled = false;

                    if (actionId == EditorInfo.IME_ACTION_DONE) {


                        // With no prefix, no number can be built, so the same format error is
                        // shown as for bad digits.
                        if (code_country != null && !code_country.isEmpty()) {

                            String phoneNational = settings_mobile_phone_edit.getText().toString();

                            formattedNumber = code_country + phoneNational;

                            // The national part must be at least two characters long and pass
                            // DeviceUtil's check against the picker. For example, "+33" with "6"
                            // is rejected with a toast, and "+33" with "612345678" sends the email
                            // text together with "+33612345678".
                            if (phoneNational.length() > 1 && DeviceUtil.getInstance().isValidPhoneFormat(formattedNumber, settings_area_code_edit, SettingsActivity.this)) {
                                //valid
                                settingsActivityPresenter.authorizeEmailPhone(settings_email_edit.getText().toString().trim(), formattedNumber);
                            } else {
                                //In valid Format so Show Error Message
                                ToastManager.showToast(getString(R.string.register_alert_bad_phone_format), ToastManager.ERROR);
                            }
                        } else {
                            //In valid Format so Show Error Message
                            ToastManager.showToast(getString(R.string.register_alert_bad_phone_format), ToastManager.ERROR);
                        }

                        handled = true;

                    }

                    return handled;

                }
            });


        } catch (Exception e) {
            //Log Exception
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "setLayout ", e);
        }
    }

    /**
     * Fills the screen in four steps: the language label, the switch states, the authorized and
     * unauthorized look of each channel, and then the phone fields with code_country. When no user
     * data is stored, only the label and the default prefix are set.
     */
    private void setData() {

        //Get Language
        if (LocaleHelper.getLanguage(ShipmentTrackerApp.getInstance().getApplicationContext()) != null) {

            String lang_code = LocaleHelper.getLanguage(ShipmentTrackerApp.getInstance().getApplicationContext());
            if (lang_code.equalsIgnoreCase("en")) {
                language_txt.setText(getString(R.string.settings_lang_english));
            } else if (lang_code.equalsIgnoreCase("fr")) {
                language_txt.setText(getString(R.string.settings_lang_french));
            } else if (lang_code.equalsIgnoreCase("es")) {
                language_txt.setText(getString(R.string.settings_lang_spanish));
            }

        } else {
            language_txt.setText(getString(R.string.settings_lang_english));
        }


        //Show Data
        AuthVm authVm = StorageManager.getInstance().readUserData();


        if (authVm != null) {
            settings_email_edit.setText(authVm.getEmail());

            // Tags go on before setChecked and come off after it. Without them, the second run of
            // this method, when the listeners are already attached, would send a deactivate or
            // reactivate request for each switch that changes.
            push_switch.setTag("Ignore");
            email_switch.setTag("Ignore");
            sms_switch.setTag("Ignore");


            push_switch.setChecked(authVm.isShouldSendPush());
            email_switch.setChecked(authVm.isShouldSendEmail());
            sms_switch.setChecked(authVm.isShouldSendSms());


            push_switch.setTag(null);
            email_switch.setTag(null);
            sms_switch.setTag(null);


        }


        // An authorized channel hides its button, using INVISIBLE so the space stays, and enables
        // its switch and row at full opacity. An unauthorized channel shows the button and
        // disables the switch, with the row dimmed to 0.3 so it is visibly off.
        if (authVm != null) {
            //Change Accordingly
            if (authVm.isEmailIsAuthorized()) {
                authorize_email_btn.setVisibility(View.INVISIBLE);
                email_switch.setEnabled(true);
                email_notifications_relative.setEnabled(true);
                email_notifications_relative.setAlpha(1f);
            } else {
                authorize_email_btn.setVisibility(View.VISIBLE);
                email_switch.setEnabled(false);
                email_notifications_relative.setEnabled(false);
                email_notifications_relative.setAlpha(0.3f);
            }

            if (authVm.isPhoneNumberIsAuthorized()) {
                authorize_phone_btn.setVisibility(View.INVISIBLE);
                sms_switch.setEnabled(true);
                sms_notifications_relative.setEnabled(true);
                sms_notifications_relative.setAlpha(1f);
            } else {
                authorize_phone_btn.setVisibility(View.VISIBLE);
                sms_switch.setEnabled(false);
                sms_notifications_relative.setEnabled(false);
                sms_notifications_relative.setAlpha(0.3f);
            }

        }


        if (authVm != null) {
            // Phone number variable
            String phoneNumber = authVm.getPhoneNumber();

            // check if value not null or not empty
            if (phoneNumber != null && (!phoneNumber.isEmpty())) {

                // The picker's region is used only when the stored number has no "+" prefix. For
                // example, "+33612345678" parses to country code 33 and national number 612345678.
                PhoneNumberUtil phoneUtil = PhoneNumberUtil.createInstance(this);

                Phonenumber.PhoneNumber numberProto = null;
                try {
                    numberProto = phoneUtil.parse(authVm.getPhoneNumber(), DeviceUtil.getInstance().getCountryCodeRegion(settings_area_code_edit));
                } catch (NumberParseException e) {
                    e.printStackTrace();
                }

                // If parse threw, numberProto is still null: the picker keeps its default country,
                // as for a profile with no phone, and the rest of the setup goes on.
                if (numberProto == null) {
                    code_country = settings_area_code_edit.getDefaultCountryCodeWithPlus();
                    return;
                }
                int countryCode = numberProto.getCountryCode();
                long nationalNumber = numberProto.getNationalNumber();

                // country picker setCountryForPhoneCode
                settings_area_code_edit.setCountryForPhoneCode(countryCode);
                // The prefix is rebuilt from the parsed country code, so it matches the stored
                // number even when the picker would have shown another default.
                code_country = "+" + countryCode;
                // phone edit text setText
                settings_mobile_phone_edit.setText(String.valueOf(nationalNumber));

            } else {

                // get default country code
                code_country = settings_area_code_edit.getDefaultCountryCodeWithPlus();

            }

        } else {

            // No stored user at all: only the default prefix is set, and all other views keep
            // their layout defaults.
            code_country = settings_area_code_edit.getDefaultCountryCodeWithPlus();

        }
    }

    /**
     * With true, a click listener is attached to the chosen button. With false, the listener is
     * removed, so repeated taps do nothing while a request is pending. The failure callbacks call
     * this again with true so the user can retry, while the success callbacks hide the button.
     */
    private void setAuthorizeButton(boolean shouldAuthorize, AUTH_TYPE auth_type) {

        if (auth_type == AUTH_TYPE.AUTH_PHONE) {

            if (shouldAuthorize) {

                authorize_phone_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Uses the same checks as the phone field's Done action: a prefix must
                        // exist, and the national part must be at least two characters long and
                        // pass DeviceUtil's format check.
                        if (code_country != null && !code_country.isEmpty()) {

                            String phoneNational = settings_mobile_phone_edit.getText().toString();

                            formattedNumber = code_country + phoneNational;

                            if (phoneNational.length() > 1 && DeviceUtil.getInstance().isValidPhoneFormat(formattedNumber, settings_area_code_edit, SettingsActivity.this)) {
                                //valid


                                //Click on it now disable button from Clicking
                                setAuthorizeButton(false, AUTH_TYPE.AUTH_PHONE);

                                // The listener was removed just before this call, so until
                                // authorizePhoneFailure attaches it again, only one phone request
                                // can be in flight from this button.
                                settingsActivityPresenter.authorizeEmailPhone(settings_email_edit.getText().toString().trim(), formattedNumber);

                            } else {
                                //In valid Format so Show Error Message
                                ToastManager.showToast(getString(R.string.register_alert_bad_phone_format), ToastManager.ERROR);
                            }
                        } else {
                            //In valid Format so Show Error Message
                            ToastManager.showToast(getString(R.string.register_alert_bad_phone_format), ToastManager.ERROR);
                        }


                    }
                });

            } else {

                //remove the onclick
                authorize_phone_btn.setOnClickListener(null);

            }

        } else {


            if (shouldAuthorize) {

                authorize_email_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Acts only while the button is enabled. The listener is removed before
                        // the request is sent, so a second tap does nothing until
                        // authorizeEmailFailure restores it.
                        if (authorize_email_btn.isEnabled()) {

                            if (!settings_email_edit.getText().toString().trim().isEmpty() && EmailUtil.isEmailValid(settings_email_edit.getText().toString().trim())) {
                                setAuthorizeButton(false, AUTH_TYPE.AUTH_EMAIL);
                                settingsActivityPresenter.authorizeEmailPhone(settings_email_edit.getText().toString().trim(), null);
                            } else {
                                //In valid Format so Show Error Message
                                ToastManager.showToast(getString(R.string.register_alert_bad_email_format), ToastManager.ERROR);
                            }


                        }

                    }
                });

            } else {

                //remove the onclick
                authorize_email_btn.setOnClickListener(null);

            }

        }
    }

    /**
     * The dialog is cancelable, and No simply dismisses it. Yes starts the deletion, whose result
     * comes back through deleteAccountSuccess or deleteAccountFailure.
     */
    private void deleteAccountDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.account_remove_confirm));
        builder.setCancelable(true);

        builder.setNegativeButton(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                //Delete the Account
                settingsActivityPresenter.deleteUserAccount();


            }
        });

        final AlertDialog alert = builder.create();

        alert.show();

    }

    /**
     * The dialog is shown first, and its three entries are then wired to send the language codes
     * "en", "fr" and "es", each closing the dialog after the call. If the dialog layout lacks one
     * of the ids, that entry's view is null, and the resulting exception is caught and logged.
     */
    @Override
    public void showLanguageDialogView() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.languages_dialog);
            dialog.show();
            final TextView english = dialog.findViewById(R.id.english);
            final TextView french = dialog.findViewById(R.id.french);
            final TextView spanish = dialog.findViewById(R.id.spanish);


            english.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    settingsActivityPresenter.setLocaleLanguage("en", SettingsActivity.this);
                    dialog.dismiss();
                }
            });

            french.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    settingsActivityPresenter.setLocaleLanguage("fr", SettingsActivity.this);
                    dialog.dismiss();
                }
            });

            spanish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    settingsActivityPresenter.setLocaleLanguage("es", SettingsActivity.this);
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            //Log Exception
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "openLanguageDialog ", e);
        }


    }

    @Override
    public void deactivateEmailSwitchFailure() {

        // The deactivate request failed, so the switch is put back on. The tag keeps this
        // setChecked from reaching the listener as a user change.
        email_switch.setTag("Ignore");
        email_switch.setChecked(true);
        email_switch.setTag(null);
    }

    @Override
    public void reactivateEmailSwitchFailure() {
        // The reactivate request failed, so the switch is turned back off, tagged as in
        // deactivateEmailSwitchFailure.
        email_switch.setTag("Ignore");
        email_switch.setChecked(false);
        email_switch.setTag(null);
    }

    @Override
    public void deactivatePhoneSwitchFailure() {
        // Rolls the SMS switch back on after a failed deactivate, tagged so that no request is
        // sent.
        sms_switch.setTag("Ignore");
        sms_switch.setChecked(true);
        sms_switch.setTag(null);
    }

    @Override
    public void reactivatePhoneSwitchFailure() {
        // Rolls the SMS switch back off after a failed reactivate, tagged so that no request is
        // sent.
        sms_switch.setTag("Ignore");
        sms_switch.setChecked(false);
        sms_switch.setTag(null);
    }

    /**
     * GONE also drops the button's space, unlike the INVISIBLE used in setData. The click listener
     * stays removed from the tap that sent the request.
     */
    @Override
    public void authorizePhoneSuccessRefreshData() {

        authorize_phone_btn.setVisibility(View.GONE);

    }

    /**
     * Shows a generic error, then attaches the listener again, because the tap that sent the
     * request removed it.
     */
    @Override
    public void authorizePhoneFailure() {
        ToastManager.showToast(getString(R.string.alert_invalid_title), ToastManager.ERROR);
        setAuthorizeButton(true, AUTH_TYPE.AUTH_PHONE);
    }

    /**
     * No action on failure, so the screen keeps the data that setLayoutData filled in from
     * storage.
     */
    @Override
    public void findAuthorizationFailure() {
    }

    @Override
    public void authorizeEmailSuccessRefreshData() {
        // Hides the email button and drops its space. Its listener stays removed from the tap that
        // sent the request.
        authorize_email_btn.setVisibility(View.GONE);
    }

    @Override
    public void authorizeEmailFailure() {
        // Shows a generic error and attaches the listener again, so the user can retry the email
        // authorization.
        ToastManager.showToast(getString(R.string.alert_invalid_title), ToastManager.ERROR);
        setAuthorizeButton(true, AUTH_TYPE.AUTH_EMAIL);

    }


    @Override
    public void deleteAccountSuccess() {
        // Stored user data is cleared before the splash screen starts, so it finds no signed-in
        // user. The FCM token belongs to the device and is put back for the new registration.
        String fcmToken = StorageManager.getInstance().getFcmToken();
        StorageManager.getInstance().clearAll();
        StorageManager.getInstance().saveFcmToken(fcmToken);

        // Splash starts without clearing the task, and finish() then removes this screen from the
        // back stack.
        Intent intent = new Intent(SettingsActivity.this, SplashActivity.class);
        startActivity(intent);

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    @Override
    public void deleteAccountFailure(String errMsg) {
        // The message from the presenter is shown unchanged as an error toast.
        ToastManager.showToast(errMsg, ToastManager.ERROR);
    }

    /**
     * Selects which button setAuthorizeButton works on. Any value other than AUTH_PHONE takes the
     * email branch.
     */
    public enum AUTH_TYPE {
        AUTH_EMAIL,
        AUTH_PHONE
    }


}
