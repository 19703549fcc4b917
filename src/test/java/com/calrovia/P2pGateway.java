/*
 * Plays a gateway over one TCP socket. It connects to the library's listening port, sends uplink
 * frames built by frame and decodes downlinks with read.
 */
package com.calrovia;

import java.io.IOException;
import java.net.Socket;

import com.calrovia.util.HexStringConverter;

// a P2P gateway: sends frames FF FF <4-byte EUI> <len> <body>, reads downlinks <EUI> <len> <body>
public class P2pGateway implements AutoCloseable {
	public Socket sock;

	public P2pGateway(int port) throws Exception {
		// Retries every 100 ms while the library's server starts. The 52nd failed attempt, after
		// about 5 s of sleeping, rethrows.
		for (int i = 0; sock == null; i++) {
			try {
				sock = new Socket("localhost", port);
			} catch (IOException e) {
				if (i > 50) {
					throw e;
				}
				Thread.sleep(100);
			}
		}
		// Reads time out after 10 s, so a missing downlink fails read instead of blocking.
		sock.setSoTimeout(10000);
	}

	/**
	 * Only the first 4 bytes of eui are used, and the length is kept in one byte. For example,
	 * frame("4a770211", 1, 2) gives FF FF 4A 77 02 11 02 01 02.
	 */
	public static byte[] frame(String eui, byte... body) {
		byte[] frame = new byte[7 + body.length];
		frame[0] = (byte) 0xFF;
		frame[1] = (byte) 0xFF;
		System.arraycopy(HexStringConverter.toBytes(eui), 0, frame, 2, 4);
		frame[6] = (byte) body.length;
		System.arraycopy(body, 0, frame, 7, body.length);
		return frame;
	}

	public void send(byte[] bytes) throws IOException {
		sock.getOutputStream().write(bytes);
		sock.getOutputStream().flush();
	}

	// one downlink, as hex
	public String read() throws IOException {
		// The head holds a 4-byte EUI and a length byte; the body length is taken unsigned from
		// that byte.
		byte[] head = sock.getInputStream().readNBytes(5);
		byte[] body = sock.getInputStream().readNBytes(head[4] & 0xFF);
		return HexStringConverter.fromBytes(head) + HexStringConverter.fromBytes(body);
	}

	@Override
	public void close() throws IOException {
		sock.close();
	}
}
