package com.talvano.shipmenttracker;

import com.talvano.shipmenttracker.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): launches the launcher activity against the stand-in server, runs until the
 * main screen shows its first tab and prints what the screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity main = AppRun.start();
        // Run by hand: prints the activity, the fragment on screen, then every text shown. It
        // asserts nothing.
        System.out.println("=== " + main.getClass().getSimpleName() + " shows " + AppRun.screen(main).getClass().getSimpleName() + " ===");
        System.out.print(AppRun.texts(main.getWindow().getDecorView()));
    }
}
