package com.calrovia.util;

public class BytesDump {
	// hex dump for the logs, e.g. "01 a2 ff"
	public static String toString(byte[] bytes) {
		// null prints as "null" and an empty array as an empty string; bytes are separated by
		// single spaces.
		if (bytes == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			if (i > 0) {
				sb.append(' ');
			}
			sb.append(String.format("%02x", bytes[i] & 0xFF));
		}
		return sb.toString();
	}
}
