package com.talvano.shipmenttracker.server.interceptors.customs;

/**
 * The US customs service gets the same no-cache rule as the Canadian one.
 */
public class XmlAmericanCustomsHeaderInterceptor extends XmlCanadianCustomsHeaderInterceptor {
}
