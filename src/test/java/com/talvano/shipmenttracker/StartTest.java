package com.talvano.shipmenttracker;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.talvano.shipmenttracker.activity.MainActivity;
import com.talvano.shipmenttracker.cache.LocalCache;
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

        assertTrue(AppRun.screen(main) instanceof UsShipmentFragment);
        assertTrue(LocalCache.getInstance().areAwsCredentialsProvided());
        assertNotNull(StorageManager.getInstance().readUserData().getAuthorizationToken());
    }
}
