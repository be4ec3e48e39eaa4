/*
 * Builds Retrofit clients for three back ends: Canadian customs XML, American customs XML, and a
 * JSON API that is either AWS-signed or a development server. getRetrofit picks the base URL and
 * converter from its three flags and builds a new Retrofit on every call. getOkHttpClient reuses
 * one lazily created OkHttpClient per back end, held in static fields, so interceptors and
 * timeouts are fixed when each client is first built. The shared Gson instance is also created
 * lazily. Any base URL can be redirected to another host through the tracker.server system
 * property.
 */
package com.talvano.shipmenttracker.server.retrofit;

import android.util.Log;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.BasicSessionCredentials;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talvano.shipmenttracker.cache.LocalCache;
import com.talvano.shipmenttracker.server.Server;
import com.talvano.shipmenttracker.server.interceptors.LoggingInterceptor;
import com.talvano.shipmenttracker.server.interceptors.RequestInterceptor;
import com.talvano.shipmenttracker.server.interceptors.aws.AwsInterceptor;
import com.talvano.shipmenttracker.server.interceptors.customs.XmlAmericanCustomsHeaderInterceptor;
import com.talvano.shipmenttracker.server.interceptors.customs.XmlCanadianCustomsHeaderInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Description of RetrofitNetworkConfigurator
 * This class is responsible for creating the custom instance of OkHttpClient with
 * different interceptors associated for it
 */
public class RetrofitNetworkConfigurator {

    // Request time out period, in seconds
    private static long connectTimeout = 30L;
    /**
     * These timeouts are read only when a client is first built, so changing them later does not
     * affect a client that already exists.
     */
    private static long writeTimeout = 30L;
    private static long readTimeout = 30L;

    /**
     * Lazy singleton guarded by the synchronized getInstance; getRetrofit is static and does not
     * need it.
     */
    private static RetrofitNetworkConfigurator instance;
    /**
     * Holds only the most recently built Retrofit; each getRetrofit call replaces it.
     */
    private static Retrofit retrofit;
    private static Gson gson;

    /**
     * Initialize this class as a singleton type class
     */
    public static synchronized RetrofitNetworkConfigurator getInstance() {

        if (instance == null) {
            instance = new RetrofitNetworkConfigurator();
            // Creates the shared Gson up front; getGson would otherwise create it on first use.
            gson = getGson();
        }

        return instance;
    }

    /**
     * Returns a custom instance of Retrofit based on the arguments values
     *
     * @param isCustoms true if request originates from Customs module, false otherwise.
     * @param isCanada  true if request originates from Canadian server, false for American
     * @param isDevelopment true to use the development server for non-customs requests
     * @return instance of retrofit to execute request.
     */
    public static Retrofit getRetrofit(boolean isCustoms, boolean isCanada, boolean isDevelopment) {

        retrofit = null;

        // A fresh logging interceptor is made on every call, but only the one passed while a
        // client is first built is attached to that client.
        HttpLoggingInterceptor httpLoggingInterceptor = setUpHttpLogging();

        AnnotationStrategy strategy = new AnnotationStrategy();
        // This persister is used only for the American branch; the Canadian branch builds its own
        // equivalent. AnnotationStrategy lets @Convert annotations on models choose custom
        // converters.
        Persister persister = new Persister(strategy);

        // For example, (true, false, any) gives the US XML service, (false, any, true) gives the
        // development JSON server, and (false, any, false) gives the AWS endpoint. isCanada
        // matters only when isCustoms is true.
        if (isCustoms) {

            // createNonStrict makes the converter ignore elements that the model classes do not
            // declare.
            if (isCanada)
                retrofit = new Retrofit.Builder()
                        .client(getOkHttpClient(httpLoggingInterceptor, isCustoms, isCanada, isDevelopment))
                        .baseUrl(serverUrl(Server.BASE_URL_CA_XML_SERVICES))
                        .addConverterFactory(SimpleXmlConverterFactory.createNonStrict(new Persister(new AnnotationStrategy())))
                        .build();
            else
                retrofit = new Retrofit.Builder()
                        .client(getOkHttpClient(httpLoggingInterceptor, isCustoms, isCanada, isDevelopment))
                        .baseUrl(serverUrl(Server.BASE_URL_US_XML_SERVICES))
                        .addConverterFactory(SimpleXmlConverterFactory.createNonStrict(persister)).build();

        } else {

            // Both non-customs branches get the same AWS-signing client, because getOkHttpClient
            // does not look at isDevelopment; only the base URL and converters differ.
            if (isDevelopment)
            retrofit = new Retrofit.Builder()
                    .client(getOkHttpClient(httpLoggingInterceptor, isCustoms, isCanada, isDevelopment))
                    .addConverterFactory(GsonConverterFactory.create(getGson()))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .baseUrl(serverUrl(Server.BASE_URL_CARRIER_NAME))
                    .build();
            else
                retrofit = new Retrofit.Builder()
                        .client(getOkHttpClient(httpLoggingInterceptor, isCustoms, isCanada, isDevelopment))
                        .addConverterFactory(GsonConverterFactory.create(getGson()))
                        .baseUrl(serverUrl(Server.BASE_AWS_URL))
                        .build();

        }
        return retrofit;
    }

    /**
     * The setting tracker.server (scheme://host[:port]), when given, replaces the scheme and host
     * of a base URL and keeps its path, so every service can point at a server on this machine.
     */
    private static String serverUrl(String baseUrl) {
        String server = System.getProperty("tracker.server");
        if (server == null) {
            return baseUrl;
        }
        return server + baseUrl.substring(baseUrl.indexOf('/', baseUrl.indexOf("//") + 2));
    }

    /**
     * One cached client for each back end; each is created on first use and never rebuilt.
     */
    private static OkHttpClient okHttpClientUS;
    private static OkHttpClient okHttpClientCA;
    private static OkHttpClient okHttpClientAWS;
    private static OkHttpClient getOkHttpClient(HttpLoggingInterceptor httpLoggingInterceptor, boolean isCustoms, boolean isCanada, boolean isDevelopment) {

        if (!isCustoms) {
            if (okHttpClientAWS == null) {
                AWSCredentialsProvider awsCredentialsProvider = new MyAWSCredentialsProvider();
                // The provider is passed in rather than fixed credentials, so the values it
                // returns come from LocalCache whenever it is asked, not when the client is built.
                AwsInterceptor awsInterceptor = new AwsInterceptor(awsCredentialsProvider, "execute-api", "us-east-1");
                // OkHttp runs application interceptors in the order they are added. The logging
                // interceptors therefore see the request after signing, and cache(null) turns off
                // response caching.
                okHttpClientAWS = new OkHttpClient.Builder()
                        .cache(null)
                        .readTimeout(readTimeout, TimeUnit.SECONDS)
                        .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                        .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                        .addInterceptor(new RequestInterceptor())
                        .addInterceptor(awsInterceptor)
                        .addInterceptor(new LoggingInterceptor())
                        .addInterceptor(httpLoggingInterceptor)
                        .build();
                // This limit applies only to calls queued with enqueue, which then run one at a
                // time; synchronous execute calls are not limited by the dispatcher.
                okHttpClientAWS.dispatcher().setMaxRequests(1);
            }
            return okHttpClientAWS;
        }
        // Each customs back end keeps its own client because its header interceptor differs; the
        // chain is otherwise the same as the AWS one.
        if (isCanada) {
            if (okHttpClientCA == null) {
                okHttpClientCA = new OkHttpClient.Builder()
                        .cache(null)
                        .readTimeout(readTimeout, TimeUnit.SECONDS)
                        .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                        .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                        .addInterceptor(new RequestInterceptor())
                        .addInterceptor(new XmlCanadianCustomsHeaderInterceptor())
                        .addInterceptor(new LoggingInterceptor())
                        .addInterceptor(httpLoggingInterceptor)
                        .build();
                okHttpClientCA.dispatcher().setMaxRequests(1);
            }
            return okHttpClientCA;
        } else {
            if (okHttpClientUS == null) {
                okHttpClientUS = new OkHttpClient.Builder()
                        .cache(null)
                        .readTimeout(readTimeout, TimeUnit.SECONDS)
                        .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                        .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                        .addInterceptor(new RequestInterceptor())
                        .addInterceptor(new XmlAmericanCustomsHeaderInterceptor())
                        .addInterceptor(new LoggingInterceptor())
                        .addInterceptor(httpLoggingInterceptor)
                        .build();
                okHttpClientUS.dispatcher().setMaxRequests(1);
            }
            return okHttpClientUS;
        }
    }

    /**
     * Initialize and sets the HTTP Logging interceptor for logging purpose
     *
     * @return instance of HttpLoggingInterceptor
     */
    private static HttpLoggingInterceptor setUpHttpLogging() {

        // The interceptor is left at the library's default level, which is NONE, so nothing is
        // written to Log until a level is set.
        return new HttpLoggingInterceptor(message -> Log.i("HTTP", message));
    }

    /**
     * Initialize the shared lenient Gson instance.
     *
     * @return Gson instance using lower case with underscores field naming
     */
    private static Gson getGson() {
        // With this naming policy, a Java field fileNum matches the JSON key file_num. Lenient
        // mode also accepts malformed JSON, such as unquoted names.
        if (gson == null) {
            gson = new GsonBuilder()
                    .setLenient()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create();
        }
        return gson;
    }

    private static class MyAWSCredentialsProvider implements AWSCredentialsProvider {
        @Override
        public AWSCredentials getCredentials() {
            // Read afresh from LocalCache on each call, so keys stored after the client was built
            // are still used.
            String accessKey = LocalCache.getInstance().getAccessKey();
            String secretKey = LocalCache.getInstance().getSecretKey();
            String sessionToken = LocalCache.getInstance().getSessionKey();

            return new BasicSessionCredentials(accessKey, secretKey, sessionToken);
        }

        @Override
        public void refresh() {

        }
    }
}
