// Stands in for the ZWWL platform's upload API (http://api.iotplatform.example:9283/jemcopaas/rest/ipaas/
// uploadData, uploadEvent, uploadFunc, batchUploadData): prints each POST, checks its signature
// (signInfo = hex HmacSHA256 keyed with the tenant key over ts + path + body) and answers
// {"code":"200"}, or {"code":"403"} for another tenant or a bad signature.
// Run: java stubs/servers/ZwwlPlatformServer.java [tenantId tenantKey, default T1 k1]
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HexFormat;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ZwwlPlatformServer {
	public static void main(String[] args) throws Exception {
		String tenantId = args.length > 0 ? args[0] : "T1";
		String tenantKey = args.length > 1 ? args[1] : "k1";
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 9283), 0);
		server.createContext("/jemcopaas/rest/ipaas/", ex -> {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String ts = ex.getRequestHeaders().getFirst("ts");
			String code = "403";
			try {
				Mac mac = Mac.getInstance("HmacSHA256");
				mac.init(new SecretKeySpec(tenantKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
				String sign = HexFormat.of().formatHex(mac.doFinal((ts + ex.getRequestURI().getPath() + body).getBytes(StandardCharsets.UTF_8)));
				if (tenantId.equals(ex.getRequestHeaders().getFirst("tenantId")) && sign.equalsIgnoreCase(ex.getRequestHeaders().getFirst("signInfo"))) {
					code = "200";
				}
			} catch (Exception e) {
				System.out.println(e);
			}
			System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + body + " -> " + code);
			byte[] rsp = ("{\"code\":\"" + code + "\"}").getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
			ex.sendResponseHeaders(200, rsp.length);
			ex.getResponseBody().write(rsp);
			ex.close();
		});
		server.start();
		System.out.println("ZWWL platform stand-in on port 9283 for tenant " + tenantId);
	}
}
