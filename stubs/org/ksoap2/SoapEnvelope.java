/*
 * Stand-in for the ksoap2 library's SoapEnvelope (ksoap2 is served by no registry here): holds the
 * request object (bodyOut) and the parsed reply (bodyIn). Only the members that the app calls.
 */
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

public abstract class SoapEnvelope {
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final int VER11 = 110;

    public Object bodyIn;
    public Object bodyOut;

    public SoapEnvelope(int version) {
    }

    /** The SOAP 1.1 envelope of bodyOut, as sent. */
    public abstract String write();

    /** Reads a reply envelope into bodyIn. */
    public abstract void parse(InputStream in) throws IOException;
}
