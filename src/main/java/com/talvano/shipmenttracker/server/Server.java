/*
 * Holds the endpoint constants that the network layer joins to form request URLs. There is one
 * JSON service base URL with relative paths for the proforma, carrier-name and alert calls. There
 * are XML tracker base URLs for the CA and US services, each with its operation paths. There are
 * also identity pool, role and account constants.
 */
package com.talvano.shipmenttracker.server;

/**
 * Server endpoints and AWS identity constants
 */
public class Server {
    public static final String BASE_AWS_URL = "https://api.tracking-service.example/mst/prod/";

    public static final String IDENTITY_POOL = "us-east-1:YOUR_IDENTITY_POOL_ID";
    public static final String AUTH_ROLE = "arn:aws:iam::YOUR_AWS_ACCOUNT_ID:role/Cognito_MST_PROD_IPAuth_Role";
    public static final String NO_AUTH_ROLE = "arn:aws:iam::YOUR_AWS_ACCOUNT_ID:role/Cognito_MST_PROD_IPUnauth_Role";
    public static final String ACCOUNT_ID = "YOUR_AWS_ACCOUNT_ID";

    public static final String PROFORMA_UPDATE = "clientintegrationservice/api/sbtrans/UpdateProforma";
    public static final String PROFORMA_PREFETCH = "clientintegrationservice/api/sbtrans/GetProforma";
    public static final String GET_CARRIER_NAME = "clientintegrationservice/api/sbtrans/GetCarrierName";

    public static final String GET_ALERTS_CA = "alert/getactivealertpars";
    public static final String GET_ALERTS_US = "alert/getactivealertpaps";

    /**
     * Each base URL ends with '/' and each path constant has no leading '/', so resolving a path
     * against a base keeps the base's own path segments instead of replacing them.
     */
    public static final String BASE_URL_CA_XML_SERVICES = "https://ca-tracker.example/PARSTrackerService/";
    public static final String BASE_URL_US_XML_SERVICES = "https://us-tracker.example/TrackSvc/";
    public static final String BASE_URL_CARRIER_NAME = "https://carrier-lookup.example/";
    /**
     * The two CA constants hold the same path; editing one does not change the other.
     */
    public static final String FIND_SHIPMENT_XML_CA = "PARSTracker.asmx";
    public static final String GET_MESSAGES_XML_CA = "PARSTracker.asmx";

    /**
     * US paths select their operation either as a final path segment or as an op query parameter
     * on the same service file.
     */
    public static final String GET_MESSAGES_XML_US = "TrackSvc.asmx/getMessage";
    public static final String DO_SEARCH_XML_US = "TrackSvc.asmx?op=doSearch";
    public static final String GET_SHIPMENT_DETAILS_XML_US = "TrackSvc.asmx?op=getShipmentDetail";
}
