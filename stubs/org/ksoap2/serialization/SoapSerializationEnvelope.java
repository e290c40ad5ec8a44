/*
 * Replacement for ksoap2-android's SoapSerializationEnvelope: writes a SoapObject as a SOAP 1.1
 * request and reads the answer's values back. See stubs/ in the README.
 */
package org.ksoap2.serialization;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** .NET services want the parameters in the method's namespace. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	@Override
	public String write() {
		SoapObject call = (SoapObject) bodyOut;
		String tag = dotNet ? call.name : "n0:" + call.name;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body><"
				+ tag + (dotNet ? " xmlns=\"" : " xmlns:n0=\"") + TextUtils.htmlEncode(call.namespace) + "\">");
		for (Map.Entry<String, Object> p : call.properties.entrySet()) {
			xml.append('<').append(p.getKey()).append('>').append(TextUtils.htmlEncode(String.valueOf(p.getValue())))
					.append("</").append(p.getKey()).append('>');
		}
		return xml.append("</").append(tag).append("></soap:Body></soap:Envelope>").toString();
	}

	@Override
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		while (parser.next() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("Body") && ENV.equals(parser.getNamespace())) {
				parser.nextTag();
				SoapObject body = new SoapObject(parser.getNamespace(), parser.getName());
				while (parser.nextTag() == XmlPullParser.START_TAG) {
					String name = parser.getName();
					// Each child is read as text, so a nested element throws here, while ksoap2
					// reads it as a SoapObject.
					body.addProperty(name, new SoapPrimitive(parser.getNamespace(), name, parser.nextText()));
				}
				if (body.name.equals("Fault") && ENV.equals(body.namespace)) {
					throw new IOException("SOAP fault: " + body.properties.get("faultstring"));
				}
				bodyIn = body;
				return;
			}
		}
		throw new XmlPullParserException("no SOAP Body in the answer");
	}

	/** The answer's first value (a method's result), or null if it has none. */
	public Object getResponse() {
		Map<String, Object> values = ((SoapObject) bodyIn).properties;
		return values.isEmpty() ? null : values.values().iterator().next();
	}
}
