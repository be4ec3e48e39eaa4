/*
 * HTTP status codes that ResponseStatusManager switches on; they are compile-time constants, which
 * switch case labels require.
 */
package com.talvano.shipmenttracker.server.serverCodes;

public class ServerCodes {

    public final static int UNAUTHORIZED_ACCESS = 403;
    public final static int INTERNAL_SERVER_ERROR = 500;
    public final static int SERVICE_UNAVAILABLE = 503;
    public final static int STATUS_OK = 200;
}
