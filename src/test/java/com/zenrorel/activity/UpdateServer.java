package com.zenrorel.activity;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The vendor's update hosts for tests: src/test/resources/hosts (jdk.net.hosts.file in the pom)
 * makes apps.example and updates.example this machine, and this server answers their URLs on
 * port 80 with the files a test puts in, 404 for others.
 */
class UpdateServer {
	/**
	 * Keyed by the path alone, as getPath() returns it, so a query string on a request does not
	 * change which file it gets.
	 */
	final Map<String, byte[]> files = new ConcurrentHashMap<>();
	/**
	 * Every request counts, 404s included, so a test can tell whether a URL was fetched at all.
	 */
	final Map<String, Integer> hits = new ConcurrentHashMap<>();
	private final HttpServer server;

	UpdateServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			hits.merge(path, 1, Integer::sum);
			byte[] body = files.get(path);
			// A length of -1 sends no body, which the 404 needs; a 200 states the exact byte count
			// of its file.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				exchange.getResponseBody().write(body);
			}
			// Closing the exchange ends the response; without it the client would keep waiting for
			// more bytes.
			exchange.close();
		});
		server.start();
	}

	void put(String path, String text) {
		files.put(path, text.getBytes(StandardCharsets.UTF_8));
	}

	void stop() {
		server.stop(0);
	}

	/** A zip of one text file, as the score packs are. */
	static byte[] zip(String entry, String text) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry(entry));
			zip.write(text.getBytes(StandardCharsets.UTF_8));
		}
		return bytes.toByteArray();
	}
}
