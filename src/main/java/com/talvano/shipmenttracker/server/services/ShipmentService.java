/*
 * Retrofit interface: Retrofit generates the implementation and builds each request from the
 * annotated path, resolved against the base URL of the Retrofit instance that creates it. Three
 * methods post prebuilt SOAP XML to one .asmx endpoint and decode XML envelope types. The others
 * exchange JSON model objects for subscriptions, proforma invoices, authorizations and alerts.
 * Every method returns an unexecuted Call, so no request is sent until the caller runs execute or
 * enqueue on it.
 */
package com.talvano.shipmenttracker.server.services;

import com.talvano.shipmenttracker.server.models.jsonModels.AddSubscription;
import com.talvano.shipmenttracker.server.models.jsonModels.AlertsResponse;
import com.talvano.shipmenttracker.server.models.jsonModels.AuthVm;
import com.talvano.shipmenttracker.server.models.jsonModels.BasicResponse;
import com.talvano.shipmenttracker.server.models.jsonModels.FindShipmentResponseCa;
import com.talvano.shipmenttracker.server.models.jsonModels.ProformaPrefetchResponse;
import com.talvano.shipmenttracker.server.models.jsonModels.ProformaUpdateResponse;
import com.talvano.shipmenttracker.server.models.xmlModels.us.detailsShipment.DetailsShipmentResponseEnvelope;
import com.talvano.shipmenttracker.server.models.xmlModels.us.detailsShipment.justDetails.JustDetailsShipmentResponseEnvelope;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ShipmentService {

    /**
     * The SOAPAction header names the operation the server dispatches on. The raw RequestBody must
     * already hold a complete SOAP envelope, because no converter serializes it.
     */
    @Headers({
            "Content-Type: text/xml; charset=utf-8",
            "SOAPAction: http://tracking.example/TrackSvc/getShipmentDetail"})
    @POST("TrackSvc.asmx?op=getShipmentDetail")
    Call<DetailsShipmentResponseEnvelope> getShipmentDetailsWithListResult(@Body RequestBody body);

    /**
     * Same endpoint and content type as the detail call but with the doSearch action; the reply is
     * decoded into the same envelope type.
     */
    @Headers({
            "Content-Type: text/xml; charset=utf-8",
            "SOAPAction: http://tracking.example/TrackSvc/doSearch"})
    @POST("TrackSvc.asmx?op=doSearch")
    Call<DetailsShipmentResponseEnvelope> doSearch(@Body RequestBody body);

    /**
     * Sends exactly the same action and headers as getShipmentDetailsWithListResult; the two
     * differ only in the envelope type the reply is decoded into.
     */
    @Headers({
            "Content-Type: text/xml; charset=utf-8",
            "SOAPAction: http://tracking.example/TrackSvc/getShipmentDetail"})
    @POST("TrackSvc.asmx?op=getShipmentDetail")
    Call<JustDetailsShipmentResponseEnvelope> getShipmentOnlyDetails(@Body RequestBody body);

    /**
     * The AddSubscription object is converted to the request body; removeSubscription posts the
     * same type to a different path.
     */
    @POST("subscription/addsubscriptionsb")
    Call<BasicResponse> addSubscription(@Body AddSubscription body);

    /**
     * Retrofit substitutes and URL-encodes both path segments, and it throws while building the
     * request if either value is null.
     */
    @GET("subscription/findparsshipment/{pars}/{lang}")
    Call<FindShipmentResponseCa> findSubscriptionCa(@Path("pars") String pars, @Path("lang") String lang);

    @POST("subscription/removesubscriptionsb")
    Call<BasicResponse> removeSubscription(@Body AddSubscription body);

    //PROFORMA INVOICE

    @GET("clientintegrationservice/api/sbtrans/GetProforma")
    Call<ProformaPrefetchResponse> proformaPreFetch(@Query("SBNum") String SBNum, @Query("pin") String pin);

    /**
     * Retrofit leaves out any query parameter whose value is null, so a missing field drops that
     * parameter from the URL instead of sending an empty one.
     */
    @GET("clientintegrationservice/api/sbtrans/UpdateProforma")
    Call<ProformaUpdateResponse> proformaUpdate(@Query("SBNum") String SBNum,
                                                @Query("pin") String pin,
                                                @Query("scac") String scac,
                                                @Query("bolnumber") String bolnumber,
                                                @Query("portOfEntry") String portOfEntry);

    /**
     * Declared as Call<String>, so the Retrofit instance needs a converter able to produce a plain
     * String from the response body.
     */
    @GET("clientintegrationservice/api/sbtrans/GetCarrierName")
    Call<String> getCarrierName(@Query("scac") String scac);

    @POST("authorization/addauthorization")
    Call<BasicResponse> addAuthorization(@Body AuthVm body);

    @POST("authorization/findauthorization")
    Call<AuthVm> findAuthorization(@Body AuthVm body);

    /**
     * Hits the same path with the same body and response types as addAuthorization, so both
     * methods send identical requests.
     */
    @POST("authorization/addauthorization")
    Call<BasicResponse> authorizeEmailOrPhone(@Body AuthVm body);

    /**
     * Takes no arguments, so the path is fixed, trailing slash included.
     */
    @GET("authorization/setconfirmsms/")
    Call<BasicResponse> setConfirmSmS();

    @GET("authorization/setconfirmemail/{id}")
    Call<BasicResponse> setConfirmEmail(@Path("id") String id);

    /**
     * The trailing slash is part of the relative URL and is sent as written.
     */
    @POST("authorization/deleteauthorization/")
    Call<BasicResponse> deleteAuthorization(@Body AuthVm body);

    @POST("authorization/deactivate")
    Call<BasicResponse> deactivate(@Body AuthVm body);

    @POST("authorization/reactivate")
    Call<BasicResponse> reactivate(@Body AuthVm body);

    @GET("authorization/removesmsauthorization/{id}")
    Call<BasicResponse> removeSmSAuthorization(@Path("id") String id);

    @GET("authorization/removeemailauthorization/{id}")
    Call<BasicResponse> removeEmailAuthorization(@Path("id") String id);

    @GET("alert/getactivealertpars/{lang}")
    Call<AlertsResponse> getAlertsCA(@Path("lang") String lang);

    /**
     * Differs from getAlertsCA only in the path segment before the language; both decode into
     * AlertsResponse.
     */
    @GET("alert/getactivealertpaps/{lang}")
    Call<AlertsResponse> getAlertsUS(@Path("lang") String lang);
}
