/*
 * Converts between bytes and hex text, two digits per byte; fromBytes turns {0x0A, (byte) 0xFF}
 * into "0aff".
 */
package com.calrovia.util;

public class HexStringConverter {
	public static String fromBytes(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xFF));
		}
		return sb.toString();
	}

	/**
	 * The length is halved and rounded down, so an odd last digit is ignored; a non-hex pair
	 * throws NumberFormatException.
	 */
	public static byte[] toBytes(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
