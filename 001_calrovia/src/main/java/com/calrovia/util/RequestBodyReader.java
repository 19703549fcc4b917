package com.calrovia.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;

public class RequestBodyReader {
	public static String read(HttpServletRequest request) throws IOException {
		InputStream in = request.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buff = new byte[4096];
		int num;
		while ((num = in.read(buff)) > 0) {
			body.write(buff, 0, num);
		}
		return new String(body.toByteArray(), StandardCharsets.UTF_8);
	}
}
