/*
 * Acts as the server of a CLAA link, which sends one JSON object per line. The server checks the
 * link's JOIN challenge against an AppKey, then carries an upload split across reads, a SENDTO
 * downlink, a combined acknowledgement and upload, and the final QUIT. A join with a wrong key is
 * refused, and the link is closed.
 */
package com.calrovia.networkgw.claa;

import static com.calrovia.Hosts.take;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrovia.openitf.CalroviaProxy;
import com.calrovia.util.HexStringConverter;

class ClaaLinkTest {
	static final String APP_EUI = "2c26c50065000001";
	static final String APP_KEY = "009e604a6e419cd6a010ed980eea3d8a";
	static final String UPLOAD = "{\"CODE\":0,\"AppEUI\":\"" + APP_EUI + "\",\"CmdSeq\":7,\"MSG\":\"UPLOAD\",\"DevEUI\":\"4a770211030030\",\"payload\":\"AQI=\",\"Port\":28}\n";

	BlockingQueue<String> got = new LinkedBlockingQueue<>();

	// the server's answer to JOIN: CODE 0 where the challenge is right for the AppKey it knows
	static String answerJoin(BufferedReader in, OutputStream out, String serverKey) throws Exception {
		JSONObject join = JSON.parseObject(in.readLine());
		assertEquals("JOIN", join.getString("CMD"));
		assertEquals(APP_EUI, join.getString("AppEUI"));
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(HexStringConverter.toBytes(serverKey), "HmacSHA256"));
		String expected = HexStringConverter.fromBytes(mac.doFinal((APP_EUI + join.getIntValue("AppNonce")).getBytes(StandardCharsets.UTF_8)));
		int code = expected.equals(join.getString("Challenge")) ? 0 : 1;
		out.write(("{\"CODE\":" + code + ",\"AppEUI\":\"" + APP_EUI + "\",\"CMD\":\"JOIN\",\"CmdSeq\":" + join.getIntValue("CmdSeq") + "}\n").getBytes());
		return join.getString("Challenge");
	}

	/**
	 * Clears the shared proxy instance, so each test builds a proxy with only this link.
	 */
	CalroviaProxy open(int port, String appKey) {
		CalroviaProxy.instance = null;
		CalroviaProxy proxy = CalroviaProxy.GetProxy();
		proxy.AddClaaConn("localhost", port, APP_EUI, appKey);
		proxy.PrepareConns();
		proxy.connL3.setRawMode((info, payload) -> got.add(info.getEui() + " " + info.getPort() + " " + payload));
		proxy.OpenConns();
		return proxy;
	}

	@Test
	void joinUploadSendToAndQuit() throws Exception {
		try (ServerSocket server = new ServerSocket(0)) {
			CalroviaProxy proxy = open(server.getLocalPort(), APP_KEY);
			Socket link = server.accept();
			link.setSoTimeout(5000);
			BufferedReader in = new BufferedReader(new InputStreamReader(link.getInputStream()));
			OutputStream out = link.getOutputStream();
			answerJoin(in, out, APP_KEY);

			// one upload split over two reads
			out.write(UPLOAD.substring(0, 30).getBytes());
			out.flush();
			Thread.sleep(200);
			out.write(UPLOAD.substring(30).getBytes());
			assertEquals("004a770211030030 28 AQI=", take(got));

			proxy.connL3.sendRawStringToEndDev("004a770211030030", (byte) 28, "AwQ=");
			JSONObject sendTo = JSON.parseObject(in.readLine());
			assertEquals("SENDTO", sendTo.getString("CMD"));
			// The downlink DevEUI has 14 digits, without the "00" that uplinks gain.
			assertEquals("4a770211030030", sendTo.getString("DevEUI"));
			assertEquals(false, sendTo.getBoolean("Confirm"));
			assertEquals("AwQ=", sendTo.getString("payload"));
			assertEquals(28, sendTo.getIntValue("Port"));
			// A SENDTO acknowledgement and a second upload arrive in one write. The upload's
			// DevEUI "1" is padded with zeros to 16 digits.
			out.write("{\"CODE\":0,\"CMD\":\"SENDTO\",\"CmdSeq\":1}\n{\"CODE\":0,\"AppEUI\":\"a\",\"CmdSeq\":8,\"MSG\":\"UPLOAD\",\"DevEUI\":\"1\",\"payload\":\"Aw==\",\"Port\":8}\n".getBytes());
			assertEquals("0000000000000001 8 Aw==", take(got));

			proxy.CloseConns();
			// CloseConns sends QUIT and then closes the socket, so the next read reaches the end
			// of the stream.
			assertEquals("QUIT", JSON.parseObject(in.readLine()).getString("CMD"));
			assertNull(in.readLine());
		}
	}

	@Test
	void joinWithAWrongKeyIsRefusedAndTheLinkClosed() throws Exception {
		try (ServerSocket server = new ServerSocket(0)) {
			open(server.getLocalPort(), "ffffffffffffffffffffffffffffffff");
			Socket link = server.accept();
			link.setSoTimeout(5000);
			BufferedReader in = new BufferedReader(new InputStreamReader(link.getInputStream()));
			answerJoin(in, link.getOutputStream(), APP_KEY);
			// After CODE 1 the client closes the link; the 5 s timeout fails the test if it stays
			// open.
			assertNull(in.readLine());
		}
	}
}
