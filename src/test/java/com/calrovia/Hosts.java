/*
 * Gives the tests their local servers and clients. These are a servlet container with a chosen
 * listener as its application, an MQTT broker on a given port, and a bare HTTP client. Helpers
 * also cover free ports, a shorter reconnect period and waiting on queued results.
 */
package com.calrovia;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.servlet.ServletContextListener;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;

import com.calrovia.networkgw.GateWayLayer3Controller;

// the hosts the tests run the library in and against, all on this machine
public class Hosts {
	public static int freePort() throws IOException {
		// Port 0 lets the system pick a port. The socket is closed on return, so the port is only
		// known to be free at that moment.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	// a servlet container whose application is the given listener
	public static Server jetty(ServletContextListener listener) throws Exception {
		// Port 0 again; url reads back the port that was actually bound.
		Server server = new Server(0);
		ServletContextHandler ctx = new ServletContextHandler();
		ctx.addEventListener(listener);
		server.setHandler(ctx);
		// The listener's contextInitialized runs inside start, so the application is fully wired
		// when this returns.
		server.start();
		return server;
	}

	public static String url(Server server, String path) {
		return "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + path;
	}

	// the answer as "<status> <body>"
	public static String http(String method, String url, String body, String... headers) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method);
		for (int i = 0; i < headers.length; i += 2) {
			conn.setRequestProperty(headers[i], headers[i + 1]);
		}
		if (body != null) {
			conn.setDoOutput(true);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		int code = conn.getResponseCode();
		InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
		return code + " " + (in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
	}

	public static io.moquette.broker.Server mqttBroker(int port) throws IOException {
		// Runs the broker from in-memory settings: anonymous clients, no persistence and no
		// telemetry.
		Properties props = new Properties();
		props.setProperty("port", Integer.toString(port));
		props.setProperty("host", "localhost");
		props.setProperty("allow_anonymous", "true");
		props.setProperty("persistence_enabled", "false");
		props.setProperty("telemetry_enabled", "false");
		io.moquette.broker.Server broker = new io.moquette.broker.Server();
		broker.startServer(props);
		return broker;
	}

	// layer 3 connects a link again after this many seconds (10 in the library)
	public static void reconnectAfter(GateWayLayer3Controller l3, int seconds) throws ReflectiveOperationException {
		// The field is written through reflection because this class lies outside the controller's
		// package.
		Field period = GateWayLayer3Controller.class.getDeclaredField("RECONN_PERIOD_S");
		period.setAccessible(true);
		period.setInt(l3, seconds);
	}

	public static <T> T take(BlockingQueue<T> queue) throws InterruptedException {
		// Waits up to 10 s, then fails the test instead of hanging when nothing arrives.
		T item = queue.poll(10, TimeUnit.SECONDS);
		assertNotNull(item, "nothing arrived in 10 s");
		return item;
	}
}
