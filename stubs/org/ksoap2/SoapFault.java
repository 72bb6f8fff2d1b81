/*
 * Stand-in for the ksoap2 library's SoapFault: a SOAP Fault reply, with its faultstring.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public String faultstring;

    public SoapFault(String faultstring) {
        super(faultstring);
        this.faultstring = faultstring;
    }
}
