/*
 * Keeps a line-based JSON session with a CLAA server over a TcpClientThread. connect opens the
 * socket and sends a signed JOIN; the link counts as established only when the server's JOIN
 * response carries code 0. Received bytes collect in store and are split at newlines. UPLOAD lines
 * go to the layer-3 controller as device messages, and every other line is read as a command
 * response. JOIN, QUIT and downlinks all draw from one command sequence counter.
 */
package com.calrovia.networkgw.claa;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrovia.networkgw.EndDevEnvInfo;
import com.calrovia.networkgw.IGateWayConnLayer2;
import com.calrovia.networkgw.IGateWayConnLayer3;
import com.calrovia.networkgw.TcpClientThread;
import com.calrovia.networkgw.claa.jsondef.Join;
import com.calrovia.networkgw.claa.jsondef.Quit;
import com.calrovia.networkgw.claa.jsondef.Response;
import com.calrovia.networkgw.claa.jsondef.SendTo;
import com.calrovia.networkgw.claa.jsondef.UpLoad;
import com.calrovia.networkgw.p2p.P2pEuiToDevEui;
import com.calrovia.util.HexStringConverter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * CLAA network server link: one JSON object a line over TCP.
 * JOIN carries a challenge, HmacSHA256 of AppEUI and AppNonce keyed with the AppKey.
 * */
public class ClaaController implements IGateWayConnLayer2 {
	Logger logger = LoggerFactory.getLogger(ClaaController.class);
	TcpClientThread tcpClient = null;
	IGateWayConnLayer3 connL3 = null;

	String server;
	String appEui;
	String appKey;
	int cmdSeq = 0;
	/**
	 * Connect timeout handed to open; it is 300 until setConnL3 supplies another.
	 */
	int GWSCommTOS = 300;
	int bufferSize = 8192;
	/**
	 * Holds the bytes of a line not yet ended by a newline, kept across reads.
	 */
	ByteArrayOutputStream store = new ByteArrayOutputStream();
	SecureRandom random = new SecureRandom();

	public ClaaController(String server, int port, String appEui, String appKey) {
		this.server = server;
		this.appEui = appEui;
		this.appKey = appKey;
		tcpClient = new TcpClientThread("claa Client", server, port, this, bufferSize);
	}

	/**
	 * Keys HmacSHA256 with the hex-decoded AppKey and signs the AppEUI text followed by the nonce
	 * in decimal: nonce 42 signs appEui + "42". The digest is returned as hex.
	 */
	private String challenge(int appNonce) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(HexStringConverter.toBytes(appKey), "HmacSHA256"));
		return HexStringConverter.fromBytes(mac.doFinal((appEui + appNonce).getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * Synchronized so concurrent senders never share a number. The post-increment makes the first
	 * number 0.
	 */
	private synchronized int getNextCmdSeq() {
		return cmdSeq++;
	}

	/**
	 * Sends one JSON object followed by a newline. It returns false only when the socket write
	 * throws.
	 */
	private boolean sendLine(Object msg) {
		String line = JSON.toJSONString(msg);
		logger.info("[claa] {} send {}", server, line);
		byte[] bytesSend = (line + "\n").getBytes(StandardCharsets.UTF_8);
		try {
			tcpClient.sendMessage(bytesSend, bytesSend.length);
		} catch (IOException e) {
			logger.error(e.getMessage());
			return false;
		}
		return true;
	}

	@Override
	public void setConnL3(IGateWayConnLayer3 layer3, int GWSCommFailTOS) {
		connL3 = layer3;
		GWSCommTOS = GWSCommFailTOS;
	}

	@Override
	public boolean connect() {
		// Drops any half line left over from a previous session.
		store.reset();
		if (!tcpClient.open(GWSCommTOS)) {
			return false;
		}
		// The nonce lies in 0..0xFFFFFF. A true result means only that JOIN was sent, not that it
		// was accepted.
		int appNonce = random.nextInt(0x1000000);
		try {
			return sendLine(new Join(getNextCmdSeq(), appEui, appNonce, challenge(appNonce)));
		} catch (Exception e) {
			logger.error("[claa] {} join failed {}", server, e.getMessage());
			tcpClient.close();
			return false;
		}
	}

	@Override
	public void disconnect() {
		sendLine(new Quit(getNextCmdSeq(), appEui));
		tcpClient.close();
	}

	@Override
	public void onConnectionError(String eMessage) {
		logger.error("[claa] {} connection error {}", server, eMessage);
		connL3.onConnectionError(this, eMessage);
	}

	@Override
	public void onGateWayMsg(byte[] rcv, int num, int threadIdx) {
		store.write(rcv, 0, num);
		byte[] all = store.toByteArray();
		int lineStart = 0;
		// Example: the held bytes {a}\n{b give one message {a} and keep {b for the next read. trim
		// also strips a trailing carriage return, and blank lines are skipped.
		for (int i = 0; i < all.length; i++) {
			if (all[i] == '\n') {
				String line = new String(all, lineStart, i - lineStart, StandardCharsets.UTF_8).trim();
				if (!line.isEmpty()) {
					onClaaMsg(line);
				}
				lineStart = i + 1;
			}
		}
		// the unfinished tail waits for the next read
		store.reset();
		store.write(all, lineStart, all.length - lineStart);
	}

	private void onClaaMsg(String line) {
		JSONObject msg = null;
		try {
			msg = JSON.parseObject(line);
		} catch (Exception e) {
			logger.error("{} - {}", e.getMessage(), line);
			return;
		}

		if ("UPLOAD".equals(msg.getString("MSG"))) {
			UpLoad upMsg = msg.toJavaObject(UpLoad.class);
			EndDevEnvInfo devInfo = new EndDevEnvInfo(P2pEuiToDevEui.toDevEui(upMsg.getDevEUI()), upMsg.getPort());
			if (connL3 != null) {
				connL3.onEndDevMsg(this, devInfo, upMsg.getPayload());
			}
			return;
		}

		// Anything that is not UPLOAD is read as a response. A refused JOIN closes the socket;
		// other failures are only logged.
		Response rsp = msg.toJavaObject(Response.class);
		if ("JOIN".equals(rsp.getCMD())) {
			if (rsp.getCODE() == 0) {
				connL3.onConnectionEstablished(this);
			} else {
				logger.error("[claa] {} refused JOIN: code {} {}", server, rsp.getCODE(), rsp.getMSG());
				tcpClient.close();
			}
		} else if (rsp.getCODE() != 0) {
			logger.error("[claa] {} {} seq {} failed: code {} {}", server, rsp.getCMD(), rsp.getCmdSeq(), rsp.getCODE(), rsp.getMSG());
		} else {
			logger.info("[claa] {} {} seq {} done", server, rsp.getCMD(), rsp.getCmdSeq());
		}
	}

	/**
	 * Converts the EUI to CLAA form; confirm selects a confirmed downlink.
	 */
	private boolean sendSendTo(String eui, byte port, String payload, boolean confirm) {
		return sendLine(new SendTo(appEui, getNextCmdSeq(), P2pEuiToDevEui.toClaaEui(eui), confirm, payload, port));
	}

	@Override
	public boolean sendUnconfirmedMsg(String eui, byte port, String payload) {
		return sendSendTo(eui, port, payload, false);
	}

	@Override
	public boolean sendConfirmedMsg(String eui, byte port, String payload) {
		return sendSendTo(eui, port, payload, true);
	}

	@Override
	public String getName() {
		return "claa " + server;
	}
}
