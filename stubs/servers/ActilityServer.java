// Stands in for Actility ThingPark's downlink API: prints each POST it gets
// (.../thingpark/lrc/rest/downlink/?DevEUI=..&FPort=..&Payload=<hex>) and answers as ThingPark does.
// Run: java stubs/servers/ActilityServer.java [port, default 6003]
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ActilityServer {
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 6003;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", ex -> {
			System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
			String query = String.valueOf(ex.getRequestURI().getQuery());
			boolean ok = query.contains("DevEUI=") && query.contains("FPort=") && query.contains("Payload=");
			byte[] rsp = (ok ? "<html><body>Request queued by LRC</body></html>" : "<html><body>Missing parameter</body></html>").getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/html");
			ex.sendResponseHeaders(ok ? 200 : 400, rsp.length);
			ex.getResponseBody().write(rsp);
			ex.close();
		});
		server.start();
		System.out.println("Actility downlink stand-in on port " + port);
	}
}
