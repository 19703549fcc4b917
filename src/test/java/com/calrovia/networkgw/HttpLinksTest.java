/*
 * Starts the library in a servlet container with an Actility link as default layer 2 and a
 * Multitech link. Uplinks are posted to their servlets, and the raw handler turns each delivered
 * uplink into "eui port rssi snr payload" text. A JDK HttpServer takes the Actility downlinks and
 * records their method and URI. The test methods share this proxy and these queues.
 */
package com.calrovia.networkgw;

import static com.calrovia.Hosts.take;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.calrovia.Hosts;
import com.calrovia.networkgw.multitech.jsondef.MultitechBuff;
import com.calrovia.openitf.CalroviaProxy;
import com.sun.net.httpserver.HttpServer;

// Actility and Multitech: uplinks posted to the application's servlets
class HttpLinksTest {
	static BlockingQueue<String> got = new LinkedBlockingQueue<>();
	static BlockingQueue<String> downlinks = new LinkedBlockingQueue<>();
	static HttpServer thingpark;
	static Server jetty;
	static CalroviaProxy proxy;

	@BeforeAll
	static void start() throws Exception {
		thingpark = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		// Every path answers 200 with no body, so downlinks only need to reach the server.
		thingpark.createContext("/", exchange -> {
			downlinks.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		thingpark.start();
		jetty = Hosts.jetty(new ServletContextListener() {
			public void contextInitialized(ServletContextEvent event) {
				// Clears the shared proxy instance, so these links are not added to one built by
				// another test class.
				CalroviaProxy.instance = null;
				proxy = CalroviaProxy.GetProxy();
				proxy.SetDefaultLayer2(proxy.AddActilityConn(event, "/actility", "http://localhost:" + thingpark.getAddress().getPort() + "/downlink"));
				proxy.AddMultitecConn(event, "/multitech");
				proxy.PrepareConns();
				// The handler is set after PrepareConns and before OpenConns, the order used in
				// all the link tests here.
				proxy.connL3.setRawMode((info, payload) -> got.add(info.getEui() + " " + info.getPort() + " " + info.getRssi() + " " + info.getSnr() + " " + payload));
				proxy.OpenConns();
			}

			public void contextDestroyed(ServletContextEvent event) {
			}
		});
	}

	@AfterAll
	static void stop() throws Exception {
		jetty.stop();
		thingpark.stop(0);
	}

	/**
	 * The EUI is 14 hex digits, which the link pads to 16.
	 */
	static String actility(String eui, String port, String hex) throws Exception {
		return Hosts.http("POST", Hosts.url(jetty, "/actility"), "{\"DevEUI_uplink\":{\"DevEUI\":\"" + eui + "\",\"FPort\":\"" + port
				+ "\",\"payload_hex\":\"" + hex + "\",\"LrrRSSI\":-80.5,\"LrrSNR\":9.25}}");
	}

	/**
	 * Masks each EUI byte with 0x7D and each payload byte with 0x38 before the Base64 encoding,
	 * which the servlet must undo. The caller's payload array is changed in place.
	 */
	static String multitech(String dashedEui, byte... payload) throws Exception {
		byte[] eui = dashedEui.getBytes();
		for (int i = 0; i < eui.length; i++) {
			eui[i] ^= 0x7D;
		}
		for (int i = 0; i < payload.length; i++) {
			payload[i] ^= 0x38;
		}
		return Hosts.http("POST", Hosts.url(jetty, "/multitech"), "{\"DevEUI\":\"" + Base64.getEncoder().encodeToString(eui) + "\",\"Data\":\""
				+ Base64.getEncoder().encodeToString(payload) + "\",\"Rssi\":-70,\"Lsnr\":5.5}");
	}

	@Test
	void actilityUplinkToHandlerAndDownlinkPosted() throws Exception {
		actility("4A770211030030", "28", "0102");
		// payload_hex 0102 arrives as Base64 "AQI=", and the EUI is padded to lowercase
		// "004a770211030030".
		assertEquals("004a770211030030 28 -80.5 9.25 AQI=", take(got));
		proxy.connL3.sendRawBytesToEndDev("004a770211030030", (byte) 28, new byte[] { 3, 4 });
		// The downlink carries the uppercase EUI and the payload as hex. Confirmed=1 appears even
		// though the send is not a confirmed one.
		assertEquals("POST /downlink/?DevEUI=004A770211030030&FPort=28&Payload=0304&Confirmed=1", take(downlinks));
	}

	@Test
	void onlyUplinkPortsPassAndUnknownDevicesGoByTheDefaultLayer2() throws Exception {
		actility("4A770211030031", "2", "0102");
		actility("4A770211030031", "8", "0102");
		assertEquals("004a770211030031 8 -80.5 9.25 AQI=", take(got));
		// Only the port 8 uplink arrives; the 300 ms wait shows that the port 2 uplink was
		// dropped, not just late.
		assertNull(got.poll(300, TimeUnit.MILLISECONDS));

		// This device never sent an uplink, so the downlink goes out through the default layer 2.
		proxy.connL3.sendRawBytesToEndDev("00000000000000aa", (byte) 28, new byte[] { 5 });
		assertEquals("POST /downlink/?DevEUI=00000000000000AA&FPort=28&Payload=05&Confirmed=1", take(downlinks));
	}

	@Test
	void multitechUplinkUnmaskedAndQueuedDownlinkAnswersOnlyItsDevice() throws Exception {
		assertEquals("200 {\"body\":\"OK\",\"eui\":\"004a770211030032\"}", multitech("00-4a-77-02-11-03-00-32", (byte) 1, (byte) 2));
		// The Multitech post has no port and reports port 28; its integer RSSI -70 shows as -70.0.
		assertEquals("004a770211030032 28 -70.0 5.5 AQI=", take(got));

		// Queued, not sent: the downlink becomes the HTTP answer to this device's next uplink
		// only. "AwQ=" is the bytes 03 04, answered as "0304", and the queue is empty again
		// afterwards.
		proxy.connL3.sendRawStringToEndDev("004a770211030032", (byte) 28, "AwQ=");
		assertEquals("200 {\"body\":\"OK\",\"eui\":\"004a770211030033\"}", multitech("00-4a-77-02-11-03-00-33", (byte) 1));
		assertEquals("200 {\"body\":\"0304\",\"eui\":\"004a770211030032\"}", multitech("00-4a-77-02-11-03-00-32", (byte) 1));
		assertEquals("200 {\"body\":\"OK\",\"eui\":\"004a770211030032\"}", multitech("00-4a-77-02-11-03-00-32", (byte) 1));
		// Drops the uplinks delivered by the posts above, so they do not reach the next test.
		got.clear();

		// downlinks queued and answered from several threads at once: none lost, none crossed
		for (int run = 0; run < 10; run++) {
			ExecutorService pool = Executors.newFixedThreadPool(4);
			List<Callable<Boolean>> answering = new ArrayList<>();
			for (int t = 0; t < 4; t++) {
				int thread = t;
				answering.add(() -> {
					for (int i = 0; i < 20000; i++) {
						String dev = thread + "-" + i;
						MultitechBuff.pushMsg(dev, dev);
						if (!dev.equals(MultitechBuff.getMsg(dev))) {
							return false;
						}
					}
					return true;
				});
			}
			for (Future<Boolean> answered : pool.invokeAll(answering)) {
				assertTrue(answered.get());
			}
			pool.shutdown();
		}
	}

	@Test
	void validatorDropsInvalidMessagesOfThe004a770211DevicesOnly() throws Exception {
		// The validator drops data "/w==", the single byte FF. Delivery order shows that only the
		// 004a770211 device's FF uplink was dropped, while the other device's FF uplink passed.
		proxy.connL3.setMsgPreValidator((info, data) -> !data.equals("/w=="));
		try {
			actility("4A770211030034", "28", "ff");
			actility("11223344556677", "28", "ff");
			actility("4A770211030034", "28", "0102");
			assertEquals("0011223344556677 28 -80.5 9.25 /w==", take(got));
			assertEquals("004a770211030034 28 -80.5 9.25 AQI=", take(got));
		} finally {
			// Cleared in finally, because the proxy is shared with the other tests.
			proxy.connL3.setMsgPreValidator(null);
		}
	}
}
