/*
 * Replacement for ksoap2-android's SoapObject: an element of a SOAP body, a method call or its
 * answer, with its child properties in order. See stubs/ in the README.
 */
package org.ksoap2.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

public class SoapObject {
	public final String namespace, name;
	public final Map<String, Object> properties = new LinkedHashMap<String, Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		// A repeated name replaces the earlier value here, while ksoap2 keeps both.
		properties.put(name, value);
		return this;
	}
}
