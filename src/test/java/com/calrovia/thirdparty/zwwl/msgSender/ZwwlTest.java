/*
 * Tests both directions of the platform link. Inbound, an embedded servlet container hosts the
 * proxy under /zwwl. Requests signed with HmacSHA256 over timestamp, path and body become request
 * objects for the listener, and the listener's result type picks the body returned. Outbound, two
 * loopback HTTP servers on the fixed ports 9283 and 8083 record each upload with its path and
 * whether its signature checks. An MQTT subscriber records what is published under its topic
 * prefix. Every recorded upload lands in one uploads queue, so each test takes entries in the
 * order it sends them. The static answer field is shared, so each test sets it before posting.
 */
package com.calrovia.thirdparty.zwwl.msgSender;

import static com.calrovia.Hosts.take;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.eclipse.jetty.server.Server;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.calrovia.Hosts;
import com.calrovia.openitf.ThirdpartyProxy;
import com.calrovia.thirdparty.ReqProcRsltType;
import com.calrovia.thirdparty.zwwl.jsondefs.AddDeviceReq;
import com.calrovia.thirdparty.zwwl.jsondefs.BatchUploadData;
import com.calrovia.thirdparty.zwwl.jsondefs.BatchUploadDataReq;
import com.calrovia.thirdparty.zwwl.jsondefs.BatchUploadWsdDataReq;
import com.calrovia.thirdparty.zwwl.jsondefs.DelDeviceReq;
import com.calrovia.thirdparty.zwwl.jsondefs.DevLocation;
import com.calrovia.thirdparty.zwwl.jsondefs.UpEventReq;
import com.calrovia.thirdparty.zwwl.jsondefs.UpLoadDataReq;
import com.calrovia.thirdparty.zwwl.jsondefs.UpLoadWsdDataReq;
import com.calrovia.thirdparty.zwwl.jsondefs.UploadData;
import com.calrovia.thirdparty.zwwl.jsondefs.UploadFuncReq;
import com.calrovia.util.HexStringConverter;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

// the ZWWL platform's requests to us, and our uploads to it
class ZwwlTest {
	static final String TENANT = "tenant1";
	static final String KEY = "secret1";
	static final String BODY = "{\"devId\":\"004A770211030030\",\"devType\":\"100-00035\",\"data\":\"all\",\"devs\":[{\"devId\":\"004A770211030030\",\"data\":\"all\"}]}";
	static BlockingQueue<Object> requests = new LinkedBlockingQueue<>();
	static BlockingQueue<String> uploads = new LinkedBlockingQueue<>();
	static ReqProcRsltType answer = ReqProcRsltType.SUCC_NO_RESP;
	static Server jetty;
	static HttpServer platform;
	static HttpServer devPlatform;
	static io.moquette.broker.Server broker;
	static MqttClient xtSubscriber;
	static ThirdpartyProxy proxy = new ThirdpartyProxy();

	/**
	 * HMAC-SHA256, keyed with KEY's UTF-8 bytes, over ts, uri and body joined with no separator
	 * and returned as hex. Both the fake platforms and the requests sent by these tests use it, so
	 * a signature matches only when all three parts are exactly what the receiver sees.
	 */
	static String sign(String ts, String uri, String body) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
		return HexStringConverter.fromBytes(mac.doFinal((ts + uri + body).getBytes(StandardCharsets.UTF_8)));
	}

	@BeforeAll
	static void start() throws Exception {
		// the platform, at the fixed host name that the hosts file points at this machine
		platform = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 9283), 0);
		devPlatform = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8083), 0);
		// Reads the body and recomputes the signature from the ts header, the path without its
		// query, and the body. An exception while signing counts as unsigned. It records "test env
		// " for port 8083, then the path, signed or unsigned, and the body, and always answers 200
		// with code 200.
		HttpHandler handler = exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String path = exchange.getRequestURI().getPath();
			String ts = exchange.getRequestHeaders().getFirst("ts");
			boolean signed;
			try {
				signed = TENANT.equals(exchange.getRequestHeaders().getFirst("tenantId"))
						&& sign(ts, path, body).equals(exchange.getRequestHeaders().getFirst("signInfo"));
			} catch (Exception e) {
				signed = false;
			}
			uploads.add((exchange.getLocalAddress().getPort() == 8083 ? "test env " : "") + path + (signed ? " signed " : " unsigned ") + body);
			byte[] rsp = "{\"code\":\"200\"}".getBytes();
			exchange.sendResponseHeaders(200, rsp.length);
			exchange.getResponseBody().write(rsp);
			exchange.close();
		};
		platform.createContext("/", handler);
		platform.start();
		devPlatform.createContext("/", handler);
		devPlatform.start();
		int mqttPort = Hosts.freePort();
		broker = Hosts.mqttBroker(mqttPort);
		// The sender reads its MQTT host from this property, so it is set before the connect made
		// in contextInitialized.
		System.setProperty("zwwl.mqtt.host", "tcp://localhost:" + mqttPort);
		xtSubscriber = new MqttClient("tcp://localhost:" + mqttPort, "xt", new MemoryPersistence());
		xtSubscriber.connect();
		xtSubscriber.subscribe("lansitec/#", (topic, msg) -> uploads.add(topic + " " + msg));

		// Proxy setup runs when the servlet context starts, in a fixed order. First come the
		// routes and credentials, then the listener, the environment choice and the
		// device-to-tenant table. The MQTT publisher connects next, and openConn runs last.
		jetty = Hosts.jetty(new ServletContextListener() {
			public void contextInitialized(ServletContextEvent event) {
				proxy.initZwwlConn(event, "/zwwl", TENANT, KEY);
				// Every result field is filled on each request, so only the returned answer type
				// decides which one the response carries; eachResultTypeGivesItsAnswer depends on
				// this.
				proxy.addReqListener((request, result) -> {
					requests.add(request);
					result.setResp("{\"code\":\"200\",\"data\":\"as string\"}");
					result.setRespObj(new DevLocation("120.1", "30.2"));
					result.setErrInfo("{\"code\":\"501\"}");
					result.setErrObj(new DelDeviceReq("004A770211030030"));
					return answer;
				});
				// true selects the platform on port 9283 and false the one on 8083, as the upload
				// test shows.
				ZwwlMsgSender.JudgeRunEnviroment(true);
				// Device ...0099 belongs to the tenant ZwwlAuth.tenantIdXT, whose uploads are
				// published over MQTT rather than posted over HTTP.
				ZwwlMsgSender.devAndtenid = new HashSet<>(List.of(new DevAndTenantId("004a770211030030", TENANT),
						new DevAndTenantId("004a770211030099", ZwwlAuth.tenantIdXT)));
				try {
					new MqttclientPublish().connect("lansitec1");
				} catch (Exception e) {
					// contextInitialized cannot throw checked exceptions, so a failed MQTT connect
					// is rethrown unchecked.
					throw new IllegalStateException(e);
				}
				proxy.openConn();
			}

			public void contextDestroyed(ServletContextEvent event) {
			}
		});
	}

	@AfterAll
	static void stop() throws Exception {
		proxy.closeConn();
		jetty.stop();
		platform.stop(0);
		devPlatform.stop(0);
		xtSubscriber.disconnect();
		broker.stopServer();
	}

	static String post(String path, String body, String tenant, String signInfo) throws Exception {
		// Requests go under the proxy's /zwwl prefix with a fixed ts header; signedPost signs the
		// full path including /zwwl.
		return Hosts.http("POST", Hosts.url(jetty, "/zwwl" + path), body, "tenantId", tenant, "ts", "1700000000000", "signInfo", signInfo);
	}

	static String signedPost(String path, String body) throws Exception {
		return post(path, body, TENANT, sign("1700000000000", "/zwwl" + path, body));
	}

	@Test
	void signedPostsToTheElevenUrlsReachTheListenerAndDebugGetsToo() throws Exception {
		answer = ReqProcRsltType.SUCC_NO_RESP;
		String[] paths = { ZwwlAuth.addDevUrl, ZwwlAuth.delDevUrl, ZwwlAuth.controlDevUrl, ZwwlAuth.retWholeSchemaUrl, ZwwlAuth.retDataSchemaUrl,
				ZwwlAuth.retEventSchemaUrl, ZwwlAuth.retFuncSchemaUrl, ZwwlAuth.retNewDataUrl, ZwwlAuth.retNewFuncStatusUrl, ZwwlAuth.batRetNewDataUrl,
				ZwwlAuth.batRetNewFuncStatus };
		List<String> got = new ArrayList<>();
		for (String path : paths) {
			// The path doubles as the assert message, so a failure names the URL; one request
			// object is taken for each POST.
			assertEquals("200 {\"code\":\"200\"}", signedPost(path, BODY), path);
			got.add(take(requests).getClass().getSimpleName());
		}
		assertEquals(List.of("AddDeviceReq", "DelDeviceReq", "CfgDeviceReq", "RetWholeDevSchemaReq", "RetrieveDataSchemaReq", "RetEventSchemaReq",
				"RetFuncSchemaDataReq", "RetrieveNewestDataReq", "RetNewFuncStatusReq", "BatchRetNewDataDevidsReq", "BatRetNewFuncStatusReq"), got);

		// the debugging GETs are signed as well, over their query string
		assertEquals("200 {\"code\":\"403\"}", Hosts.http("GET", Hosts.url(jetty, "/zwwl/delDevice?type=asset&devid=004A770211030099"), null));
		assertEquals("200 {\"code\":\"403\"}", Hosts.http("GET", Hosts.url(jetty, "/zwwl/addDevice?type=asset&id=52"), null, "tenantId", TENANT, "ts",
				"1700000000000", "signInfo", sign("1700000000000", "/zwwl/addDevice", "type=asset&id=30")));
		assertTrue(requests.isEmpty());
		// A GET signed over its exact query string reaches the listener as an AddDeviceReq.
		assertEquals("200 {\"code\":\"200\"}", Hosts.http("GET", Hosts.url(jetty, "/zwwl/addDevice?type=asset&id=30"), null, "tenantId", TENANT, "ts",
				"1700000000000", "signInfo", sign("1700000000000", "/zwwl/addDevice", "type=asset&id=30")));
		assertEquals("004A770211030030", ((AddDeviceReq) take(requests)).getDevId());
	}

	@Test
	void badSignatureOtherTenantAndBadBodiesRefused() throws Exception {
		answer = ReqProcRsltType.SUCC_NO_RESP;
		// A signature made for /zwwl/delDevice does not fit /addDevice, and tenant2 is not the
		// configured tenant, so both get 403.
		assertEquals("200 {\"code\":\"403\"}", post("/addDevice", BODY, TENANT, sign("1700000000000", "/zwwl/delDevice", BODY)));
		assertEquals("200 {\"code\":\"403\"}", post("/addDevice", BODY, "tenant2", sign("1700000000000", "/zwwl/addDevice", BODY)));
		// Text that is not JSON, an empty devType and a seven-character devId each give 400, and
		// none of these cases calls the listener.
		assertEquals("200 {\"code\":\"400\"}", signedPost("/addDevice", "not json"));
		assertEquals("200 {\"code\":\"400\"}", signedPost("/addDevice", "{\"devId\":\"004A770211030030\",\"devType\":\"\"}"));
		assertEquals("200 {\"code\":\"400\"}", signedPost("/cfgDevice", "{\"devId\":\"1234567\"}"));
		assertTrue(requests.isEmpty());
	}

	@Test
	void eachResultTypeGivesItsAnswer() throws Exception {
		// The string results return the text given to setResp or setErrInfo. The object results
		// serialize the DevLocation, wrapped with code 200, or the bare DelDeviceReq. The results
		// without a response give only their code: 200, 500, 406, 404 or 409.
		String[][] cases = { { "SUCC_RESP_STR", "{\"code\":\"200\",\"data\":\"as string\"}" },
				{ "SUCC_RESP_OBJ", "{\"code\":\"200\",\"data\":{\"latitude\":\"30.2\",\"longitude\":\"120.1\"}}" }, { "SUCC_NO_RESP", "{\"code\":\"200\"}" },
				{ "FAIL_RESP_STR", "{\"code\":\"501\"}" }, { "ERROR_RESP_OBJ", "{\"devId\":\"004A770211030030\"}" }, { "FAIL_NO_RESP", "{\"code\":\"500\"}" },
				{ "NOTADD_NO_RESP", "{\"code\":\"406\"}" }, { "NOEXIST_NO_RESP", "{\"code\":\"404\"}" }, { "COPYADD_NO_RESP", "{\"code\":\"409\"}" } };
		for (String[] c : cases) {
			answer = ReqProcRsltType.valueOf(c[0]);
			assertEquals("200 " + c[1], signedPost("/delDevice", BODY), c[0]);
			// Taken so the queue is empty before the next case.
			take(requests);
		}
	}

	@Test
	void uploadsPostedSignedToTheUrlOfTheirTypeOrPublishedForTheXtTenant() throws Exception {
		proxy.sendMessage(new UpLoadWsdDataReq("004a770211060001", "2026-12-10 12:00:00", null));
		// The null data part is left out of the JSON, and the fields appear in alphabetical order,
		// as the expected strings show.
		assertEquals("/jemcopaas/rest/ipaas/uploadData signed {\"datetime\":\"2026-12-10 12:00:00\",\"devId\":\"004a770211060001\"}", take(uploads));
		proxy.sendMessage(new UpEventReq("004a770211030030", "2026-12-10 12:00:01", "sos"));
		assertEquals("/jemcopaas/rest/ipaas/uploadEvent signed {\"datetime\":\"2026-12-10 12:00:01\",\"devId\":\"004a770211030030\",\"event\":\"sos\"}",
				take(uploads));
		UploadFuncReq func = new UploadFuncReq();
		func.setDevId("004a770211030030");
		proxy.sendMessage(func);
		assertEquals("/jemcopaas/rest/ipaas/uploadFunc signed {\"devId\":\"004a770211030030\"}", take(uploads));
		proxy.sendMessage(new BatchUploadWsdDataReq(new ArrayList<>()));
		// An empty list still goes out, as devs: [].
		assertEquals("/jemcopaas/rest/ipaas/batchUploadData signed {\"devs\":[]}", take(uploads));

		proxy.sendMessage(new UpLoadDataReq("004a770211030099", "2026-12-10 12:00:02", new UploadData(new DevLocation("120.1", "30.2"))));
		// For the MQTT tenant, the topic is named after the upload kind, uploadPosData here and
		// batchUploadData next, and the body is the same JSON a POST would carry.
		assertEquals("lansitec/uploadPosData {\"data\":{\"location\":{\"latitude\":\"30.2\",\"longitude\":\"120.1\"}},\"datetime\":\"2026-12-10 12:00:02\",\"devId\":\"004a770211030099\"}",
				take(uploads));
		proxy.sendMessage(new BatchUploadDataReq(List.of(new BatchUploadData("004a770211030099", new ArrayList<>()))));
		assertEquals("lansitec/batchUploadData {\"devs\":[{\"datas\":[],\"devId\":\"004a770211030099\"}]}", take(uploads));

		// the test environment's platform
		ZwwlMsgSender.JudgeRunEnviroment(false);
		// The finally switches back so later tests, which share the static sender, post to port
		// 9283 again.
		try {
			proxy.sendMessage(new UpLoadWsdDataReq("004a770211060001", "2026-12-10 12:00:03", null));
			assertEquals("test env /jemcopaas/rest/ipaas/uploadData signed {\"datetime\":\"2026-12-10 12:00:03\",\"devId\":\"004a770211060001\"}", take(uploads));
		} finally {
			ZwwlMsgSender.JudgeRunEnviroment(true);
		}
	}

	@Test
	void lostMqttLinkReconnects() throws Exception {
		// Disconnecting the current client and calling connectionLost directly must leave a new,
		// connected client in ZwwlMsgSender.mqtt.
		MqttClient before = ZwwlMsgSender.mqtt;
		before.disconnect();
		new PushCallback().connectionLost(new Exception("lost"));
		assertNotSame(before, ZwwlMsgSender.mqtt);
		assertTrue(ZwwlMsgSender.mqtt.isConnected());

		// the broker away a while: tried again until it is back
		ZwwlMsgSender.mqtt.disconnect();
		String host = System.getProperty("zwwl.mqtt.host");
		int port = Hosts.freePort();
		// The property now names a free port with no broker, and the retry period is cut to 200
		// ms, so connectionLost keeps trying.
		System.setProperty("zwwl.mqtt.host", "tcp://localhost:" + port);
		PushCallback.RECONN_PERIOD_MS = 200;
		// connectionLost runs on its own thread so the test can start the broker while it retries.
		Thread reconnecting = new Thread(() -> new PushCallback().connectionLost(new Exception("lost")));
		reconnecting.start();
		Thread.sleep(1000);
		// The broker appears only after about a second, once several 200 ms attempts have failed.
		io.moquette.broker.Server back = Hosts.mqttBroker(port);
		// join waits at most ten seconds; the asserts that follow show whether the client reached
		// the new port.
		reconnecting.join(10000);
		assertEquals("tcp://localhost:" + port, ZwwlMsgSender.mqtt.getServerURI());
		assertTrue(ZwwlMsgSender.mqtt.isConnected());
		ZwwlMsgSender.mqtt.disconnect();
		back.stopServer();
		// The original host is restored and the publisher connected again, so later tests publish
		// to the shared broker.
		System.setProperty("zwwl.mqtt.host", host);
		new MqttclientPublish().connect("lansitec1");
	}
}
