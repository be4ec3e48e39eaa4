/*
 * Hosts the app's screens in one fragment container and switches them from five bottom tabs, each
 * of which asks the FragmentSetter singleton for its screen. The fragments talk back through three
 * callbacks: one highlights a tab, one shows or hides the bottom menu and one shows or hides the
 * settings icon. A broadcast receiver is registered only between onResume and onPause, so push
 * dialogs appear only while this screen is in front. Back steps through the fragment back stack
 * before it closes the activity.
 */
package com.talvano.shipmenttracker.activity;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.talvano.shipmenttracker.R;
import com.talvano.shipmenttracker.activity.base.BaseActivity;
import com.talvano.shipmenttracker.activity.settings.SettingsActivity;
import com.talvano.shipmenttracker.fcm.MyFirebaseMessagingService;
import com.talvano.shipmenttracker.fragments.manager.FragmentSetter;
import com.talvano.shipmenttracker.interfaces.OnClickMenuButtonCallback;
import com.talvano.shipmenttracker.interfaces.OnHideBottomMenuCallback;
import com.talvano.shipmenttracker.interfaces.OnHideSettingsIconCallback;
import com.talvano.shipmenttracker.managers.AlertManager;

/**
 * Main screen: the toolbar with the settings icon, the fragment container and the bottom tabs
 * US / CA / BOL / Alerts / My shipments. Shows the push messages that arrive while it is open.
 */
public class MainActivity extends BaseActivity implements OnClickMenuButtonCallback, OnHideBottomMenuCallback, OnHideSettingsIconCallback {

    /**
     * Each constant's ordinal is an index into tabs, so the enum order and the array order must
     * stay the same; a constant with no view at its position would throw
     * ArrayIndexOutOfBoundsException in setMenuButton.
     */
    public enum BOTTOM_MENU {
        US_TAB,
        CA_TAB,
        BOL_TAB,
        ALERTS_TAB,
        SHIPMENTS_TAB
    }

    private View bottomMenu;
    private View settingsIcon;
    private View[] tabs;

    /**
     * Kept in a field so the same instance is registered in onResume and unregistered in onPause;
     * onReceive shows the intent's body extra as the dialog message, with the app name as the
     * title.
     */
    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            new AlertManager(MainActivity.this).showAlertDialog(intent.getStringExtra(MyFirebaseMessagingService.BODY_MESSAGE), getString(R.string.app_name));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        bottomMenu = findViewById(R.id.bottom_menu);
        settingsIcon = findViewById(R.id.settings_icon);
        // SettingsActivity opens on top of this activity, which is not finished, so leaving
        // settings returns here.
        settingsIcon.setOnClickListener(v -> startActivity(new Intent(this, SettingsActivity.class)));

        // The tab views, in the order of BOTTOM_MENU.
        tabs = new View[]{findViewById(R.id.us_tab), findViewById(R.id.ca_tab), findViewById(R.id.bol_tab),
                findViewById(R.id.alerts_tab), findViewById(R.id.shipments_tab)};
        // The FragmentSetter singleton is looked up at click time with this activity, not cached,
        // so each click uses the current instance.
        tabs[BOTTOM_MENU.US_TAB.ordinal()].setOnClickListener(v -> FragmentSetter.getInstance(this).setUsShipmentFragment());
        tabs[BOTTOM_MENU.CA_TAB.ordinal()].setOnClickListener(v -> FragmentSetter.getInstance(this).setCaShipmentFragment());
        tabs[BOTTOM_MENU.BOL_TAB.ordinal()].setOnClickListener(v -> FragmentSetter.getInstance(this).setBolShipmentFragment());
        tabs[BOTTOM_MENU.ALERTS_TAB.ordinal()].setOnClickListener(v -> FragmentSetter.getInstance(this).setAlertsFragment());
        tabs[BOTTOM_MENU.SHIPMENTS_TAB.ordinal()].setOnClickListener(v -> FragmentSetter.getInstance(this).setShipmentsFragmentList());

        // The navigation singletons may still hold the fragment manager of an earlier instance.
        FragmentSetter.getInstance(this).clearStack();
        // Only a fresh start opens the US screen here; a recreated activity, which has a saved
        // state, adds no screen.
        if (savedInstanceState == null) {
            FragmentSetter.getInstance(this).setUsShipmentFragment();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only broadcasts with this action string reach pushReceiver. From API 33 the flag keeps
        // the receiver closed to other apps; the older overload has no flag.
        IntentFilter filter = new IntentFilter("pushReceivedKey");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(pushReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(pushReceiver, filter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must stay paired with the registration in onResume, because unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        unregisterReceiver(pushReceiver);
    }

    @Override
    public void setMenuButton(BOTTOM_MENU b) {
        // Clearing every tab first leaves exactly one tab selected, e.g. ALERTS_TAB selects
        // tabs[3] only.
        for (View tab : tabs) {
            tab.setSelected(false);
        }
        tabs[b.ordinal()].setSelected(true);
    }

    @Override
    public void onHideBottomMenu(boolean show) {
        // The parameter means show, not hide: true makes the menu visible, and false uses GONE so
        // the container can take its space.
        bottomMenu.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onHideSettingsIcon(boolean show) {
        settingsIcon.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The fragments ask for the camera permission through this activity, so the answer is handed
     * on to the fragment on screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The framework fragment manager is searched, so fragments must be added to
        // main_fragment_container through it to receive the result.
        Fragment fragment = getFragmentManager().findFragmentById(R.id.main_fragment_container);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Every screen is on the back stack, so back on the last one leaves the app.
     */
    @Override
    public void onBackPressed() {
        // With US then Alerts on the stack (2 entries) back pops to US; with 1 entry left, back
        // finishes the activity.
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
