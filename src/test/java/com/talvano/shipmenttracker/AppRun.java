package com.talvano.shipmenttracker;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.talvano.shipmenttracker.activity.MainActivity;
import com.talvano.shipmenttracker.activity.splash.SplashActivity;
import com.talvano.shipmenttracker.cache.LocalCache;
import com.talvano.shipmenttracker.interfaces.OnResponseCallback;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubserver.StubServer;

/**
 * Test helper: starts the app from its launcher against the stand-in server, as Android would, and
 * waits for what the background threads deliver to the main thread.
 */
public final class AppRun {

    private AppRun() {
    }

    /** Runs the main looper until the condition holds, for at most 20 seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // A stuck condition fails the test after 20 seconds instead of hanging the run.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            // Runs posted main-thread work first, so the condition sees what the background
            // threads delivered.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // Gives the background threads time between checks without spinning.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Launches the splash screen and returns the main screen it opens. The US form looks up the
     * carrier name of a cached truck SCAC when it opens; so that no lookup is left pending behind
     * a test, the cache starts empty and the tests wait for the name before they leave the form.
     */
    public static MainActivity start() {
        LocalCache.getInstance().setTruck_scac_local("");
        StubServer.ensureStarted();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Polls because the main screen may be started after setup returns.
        waitFor("the splash screen to open the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent main = shadowOf(splash).getNextStartedActivity();
        // The main screen is built from the intent the splash screen started, so its extras arrive
        // as in a real launch.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        // The first tab's fragment may be added after setup, so this waits for it.
        waitFor("the first tab", () -> screen(controller.get()) != null);
        return controller.get();
    }

    /** The fragment shown in the main screen's container. */
    public static Fragment screen(Activity activity) {
        // Tests tell which tab is shown by the type of this fragment.
        return activity.getFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    /** The message of the dialog on screen, if any. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        // A dialog without the standard message view gives null rather than throwing.
        return message == null ? null : message.getText().toString();
    }

    /** Sends one request through the app's controllers and waits for its answer: the response, or "refused". */
    public static Object answer(String what, Consumer<OnResponseCallback> request) {
        // A non-null value marks the answer. A failure is stored as "refused" so that it ends the
        // wait too.
        AtomicReference<Object> answer = new AtomicReference<>();
        request.accept(new OnResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                answer.set(response);
            }

            @Override
            public void onFailure() {
                answer.set("refused");
            }
        });
        waitFor(what, () -> answer.get() != null);
        return answer.get();
    }

    /** The text of the latest toast, if any. */
    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** Runs a search against a server that answers doSearch with the given doSearchResult content. */
    public static void withSearchReply(String result, Runnable run) throws IOException {
        withSoapReply("<doSearchResponse xmlns=\"http://tracking.example/TrackSvc\"><doSearchResult>" + result
                + "</doSearchResult></doSearchResponse>", run);
    }

    /**
     * Runs the steps against a server that answers every request with a SOAP envelope around the
     * given body, in place of the stand-in.
     */
    public static void withSoapReply(String body, Runnable run) throws IOException {
        withReply("text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>", run);
    }

    /** Runs the steps against a server that answers every request with the given reply. */
    public static void withReply(String contentType, String reply, Runnable run) throws IOException {
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        String host = System.getProperty("stub.host", "127.0.0.1");
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress(host, 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            // The length is known up front, so the reply goes out with a fixed Content-Length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The current address is kept and restored in finally, so later steps reach the usual
        // server even when run throws.
        String standIn = System.getProperty("tracker.server");
        System.setProperty("tracker.server", "http://" + host + ":" + server.getAddress().getPort());
        try {
            run.run();
        } finally {
            System.setProperty("tracker.server", standIn);
            // A delay of 0 stops the server at once without waiting for open exchanges.
            server.stop(0);
        }
    }

    /** The texts of the visible text views under a view, one per line, as a user reads them. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view hides its whole subtree, so nothing under it is read.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views add no line, so rows read the way the user sees them.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
