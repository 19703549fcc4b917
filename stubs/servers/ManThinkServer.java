// Stands in for the ManThink network server (iot.manthink.cn:6001): accepts the application server's
// TCP link, prints each frame it gets (heartbeat, account, downlinks) and sends each line typed on
// stdin (an {"app":..}, {"immeAPP":..} or {"mote":..} uplink) as an E1 frame.
// Frame: B0 B0 B0 B0, type (E0 heartbeat, E1 data), length low, length high, JSON, F0.
// Run: java stubs/servers/ManThinkServer.java [port, default 6001]
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class ManThinkServer {
	static Socket client = null;

	public static void main(String[] args) throws Exception {
		ServerSocket ss = new ServerSocket(args.length > 0 ? Integer.parseInt(args[0]) : 6001, 1, InetAddress.getLoopbackAddress());
		System.out.println("ManThink stand-in on port " + ss.getLocalPort());
		Thread typed = new Thread(() -> {
			BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
			try {
				for (String line; (line = stdin.readLine()) != null;) {
					byte[] json = line.trim().getBytes(StandardCharsets.UTF_8);
					try {
						ByteArrayOutputStream frame = new ByteArrayOutputStream();
						frame.write(new byte[] { (byte) 0xB0, (byte) 0xB0, (byte) 0xB0, (byte) 0xB0, (byte) 0xE1, (byte) json.length, (byte) (json.length >> 8) });
						frame.write(json);
						frame.write(0xF0);
						client.getOutputStream().write(frame.toByteArray());
						System.out.println("sent " + line.trim());
					} catch (Exception e) {
						System.out.println("not sent: " + e);
					}
				}
			} catch (Exception e) {
				System.out.println(e);
			}
		});
		typed.setDaemon(true);
		typed.start();
		while (true) {
			Socket s = ss.accept();
			client = s;
			System.out.println("connected " + s.getRemoteSocketAddress());
			try {
				DataInputStream in = new DataInputStream(s.getInputStream());
				while (true) {
					for (int n = 0; n < 4;) {
						n = in.readUnsignedByte() == 0xB0 ? n + 1 : 0;
					}
					int type = in.readUnsignedByte();
					byte[] json = new byte[in.readUnsignedByte() | in.readUnsignedByte() << 8];
					in.readFully(json);
					in.readUnsignedByte();
					System.out.println((type == 0xE0 ? "heartbeat " : "got ") + new String(json, StandardCharsets.UTF_8).trim());
				}
			} catch (Exception e) {
				System.out.println("disconnected");
			}
		}
	}
}
