/*
 * Tests the MQTT link between gateways and layer 3 against a local broker on a free port. A plain
 * MQTT client plays the gateway: it publishes uplinks under GIOT-GW/UL/<gwid> and listens on
 * GIOT-GW/DL/#. Raw-mode handler output and each downlink the gateway client receives are queued
 * as strings, so the tests compare queue entries. Setup nulls the proxy singleton, gets a proxy,
 * adds the MQTT connection and prepares the connections. It then sets raw mode and only then opens
 * them. The reconnect test builds its own proxy and broker in that same order.
 */
package com.calrovia.networkgw.gemtek;

import static com.calrovia.Hosts.take;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrovia.Hosts;
import com.calrovia.openitf.CalroviaProxy;

// Gemtek gateways over an MQTT broker
class MqttLinkTest {
	static io.moquette.broker.Server broker;
	static MqttClient gateway;
	/**
	 * Kept so the ABP test can call the link's send methods directly, bypassing layer 3.
	 */
	static Mqttclient link;
	static CalroviaProxy proxy;
	/**
	 * Each raw-mode uplink as "eui port rssi payload", with the payload as Base64 of the data
	 * bytes.
	 */
	static BlockingQueue<String> got = new LinkedBlockingQueue<>();
	/**
	 * Each downlink as the topic, one space, then the JSON array body.
	 */
	static BlockingQueue<String> downlinks = new LinkedBlockingQueue<>();

	@BeforeAll
	static void start() throws Exception {
		int port = Hosts.freePort();
		broker = Hosts.mqttBroker(port);
		// Nulls the shared instance so that GetProxy does not hand back a proxy that another test
		// class set up.
		CalroviaProxy.instance = null;
		proxy = CalroviaProxy.GetProxy();
		link = proxy.AddMQTTConn("tcp://localhost:" + port, "calrovia-test", "user", "key");
		proxy.PrepareConns();
		// The handler is set after PrepareConns and before OpenConns, the order every test here
		// keeps, so no uplink arrives before it is in place.
		proxy.connL3.setRawMode((info, payload) -> got.add(info.getEui() + " " + info.getPort() + " " + info.getRssi() + " " + payload));
		proxy.OpenConns();
		gateway = new MqttClient("tcp://localhost:" + port, "gateway", new MemoryPersistence());
		gateway.connect();
		// The wildcard catches the downlink topic of any gateway id, so a test can check which
		// gateway was chosen.
		gateway.subscribe("GIOT-GW/DL/#", (topic, msg) -> downlinks.add(topic + " " + msg));
	}

	@AfterAll
	static void stop() throws Exception {
		gateway.disconnect();
		broker.stopServer();
	}

	/**
	 * Publishes one uplink as a one-element JSON array with fport 28, rssi -90 and snr 6, at QoS 1
	 * and not retained; a null devEui leaves the devEUI member out entirely. For example,
	 * uplink("gw1", null, "00000000abcdef01", "01") sends
	 * [{"macAddr":"00000000abcdef01","data":"01",...,"gwid":"gw1"}].
	 */
	static void uplink(String gwid, String devEui, String macAddr, String hex) throws Exception {
		String eui = devEui == null ? "" : "\"devEUI\":\"" + devEui + "\",";
		gateway.publish("GIOT-GW/UL/" + gwid, ("[{" + eui + "\"macAddr\":\"" + macAddr + "\",\"data\":\"" + hex + "\",\"fport\":28,\"rssi\":-90,\"snr\":6,\"gwid\":\""
				+ gwid + "\"}]").getBytes(), 1, false);
	}

	@Test
	void uplinkToHandlerAndDownlinkToTheGatewayThatHeardTheDevice() throws Exception {
		uplink("gw1", "004a770211030030", "0000000012000099", "0102");
		// Hex 0102 becomes bytes 1 and 2, Base64 AQI=; the port comes through as 28 and the rssi
		// as the double -90.0.
		assertEquals("004a770211030030 28 -90.0 AQI=", take(got));
		// A second gateway hears the same device; its uplink is taken only to keep the queue in
		// step.
		uplink("gw2", "004a770211030030", "0000000012000099", "0102");
		take(got);

		proxy.connL3.sendRawBytesToEndDev("004a770211030030", (byte) 28, new byte[] { 3, 4 });
		String dn = take(downlinks);
		// The downlink goes to gw2, the gateway that heard the device last, not gw1.
		assertEquals("GIOT-GW/DL/gw2", dn.substring(0, dn.indexOf(' ')));
		// The body after the first space is a JSON array whose first element carries the device's
		// macAddr, the hex data, and the port inside extra.
		JSONObject msg = JSON.parseArray(dn.substring(dn.indexOf(' ') + 1)).getJSONObject(0);
		assertEquals("0000000012000099", msg.getString("macAddr"));
		assertEquals("0304", msg.getString("data"));
		assertEquals(28, msg.getJSONObject("extra").getIntValue("port"));
	}

	@Test
	void abpUplinksWithoutDevEuiMappedOrByAddressAndUnheardDevicesRefused() throws Exception {
		uplink("gw1", null, "0000000016010a02", "01");
		// With no devEUI, the link reports a known address under its mapped EUI, and an unknown
		// address such as 00000000abcdef01 under the address itself.
		assertEquals("004a77021103007f 28 -90.0 AQ==", take(got));
		uplink("gw1", null, "00000000abcdef01", "01");
		assertEquals("00000000abcdef01 28 -90.0 AQ==", take(got));

		// Sends to a device that no gateway has heard return false, whether confirmed or not.
		assertFalse(link.sendConfirmedMsg("0000000000000bad", (byte) 28, "AQ=="));
		assertFalse(link.sendUnconfirmedMsg("0000000000000bad", (byte) 28, "AQ=="));
	}

	// publishes an uplink each second until the link hands one on
	static String uplinkUntilHandled(MqttClient gw, BlockingQueue<String> handled) throws Exception {
		// Up to 20 publishes, each followed by a wait of at most one second, give the link about
		// 20 seconds to connect or reconnect; null means nothing was handed on.
		for (int i = 0; i < 20; i++) {
			gw.publish("GIOT-GW/UL/gw9", "[{\"devEUI\":\"004a770211030039\",\"macAddr\":\"0000000011030039\",\"data\":\"01\",\"fport\":28,\"rssi\":-90,\"snr\":6,\"gwid\":\"gw9\"}]".getBytes(), 1, false);
			String got = handled.poll(1, TimeUnit.SECONDS);
			if (got != null) {
				return got;
			}
		}
		return null;
	}

	@Test
	void brokerAwayAtStartOrLaterIsConnectedAgainByLayer3() throws Exception {
		BlockingQueue<String> handled = new LinkedBlockingQueue<>();
		int port = Hosts.freePort();
		// A fresh proxy is pointed at a port where no broker runs yet, so its first connect cannot
		// succeed.
		CalroviaProxy.instance = null;
		CalroviaProxy late = CalroviaProxy.GetProxy();
		late.AddMQTTConn("tcp://localhost:" + port, "calrovia-late", "user", "key");
		late.PrepareConns();
		// Set before OpenConns, while the broker is still absent.
		Hosts.reconnectAfter(late.connL3, 1);
		late.connL3.setRawMode((info, payload) -> handled.add(info.getEui() + " " + payload));
		late.OpenConns();

		// The broker starts only after OpenConns, so the link must connect later without being
		// told to.
		io.moquette.broker.Server away = Hosts.mqttBroker(port);
		MqttClient gw = new MqttClient("tcp://localhost:" + port, "gateway9", new MemoryPersistence());
		gw.connect();
		assertEquals("004a770211030039 AQ==", uplinkUntilHandled(gw, handled));

		// Stopping the broker drops the link; after a second, a new broker on the same port must
		// be found again by layer 3.
		away.stopServer();
		Thread.sleep(1000);
		away = Hosts.mqttBroker(port);
		try {
			// The gateway client connects again by hand to the new broker.
			gw.connect();
			assertEquals("004a770211030039 AQ==", uplinkUntilHandled(gw, handled));
		} finally {
			gw.disconnect();
			away.stopServer();
		}
	}
}
