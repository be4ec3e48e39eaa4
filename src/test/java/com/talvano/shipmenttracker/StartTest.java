/*
 * Checks MainActivity's start and bottom-tab navigation under Robolectric, each test beginning
 * with AppRun.start. One test checks what start leaves behind: the US tab on screen, cached AWS
 * credentials and a stored authorization token. The other moves between tabs and checks that
 * tapping the already selected tab changes nothing and that back then leaves the app.
 */
package com.talvano.shipmenttracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talvano.shipmenttracker.activity.MainActivity;
import com.talvano.shipmenttracker.cache.LocalCache;
import com.talvano.shipmenttracker.fragments.alerts.AlertsFragment;
import com.talvano.shipmenttracker.fragments.usShipment.UsShipmentFragment;
import com.talvano.shipmenttracker.managers.StorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashRegistersAndOpensTheUsTab() {
        MainActivity main = AppRun.start();

        // AppRun.start returns once the main screen exists, so these must already hold: the US tab
        // is shown, the credentials are cached and a user is stored.
        assertTrue(AppRun.screen(main) instanceof UsShipmentFragment);
        assertTrue(LocalCache.getInstance().areAwsCredentialsProvided());
        assertNotNull(StorageManager.getInstance().readUserData().getAuthorizationToken());
    }

    @Test
    public void tappingATabReturnsToItsEntryAndBackLeavesTheApp() {
        MainActivity main = AppRun.start();
        Fragment usTab = AppRun.screen(main);

        main.findViewById(R.id.alerts_tab).performClick();
        AppRun.waitFor("the alerts tab", () -> AppRun.screen(main) instanceof AlertsFragment);
        RecyclerView alerts = main.findViewById(R.id.alerts_list);
        // More than 4 adapter items shows that both alert lists have loaded before the tab is
        // left.
        AppRun.waitFor("both alert lists", () -> alerts.getAdapter() != null && alerts.getAdapter().getItemCount() > 4);
        main.findViewById(R.id.us_tab).performClick();
        AppRun.waitFor("the US tab", () -> AppRun.screen(main) instanceof UsShipmentFragment);

        // A tap on the tab already shown may not add a transaction; executePendingTransactions
        // returns false once nothing is left to run.
        main.findViewById(R.id.us_tab).performClick();
        AppRun.waitFor("the tap on the tab on screen", () -> !main.getFragmentManager().executePendingTransactions());

        assertSame(usTab, AppRun.screen(main));
        // One back-stack entry with the same fragment instance shows the repeated tap neither
        // replaced nor stacked the tab.
        assertEquals(1, main.getFragmentManager().getBackStackEntryCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_menu).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.settings_icon).getVisibility());
        assertTrue(main.findViewById(R.id.us_tab).isSelected());

        // With only that entry, back finishes the activity instead of popping a fragment.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
