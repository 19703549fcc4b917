/*
 * Sends one JSON POST per connection. Call initConnection, then openConnection, then setHeader as
 * often as needed, and finally doPost. doPost disconnects in every case, so each later request
 * needs openConnection again.
 */
package com.calrovia.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpConnWapper {
	URL url = null;
	HttpURLConnection conn = null;

	public void initConnection(String urlStr) throws IOException {
		url = new URL(urlStr);
	}

	public void openConnection() throws IOException {
		conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		// Applies the JSON content type to every request, so callers add only their own headers.
		conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
	}

	public void setHeader(String name, String value) {
		conn.setRequestProperty(name, value);
	}

	// posts the JSON body and returns the answer's body
	public String doPost(String body) throws IOException {
		try {
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
			// A status of 400 or more is read from the error stream, so the server's error body is
			// returned instead of an IOException. That stream can be null, which gives "".
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			if (in == null) {
				return "";
			}
			try (in) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} finally {
			// Runs even when writing or reading fails, so a failed post still releases the
			// connection.
			conn.disconnect();
		}
	}
}
