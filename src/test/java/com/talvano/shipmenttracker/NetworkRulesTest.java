/*
 * Checks the network layer's rules in isolation: how many attempts APIHelper.enqueueWithRetry
 * makes and which outcome reaches the callback, RequestInterceptor's offline failure, signing of
 * JSON API requests with the cached session key, SOAP parsing with the Simple XML Persister, https
 * base URLs, and search replies whose status messages are all INFO. The retry tests build a
 * throwaway Retrofit call whose OkHttp client holds only a test interceptor, so the interceptor
 * alone decides each attempt's outcome without any network. The recorder appends every outcome,
 * response code or throwable, to outcomes, and JUnit's fresh instance per test gives each test an
 * empty list. The remaining tests start the app with AppRun so they can use its controllers and
 * cached keys.
 */
package com.talvano.shipmenttracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.talvano.shipmenttracker.activity.MainActivity;
import com.talvano.shipmenttracker.cache.LocalCache;
import com.talvano.shipmenttracker.interfaces.OnResponseCallback;
import com.talvano.shipmenttracker.server.controllers.AmericanCustomsControllerApi;
import com.talvano.shipmenttracker.server.controllers.LivingstonAwsControllerApi;
import com.talvano.shipmenttracker.server.exception.NoConnectivityException;
import com.talvano.shipmenttracker.server.interceptors.RequestInterceptor;
import com.talvano.shipmenttracker.server.models.jsonModels.FindShipmentResponseCa;
import com.talvano.shipmenttracker.server.models.xmlModels.us.DoSearchRequest;
import com.talvano.shipmenttracker.server.models.xmlModels.us.detailsShipment.DetailsGetShipmentDetailResult;
import com.talvano.shipmenttracker.server.models.xmlModels.us.detailsShipment.DetailsShipmentResponseEnvelope;
import com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.request.XmlGeneratorRequests;
import com.talvano.shipmenttracker.server.retrofit.APIHelper;
import com.talvano.shipmenttracker.server.retrofit.RetrofitNetworkConfigurator;
import com.talvano.shipmenttracker.server.services.ShipmentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The rules the network layer rests on: retries, offline, signing, SOAP parsing.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    /** What a callback was handed: responses (codes) and throwables. */
    private final List<Object> outcomes = new ArrayList<>();

    /**
     * Any HTTP response, a 500 included, is recorded as its code; only throwables go through
     * onFailure.
     */
    private final Callback<String> recorder = new Callback<String>() {
        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            outcomes.add(response.code());
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
            outcomes.add(t);
        }
    };

    @Test
    public void retriesUpToTheCountThenHandsOnTheLastOutcome() {
        // Every attempt fails: three attempts, then the callback gets the throwable once.
        AtomicInteger attempts = new AtomicInteger();
        // Every attempt throws, so three attempts show the retries stop at the count and a single
        // outcome shows only the last failure is handed on.
        APIHelper.enqueueWithRetry(carrierNameCall(chain -> {
            attempts.incrementAndGet();
            throw new NoConnectivityException();
        }), 3, recorder);
        AppRun.waitFor("the failure", () -> !outcomes.isEmpty());
        assertEquals(3, attempts.get());
        assertEquals(1, outcomes.size());
        assertTrue(outcomes.get(0) instanceof NoConnectivityException);

        // A server error on every attempt: three attempts, then the 500 itself reaches onResponse.
        outcomes.clear();
        attempts.set(0);
        APIHelper.enqueueWithRetry(carrierNameCall(chain -> {
            attempts.incrementAndGet();
            // A 500 is retried as well; after the last attempt it reaches onResponse rather than
            // onFailure.
            return reply(chain, 500);
        }), 3, recorder);
        AppRun.waitFor("the response", () -> !outcomes.isEmpty());
        assertEquals(3, attempts.get());
        assertEquals(List.of(500), outcomes);

        // A success on the second attempt stops the retries.
        outcomes.clear();
        attempts.set(0);
        // Attempt 1 gets 500, attempt 2 gets 200; the success ends retrying at two attempts, with
        // only the 200 delivered.
        APIHelper.enqueueWithRetry(carrierNameCall(chain -> reply(chain, attempts.incrementAndGet() == 1 ? 500 : 200)), 3, recorder);
        AppRun.waitFor("the response", () -> !outcomes.isEmpty());
        assertEquals(2, attempts.get());
        assertEquals(List.of(200), outcomes);
    }

    @Test
    public void offlineRequestRaisesNoConnectivityException() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to anything asking
        // ConnectivityManager.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // A count of 1 gives one attempt, so the interceptor's exception itself is the outcome.
        APIHelper.enqueueWithRetry(carrierNameCall(new RequestInterceptor()), 1, recorder);
        AppRun.waitFor("the failure", () -> !outcomes.isEmpty());
        assertTrue(outcomes.get(0) instanceof NoConnectivityException);
    }

    @Test
    public void jsonApiRequestsAreSignedWithTheCachedKeys() {
        // Starting the app signs in, which caches the keys the JSON API calls are signed with.
        AppRun.start();
        List<Object> results = new ArrayList<>();
        OnResponseCallback callback = new OnResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                results.add(response);
            }

            @Override
            public void onFailure() {
                results.add("failure");
            }
        };

        // Signed with the keys the sign-in stand-in issued: the server answers.
        LivingstonAwsControllerApi.getInstance().findShipmentCaApi("MPLX2025001578", callback);
        AppRun.waitFor("the Canadian shipment", () -> !results.isEmpty());
        assertEquals("MPLX2025001578", ((FindShipmentResponseCa) results.get(0)).getParsNbr());

        // Signed with a session token the server never issued: refused.
        String issued = LocalCache.getInstance().getSessionKey();
        try {
            LocalCache.getInstance().setSessionKey("forged");
            results.clear();
            LivingstonAwsControllerApi.getInstance().findShipmentCaApi("MPLX2025001578", callback);
            AppRun.waitFor("the refusal", () -> !results.isEmpty());
            assertEquals("failure", results.get(0));
        } finally {
            LocalCache.getInstance().setSessionKey(issued);
        }
    }

    @Test
    public void soapReplyIsParsedIntoTheEnvelope() throws Exception {
        String reply = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<doSearchResponse xmlns=\"http://tracking.example/TrackSvc\"><doSearchResult>"
                + "<ResultsList><ResultRecord><FileNum>312-4501876</FileNum><Carrier>ACMF</Carrier><MasterBill>ACMF 7845120</MasterBill></ResultRecord></ResultsList>"
                + "<StatusMessages><StatusMessage><MessageType>INFO</MessageType><MessageText>One</MessageText></StatusMessage>"
                + "<StatusMessage><MessageType>ERROR</MessageType><MessageText>No results found.</MessageText></StatusMessage></StatusMessages>"
                + "</doSearchResult></doSearchResponse></soap:Body></soap:Envelope>";

        // strict=false lets elements the envelope classes do not map be skipped instead of failing
        // the read; AnnotationStrategy applies the classes' converter annotations.
        DetailsShipmentResponseEnvelope envelope = new Persister(new AnnotationStrategy()).read(DetailsShipmentResponseEnvelope.class, reply, false);

        DetailsGetShipmentDetailResult result = envelope.getBody().getDoSearchResponse().getDoSearchResult();
        assertEquals("312-4501876", result.getResultsList().getResultRecord().get(0).getFileNum());
        // Index 1 is the second StatusMessage, the ERROR one, so messages keep document order.
        assertEquals("No results found.", result.getStatusMessages().getStatusMessage().get(1).getMessageText());
        // This reply has no ShipmentDetail element, so the field stays null.
        assertNull(result.getShipmentDetail());
    }

    @Test
    public void withoutTheSettingEveryServiceIsReachedOverHttps() {
        // clearProperty returns the earlier value so the finally block can restore it; with the
        // property gone, all four flag combinations must give https base URLs.
        String standIn = System.clearProperty("tracker.server");
        try {
            for (boolean[] kind : new boolean[][] {{true, true, false}, {true, false, false}, {false, false, true}, {false, false, false}}) {
                HttpUrl url = RetrofitNetworkConfigurator.getRetrofit(kind[0], kind[1], kind[2]).baseUrl();
                assertTrue(url.toString(), url.isHttps());
            }
        } finally {
            System.setProperty("tracker.server", standIn);
        }
    }

    @Test
    public void aSearchReplyWhoseMessagesAreNoErrorIsOnlyASuccess() throws Exception {
        MainActivity main = AppRun.start();
        DoSearchRequest request = new DoSearchRequest();
        request.setMastBillNum("7845120");
        String info = "<StatusMessage><MessageType>INFO</MessageType><MessageText>Ok.</MessageText></StatusMessage>";
        // One INFO message and then two; in both cases the reply must give exactly one onSuccess
        // and no onFailure.
        for (String messages : new String[] {info, info + info}) {
            List<Object> results = new ArrayList<>();
            AppRun.withSearchReply("<ResultsList><ResultRecord><FileNum>312-4501876</FileNum></ResultRecord></ResultsList><StatusMessages>"
                    + messages + "</StatusMessages>", () -> {
                AmericanCustomsControllerApi.getInstance().findShipmentCallApi(XmlGeneratorRequests.generateDoSearchForXMLUs(request), new OnResponseCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        results.add("success");
                    }

                    @Override
                    public void onFailure() {
                        results.add("failure");
                    }
                }, main);
                AppRun.waitFor("the reply", () -> !results.isEmpty());
            });
            assertEquals(List.of("success"), results);
        }
    }

    /** A carrier-name call whose HTTP client is only the given interceptor. */
    private static Call<String> carrierNameCall(Interceptor interceptor) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        return new Retrofit.Builder().baseUrl("http://127.0.0.1/").client(client)
                .addConverterFactory(ScalarsConverterFactory.create()).build()
                .create(ShipmentService.class).getCarrierName("ACMF");
    }

    private static okhttp3.Response reply(Interceptor.Chain chain, int code) {
        // OkHttp requires request, protocol, code and message to build a response; the short body
        // fills in the rest without any network.
        return new okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
                .body(ResponseBody.create(MediaType.parse("text/plain"), "x")).build();
    }
}
