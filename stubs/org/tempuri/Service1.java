/*
 * Stand-in for the vendor's licence and billing web service (Service1.asmx, namespace
 * http://tempuri.org/), which is not rebuilt here. It serves WebServiceHelper's methods over SOAP
 * 1.1 on 127.0.0.1 and always refuses: it knows no serial, has nothing to repair, grants no
 * discount, registers no purchase, and lists no prices unless a test gives it a price list.
 * The start and the tests point WebServiceHelper.WSDL at url(). See stubs/ in the README.
 */
package org.tempuri;

import android.util.Xml;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;

public class Service1 implements HttpHandler {
	public static final String NS = "http://tempuri.org/";
	final HttpServer server;
	/** The answer to shichanglianer_price_select, "month&price:month&price"; null: none. */
	public volatile String prices;
	/** The method and parameters of the last call received. */
	public final Map<String, String> lastCall = new ConcurrentHashMap<String, String>();

	Service1() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/Service1.asmx", this);
		server.start();
	}

	public static Service1 start() throws IOException {
		return new Service1();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/Service1.asmx";
	}

	public void stop() {
		server.stop(0);
	}

	String answer(String method) {
		if (method.equals("insertInto_Register_updateReferes") || method.equals("update_Register_updateReferes")) {
			return "Novalue";
		} else if (method.equals("shichanglianer_referes_select")) {
			return "NoDisNum";
		} else if (method.equals("shichanglianer_price_select")) {
			return prices == null ? "NoValues" : prices;
		} else if (method.equals("insertInto_Register_updateReferes_zhifubao")) {
			return "alipayerror";
		} else if (method.equals("shichanglianer_register_repair")) {
			return "NoRegister";
		}
		return null;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String answer = null, fault = "Server did not recognize the request";
		try {
			SoapSerializationEnvelope request = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(exchange.getRequestBody(), null);
			request.parse(parser);
			SoapObject call = (SoapObject) request.bodyIn;
			lastCall.clear();
			lastCall.put("method", call.name);
			for (Map.Entry<String, Object> p : call.properties.entrySet()) {
				lastCall.put(p.getKey(), p.getValue().toString());
			}
			if (NS.equals(call.namespace) && ("\"" + NS + call.name + "\"").equals(exchange.getRequestHeaders().getFirst("SOAPAction"))) {
				answer = answer(call.name);
			}
		} catch (Exception e) {
			fault = e.toString();
		}
		String xml;
		if (answer != null) {
			SoapSerializationEnvelope response = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			response.dotNet = true;
			response.setOutputSoapObject(new SoapObject(NS, lastCall.get("method") + "Response").addProperty(lastCall.get("method") + "Result", answer));
			xml = response.write();
		} else {
			xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SoapEnvelope.ENV + "\"><soap:Body><soap:Fault>"
					+ "<faultcode>soap:Client</faultcode><faultstring>" + android.text.TextUtils.htmlEncode(fault) + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
		}
		byte[] bytes = xml.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(answer != null ? 200 : 500, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
