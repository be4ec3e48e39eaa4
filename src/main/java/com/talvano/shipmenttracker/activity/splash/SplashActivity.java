/*
 * Sets no layout and only routes: it asks for the AWS credentials, then, when nothing is stored,
 * registers this device, and opens the main screen. Every success and failure path ends in
 * openMainScreen, so the app never stays on this screen.
 */
package com.talvano.shipmenttracker.activity.splash;

import android.content.Intent;
import android.os.Bundle;

import com.talvano.shipmenttracker.activity.MainActivity;
import com.talvano.shipmenttracker.activity.base.BaseActivity;
import com.talvano.shipmenttracker.interfaces.OnResponseCallback;
import com.talvano.shipmenttracker.managers.StorageManager;
import com.talvano.shipmenttracker.server.controllers.LivingstonAwsControllerApi;
import com.talvano.shipmenttracker.server.models.jsonModels.AuthVm;

/**
 * Launcher: gets the AWS credentials, registers this device when no user is stored, then opens
 * the main screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs first, so registration is sent only after the credentials request has succeeded.
        LivingstonAwsControllerApi.getInstance().getAwsCredentialsCallApi(new OnResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                // A stored profile means this device is already registered.
                if (StorageManager.getInstance().readUserData() == null) {
                    registerDevice();
                } else {
                    openMainScreen();
                }
            }

            @Override
            public void onFailure() {
                // Without credentials the main screen still opens, and no registration is tried.
                openMainScreen();
            }
        });
    }

    private void registerDevice() {
        AuthVm authVm = new AuthVm();
        authVm.setToken(StorageManager.getInstance().getFcmToken());
        authVm.setDeviceType("Android");
        // A new device starts with push notifications on.
        authVm.setShouldSendPush(true);

        LivingstonAwsControllerApi.getInstance().addAuthorizationCallApi(authVm, new OnResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                StorageManager.getInstance().storeUserData((AuthVm) response);
                // The profile and the registered flag are stored before the main screen opens.
                StorageManager.getInstance().setRegisteredUser(true);
                openMainScreen();
            }

            @Override
            public void onFailure() {
                openMainScreen();
            }
        });
    }

    private void openMainScreen() {
        // Finishing removes the launcher from the back stack, so back from the main screen does
        // not return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
