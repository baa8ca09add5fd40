// Replacement for ksoap2's SoapEnvelope, written for this app: only the SOAP version constant that
// it names.
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
}
