/*
 * Replacement for ksoap2-android's SoapPrimitive: a simple value read from a SOAP answer.
 * See stubs/ in the README.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {
	public final String namespace, name, value;

	public SoapPrimitive(String namespace, String name, String value) {
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
