/*
 * Replacement for ksoap2-android's HttpTransportSE: posts a SOAP 1.1 envelope over HTTP and reads
 * the answer into it. See stubs/ in the README.
 */
package org.ksoap2.transport;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
	final String url;
	final int timeout;
	/** Set by callers; nothing is dumped here. */
	public boolean debug;

	public HttpTransportSE(String url) {
		this(url, 20000);
	}

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		try {
			OutputStream out = connection.getOutputStream();
			out.write(envelope.write().getBytes("UTF-8"));
			out.close();
			// A SOAP fault comes with status 500 and is read like any answer.
			InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
			if (in == null) {
				throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
			}
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			envelope.parse(parser);
		} finally {
			connection.disconnect();
		}
	}
}
