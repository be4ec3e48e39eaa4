/*
 * IOException subtype whose getMessage ignores any stored detail and always returns one fixed
 * text.
 */
package com.talvano.shipmenttracker.server.exception;

import java.io.IOException;

public class NoConnectivityException extends IOException {

    @Override
    public String getMessage() {
        return "No connectivity exception";
    }

}
