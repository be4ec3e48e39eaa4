/*
 * Drives the settings screen: the activity implements View, and each action reads the stored
 * profile from StorageManager, sends a request to the LivingstonAwsControllerApi singleton and
 * answers through View callbacks. Requests carry the stored authorization token plus only the
 * fields being changed. On success the server's reply or the edited local copy is written back
 * through StorageManager, so the stored profile follows the server. The progress bar is shown only
 * around reloading the profile and deleting the account.
 */
package com.talvano.shipmenttracker.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.talvano.shipmenttracker.R;
import com.talvano.shipmenttracker.ShipmentTrackerApp;
import com.talvano.shipmenttracker.interfaces.BaseView;
import com.talvano.shipmenttracker.interfaces.OnResponseCallback;
import com.talvano.shipmenttracker.managers.StorageManager;
import com.talvano.shipmenttracker.server.controllers.LivingstonAwsControllerApi;
import com.talvano.shipmenttracker.server.models.jsonModels.AuthVm;
import com.talvano.shipmenttracker.server.models.jsonModels.BasicResponse;
import com.talvano.shipmenttracker.utils.LocaleHelper;

/**
 * Presenter of the settings screen: the stored profile, authorizing an e-mail or phone, the
 * notification switches, the language and deleting the account.
 */
public class SettingsActivityPresenter {

    public static final String TAG = "SettingsActivityPresenter";

    private View view;

    /**
     * Implemented by the settings activity; the presenter calls only these methods and those of
     * BaseView.
     */
    public interface View extends BaseView {
        void findAuthorizationSuccessRefreshData();
        void findAuthorizationFailure();
        void refreshAfterChangeLanguage(String lang_code);
        void navigateBackToHomeScreen();
        void showLanguageDialogView();
        void deactivateEmailSwitchFailure();
        void reactivateEmailSwitchFailure();
        void deactivatePhoneSwitchFailure();
        void reactivatePhoneSwitchFailure();
        void authorizePhoneSuccessRefreshData();
        void authorizePhoneFailure();
        void authorizeEmailSuccessRefreshData();
        void authorizeEmailFailure();
        void deleteAccountSuccess();
        void deleteAccountFailure(String errMsg);
    }

    /**
     * The view is kept for the presenter's whole life and is called from every response callback.
     */
    public SettingsActivityPresenter(View view) {
        this.view = view;
    }

    public void setLayout() {
        view.setLayoutData();
    }

    /**
     * Reloads the stored user from the server and stores what it answers.
     */
    public void findAuthorization() {
        // With no stored user the view hears of failure at once: no request is sent and no
        // progress bar is shown.
        AuthVm user = StorageManager.getInstance().readUserData();
        if (user == null) {
            view.findAuthorizationFailure();
            return;
        }
        view.showProgressBar("");
        LivingstonAwsControllerApi.getInstance().findAuthorizationCallApi(authVmOf(user), new OnResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                AuthVm model = (AuthVm) response;
                view.hideProgressBar();
                // Success needs an error message that is null or empty and a non-null token;
                // anything else leaves the stored profile as it was and reports failure.
                if ((model.getErrorMessage() == null || model.getErrorMessage().isEmpty()) && model.getAuthorizationToken() != null) {
                    StorageManager.getInstance().storeUserData(model);
                    view.findAuthorizationSuccessRefreshData();
                } else {
                    view.findAuthorizationFailure();
                }
            }

            @Override
            public void onFailure() {
                view.hideProgressBar();
                view.findAuthorizationFailure();
            }
        });
    }

    /**
     * A phone, when given, is what is being authorized; otherwise the e-mail.
     */
    public void authorizeEmailPhone(String email, final String phone) {
        // With no stored user the request goes out with a null token rather than failing here.
        AuthVm authVm = authVmOf(StorageManager.getInstance().readUserData());
        authVm.setEmail(email);
        authVm.setPhoneNumber(phone);
        LivingstonAwsControllerApi.getInstance().authorizeEmailOrPhoneCallApi(authVm, new OnResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                // The whole reply replaces the stored profile; then the specific success callback
                // runs, followed by the general refresh.
                StorageManager.getInstance().storeUserData((AuthVm) response);
                if (phone != null) {
                    view.authorizePhoneSuccessRefreshData();
                } else {
                    view.authorizeEmailSuccessRefreshData();
                }
                view.findAuthorizationSuccessRefreshData();
            }

            @Override
            public void onFailure() {
                if (phone != null) {
                    view.authorizePhoneFailure();
                } else {
                    view.authorizeEmailFailure();
                }
            }
        });
    }

    /**
     * Turns off the e-mail notifications when an e-mail is given, else the SMS ones when a phone
     * is given, else the push ones.
     */
    public void deactivatePhoneOrEmailOrPush(final String email, final String phone, boolean push) {
        LivingstonAwsControllerApi.getInstance().deactivateApiCall(switchRequest(email, phone, push), new OnResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                // Only the stored copy changes; no view method is called, so the switch keeps the
                // state the user set.
                storeSwitch(email, phone, false);
            }

            @Override
            public void onFailure() {
                // Failure is reported for e-mail first, then phone; when both are null, the push
                // case, the view is not told.
                if (email != null) {
                    view.deactivateEmailSwitchFailure();
                } else if (phone != null) {
                    view.deactivatePhoneSwitchFailure();
                }
            }
        });
    }

    /**
     * Turns the e-mail, SMS or push notifications back on, chosen as in deactivate.
     */
    public void reactivatePhoneOrEmailOrPush(final String email, final String phone, boolean push) {
        LivingstonAwsControllerApi.getInstance().reactivateApiCall(switchRequest(email, phone, push), new OnResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                storeSwitch(email, phone, true);
            }

            @Override
            public void onFailure() {
                if (email != null) {
                    view.reactivateEmailSwitchFailure();
                } else if (phone != null) {
                    view.reactivatePhoneSwitchFailure();
                }
            }
        });
    }

    public void deleteUserAccount() {
        view.showProgressBar("");
        // The account is named by its stored token alone.
        LivingstonAwsControllerApi.getInstance().deleteAuthorizationCallApi(authVmOf(StorageManager.getInstance().readUserData()), new OnResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                BasicResponse basicResponse = (BasicResponse) response;
                view.hideProgressBar();
                // The server's success flag decides the outcome, and its message is shown on
                // failure.
                if (basicResponse.getSuccess()) {
                    view.deleteAccountSuccess();
                } else {
                    view.deleteAccountFailure(basicResponse.getMessage());
                }
            }

            @Override
            public void onFailure() {
                view.hideProgressBar();
                // The presenter has no context of its own, so the fallback message is read through
                // the application instance.
                view.deleteAccountFailure(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_invalid_title));
            }
        });
    }

    public void openLanguageDialog() {
        view.showLanguageDialogView();
    }

    public void setLocaleLanguage(String languageCode, Activity activity) {
        // The locale is set first so the view refreshes in the new language.
        LocaleHelper.setLocale(activity, languageCode);
        view.refreshAfterChangeLanguage(languageCode);
    }

    public void openPrivacyStatements(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_url))));
    }

    public void openAbout(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.about_url))));
    }

    public void clickBackNavigation() {
        view.navigateBackToHomeScreen();
    }

    /**
     * A request that names the user by its authorization token only.
     */
    private AuthVm authVmOf(AuthVm user) {
        AuthVm authVm = new AuthVm();
        // A null user gives a request with a null token instead of throwing.
        authVm.setAuthorizationToken(user != null ? user.getAuthorizationToken() : null);
        return authVm;
    }

    private AuthVm switchRequest(String email, String phone, boolean push) {
        // The push flag is always sent, even when the change is for e-mail or SMS.
        AuthVm authVm = authVmOf(StorageManager.getInstance().readUserData());
        authVm.setEmail(email);
        authVm.setPhoneNumber(phone);
        authVm.setShouldSendPush(push);
        return authVm;
    }

    /**
     * Keeps the stored profile in step with an accepted switch change; the push service reads it.
     */
    private void storeSwitch(String email, String phone, boolean on) {
        // Uses the same priority as the request: e-mail null and phone non-null changes
        // shouldSendSms; both null changes shouldSendPush.
        AuthVm user = StorageManager.getInstance().readUserData();
        if (email != null) {
            user.setShouldSendEmail(on);
        } else if (phone != null) {
            user.setShouldSendSms(on);
        } else {
            user.setShouldSendPush(on);
        }
        // The whole profile is written back, keeping the fields not changed here.
        StorageManager.getInstance().storeUserData(user);
    }
}
