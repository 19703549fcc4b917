/*
 * Acts as the TCP server that a ManThink link connects to. The link starts with a heartbeat and an
 * account frame, then exchanges an uplink and a confirmed downlink. After the server drops the
 * link, it reconnects and mails an alert. After CloseConns it neither reconnects nor mails. A
 * second test feeds the frame splitter directly.
 */
package com.calrovia.networkgw;

import static com.calrovia.Hosts.take;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrovia.networkgw.manthink.ManThinkController;
import com.calrovia.openitf.CalroviaProxy;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

class ManThinkLinkTest {
	static final String UPLINK = "{\"app\":{\"moteeui\":20959999035637808,\"dir\":\"up\",\"userdata\":{\"seqno\":1,\"port\":28,\"payload\":\"AQI=\"},"
			+ "\"gwrx\":[{\"eui\":1,\"rssi\":-50.5,\"lsnr\":7.25}]}}";

	/**
	 * A frame is four 0xB0 sync bytes, the type, a 16-bit little-endian body length, the body and
	 * a 0xF0 trailer. The body {"a":1} gives B0 B0 B0 B0 E1 07 00 …body… F0.
	 */
	static byte[] frame(int type, String json) {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[] { (byte) 0xB0, (byte) 0xB0, (byte) 0xB0, (byte) 0xB0, (byte) type, (byte) body.length, (byte) (body.length >> 8) });
		out.writeBytes(body);
		out.write(0xF0);
		return out.toByteArray();
	}

	// one frame from the client, as "<type> <body>"
	static String readFrame(InputStream in) throws Exception {
		byte[] head = in.readNBytes(7);
		// The length is little-endian: bytes 07 00 give 7.
		int len = (head[5] & 0xFF) | ((head[6] & 0xFF) << 8);
		String body = new String(in.readNBytes(len), StandardCharsets.UTF_8);
		assertEquals(0xF0, in.read());
		return Integer.toHexString(head[4] & 0xFF) + " " + body;
	}

	@Test
	void heartbeatAccountUplinkDownlinkThenReconnectAndMailOnLostLink() throws Exception {
		BlockingQueue<EndDevEnvInfo> got = new LinkedBlockingQueue<>();
		GreenMail smtp = new GreenMail(ServerSetupTest.SMTP);
		smtp.start();
		try (ServerSocket server = new ServerSocket(0)) {
			CalroviaProxy.instance = null;
			CalroviaProxy proxy = CalroviaProxy.GetProxy();
			proxy.AddManthinkConn("localhost", server.getLocalPort());
			proxy.PrepareConns();
			// A 1 s reconnect period lets the reconnect below happen within the accept wait.
			proxy.connL3.RECONN_PERIOD_S = 1;
			proxy.connL3.setRawMode((info, payload) -> {
				assertEquals("AQI=", payload);
				got.add(info);
			});
			proxy.OpenConns();

			Socket link = server.accept();
			InputStream in = link.getInputStream();
			assertEquals("e0 CSHeart", readFrame(in));
			assertTrue(readFrame(in).startsWith("e1 {\"account\":{\"user\""));

			link.getOutputStream().write(frame(0xE1, UPLINK));
			EndDevEnvInfo info = take(got);
			assertEquals("004a770211030030", info.getEui());
			assertEquals(28, info.getPort());
			assertEquals(-50.5f, info.getRssi());

			proxy.connL3.sendCfmRawStringToEndDev("004a770211030030", (byte) 28, "AwQ=");
			String data = readFrame(in);
			// Heartbeats can come before the downlink at any time, so they are skipped.
			while (data.startsWith("e0")) {
				data = readFrame(in);
			}
			JSONObject dn = JSON.parseObject(data.substring(3)).getJSONObject("app");
			// The downlink names the device by moteeui in decimal, the same value as the hex EUI.
			assertEquals("20959999035637808", dn.getString("moteeui"));
			assertEquals("dn", dn.getString("dir"));
			assertTrue(dn.getBoolean("confirmed"));
			assertEquals("AwQ=", dn.getJSONObject("userdata").getString("payload"));
			assertEquals(28, dn.getJSONObject("userdata").getIntValue("port"));

			// Dropping the link from this side makes the client reconnect, starting with a
			// heartbeat, and send one alert mail.
			link.close();
			Socket again = server.accept();
			assertEquals("e0 CSHeart", readFrame(again.getInputStream()));
			assertTrue(smtp.waitForIncomingEmail(10000, 1));
			assertEquals("admin@localhost", smtp.getReceivedMessages()[0].getAllRecipients()[0].toString());
			proxy.CloseConns();
			// closed by us: no reconnect, no alert
			server.setSoTimeout(2500);
			// Waits 2.5 s, more than the 1 s reconnect period, to show that no connection comes
			// back.
			assertThrows(SocketTimeoutException.class, server::accept);
			assertEquals(1, smtp.getReceivedMessages().length);
		} finally {
			smtp.stop();
		}
	}

	@Test
	void framesSplitOverReadsTwoInOneReadAndBytesBeforeTheFirst() {
		// Port 1 is never used, because the controller is not opened. findPkgAndStoreRemaining
		// keeps unfinished bytes between calls on the same instance.
		ManThinkController mt = new ManThinkController("localhost", 1);
		byte[] one = frame(0xE1, "{\"a\":1}");
		byte[] two = frame(0xE1, "{\"b\":2}");

		// The first 5 bytes hold only the sync and the type, so nothing is complete yet.
		assertTrue(mt.findPkgAndStoreRemaining(one, 5).isEmpty());
		byte[] rest = new byte[one.length - 5 + two.length];
		System.arraycopy(one, 5, rest, 0, one.length - 5);
		System.arraycopy(two, 0, rest, one.length - 5, two.length);
		assertEquals(List.of("{\"a\":1}", "{\"b\":2}"), mt.findPkgAndStoreRemaining(rest, rest.length));

		byte[] junkFirst = new byte[2 + one.length];
		junkFirst[0] = 0x11;
		junkFirst[1] = 0x22;
		System.arraycopy(one, 0, junkFirst, 2, one.length);
		// Bytes before the first sync are skipped.
		assertEquals(List.of("{\"a\":1}"), mt.findPkgAndStoreRemaining(junkFirst, junkFirst.length));
	}
}
