/*
 * Replacement for ksoap2-android's SoapEnvelope (the library is not on Maven Central): a SOAP 1.1
 * envelope, with only the members that WebServiceHelper uses. See stubs/ in the README.
 */
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class SoapEnvelope {
	/**
	 * Only VER11 is defined here; ksoap2 also defines VER10 and VER12.
	 */
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public final int version;
	/** What is sent, and what the answer's Body held. */
	public Object bodyOut, bodyIn;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The whole envelope as XML text. */
	public abstract String write();

	/** Reads an envelope into bodyIn; a SOAP Fault throws an IOException, as ksoap2's SoapFault does. */
	public abstract void parse(XmlPullParser parser) throws IOException, XmlPullParserException;
}
