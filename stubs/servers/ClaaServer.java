// Stands in for the CLAA network server: one JSON object a line over TCP. Checks JOIN's Challenge
// (lower-case hex of HmacSHA256 keyed with the AppKey's bytes over AppEUI + AppNonce) and answers its
// CODE, prints SENDTO and QUIT and answers each with CODE 0, and sends each line typed on stdin
// (an UPLOAD) to the application server.
// Run: java stubs/servers/ClaaServer.java [port appEui appKey, default 6002 2c26c50065000001 000102030405060708090a0b0c0d0e0f]
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HexFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ClaaServer {
	static PrintWriter client = null;

	static String field(String json, String key) {
		Matcher m = Pattern.compile("\"" + key + "\":\"?([^\",}]*)").matcher(json);
		return m.find() ? m.group(1) : null;
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 6002;
		String appEui = args.length > 1 ? args[1] : "2c26c50065000001";
		String appKey = args.length > 2 ? args[2] : "000102030405060708090a0b0c0d0e0f";
		ServerSocket ss = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
		System.out.println("CLAA stand-in on port " + port + " for AppEUI " + appEui);
		Thread typed = new Thread(() -> {
			try {
				BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
				for (String line; (line = stdin.readLine()) != null;) {
					if (!line.isBlank() && client != null) {
						client.println(line.trim());
						System.out.println("sent " + line.trim());
					}
				}
			} catch (Exception e) {
				System.out.println("send failed " + e);
			}
		});
		typed.setDaemon(true);
		typed.start();
		while (true) {
			Socket s = ss.accept();
			System.out.println("connected " + s.getRemoteSocketAddress());
			PrintWriter out = new PrintWriter(s.getOutputStream(), true, StandardCharsets.UTF_8);
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			for (String line; (line = in.readLine()) != null;) {
				System.out.println("got " + line);
				String cmd = field(line, "CMD");
				int code = 0;
				String msg = "OK";
				if ("JOIN".equals(cmd)) {
					Mac mac = Mac.getInstance("HmacSHA256");
					mac.init(new SecretKeySpec(HexFormat.of().parseHex(appKey), "HmacSHA256"));
					String challenge = HexFormat.of().formatHex(mac.doFinal((field(line, "AppEUI") + field(line, "AppNonce")).getBytes(StandardCharsets.UTF_8)));
					if (!appEui.equals(field(line, "AppEUI"))) {
						code = 1;
						msg = "unknown AppEUI";
					} else if (!challenge.equals(field(line, "Challenge"))) {
						code = 2;
						msg = "challenge mismatch";
					} else {
						client = out;
						msg = "joined";
					}
				}
				String rsp = "{\"CODE\":" + code + ",\"AppEUI\":\"" + appEui + "\",\"CMD\":\"" + cmd + "\",\"CmdSeq\":" + field(line, "CmdSeq") + ",\"MSG\":\"" + msg + "\"}";
				out.println(rsp);
				System.out.println("answered " + rsp);
			}
			client = null;
			System.out.println("disconnected");
		}
	}
}
