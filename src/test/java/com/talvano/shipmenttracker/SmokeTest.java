package com.talvano.shipmenttracker;

import static org.junit.Assert.assertNotNull;

import com.talvano.shipmenttracker.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void mainStarts() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNotNull(a.getFragmentManager().findFragmentById(R.id.main_fragment_container));
    }
}
