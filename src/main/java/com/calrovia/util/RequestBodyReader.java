/*
 * Reads the whole request body into one UTF-8 string, consuming the request's input stream in the
 * process.
 */
package com.calrovia.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;

public class RequestBodyReader {
	public static String read(HttpServletRequest request) throws IOException {
		return new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}
}
