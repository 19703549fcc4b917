/*
 * Wires the library into a web application at startup. It connects the ZWWL platform, seeds the
 * known devices, opens each gateway link, registers the Reading and Level types and picks one
 * handling mode, then serves JSONP files. Uplinks pass from a link through a handler or the raw
 * callback into forward, which stamps the time, keeps the upload in devices and sends it to the
 * platform. Platform requests reach onRequest, which reads and edits the same devices map.
 * contextDestroyed closes the device links, then the platform connection.
 */
package com.calrovia.example;

import com.alibaba.fastjson.JSON;
import com.calrovia.msghandle.itftlv.EndDevItfLvl1TLV;
import com.calrovia.msghandle.itftlv.EndDevItfLvl2TLV;
import com.calrovia.msghandle.itftlv.IEndDevTLVMsgHandler;
import com.calrovia.msghandle.itftv.IEndDevItfTV;
import com.calrovia.msghandle.itftv.IEndDevTVMsgHandler;
import com.calrovia.networkgw.EndDevEnvInfo;
import com.calrovia.networkgw.GateWayLayer3Controller;
import com.calrovia.networkgw.IGateWayConnLayer3;
import com.calrovia.openitf.CalroviaProxy;
import com.calrovia.openitf.JsonpSvcProxy;
import com.calrovia.openitf.ThirdpartyProxy;
import com.calrovia.thirdparty.ReqProcRslt;
import com.calrovia.thirdparty.ReqProcRsltType;
import com.calrovia.thirdparty.zwwl.jsondefs.DevLocation;
import com.calrovia.thirdparty.zwwl.jsondefs.UpLoadDataReq;
import com.calrovia.thirdparty.zwwl.jsondefs.UploadData;
import com.calrovia.thirdparty.zwwl.msgSender.DevAndTenantId;
import com.calrovia.thirdparty.zwwl.msgSender.MqttclientPublish;
import com.calrovia.thirdparty.zwwl.msgSender.ZwwlMsgSender;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * what an application does with the library: links, message types, a handler, a validator,
 * the ZWWL platform and the JSONP files. Settings are system properties, this machine by default.
 * */
public class ExampleListener implements ServletContextListener {
	/**
	 * Static so the nested Reading and Level classes can log through it too.
	 */
	static Logger logger = LoggerFactory.getLogger(ExampleListener.class);

	/**
	 * ReadingHandler sends its answers through this proxy's connL3.
	 */
	CalroviaProxy proxy = CalroviaProxy.GetProxy();
	ThirdpartyProxy platform = new ThirdpartyProxy();
	// devices known to the platform -> their latest upload
	Map<String, UpLoadDataReq> devices = new ConcurrentHashMap<String, UpLoadDataReq>();
	/**
	 * Id for TLV answers that ask for an ack. It is incremented before each use, so the first is
	 * 1, and as a byte it wraps from 127 to -128.
	 */
	byte msgId = 0;

	/**
	 * Reads a system property, falling back to def when it is unset.
	 */
	static String get(String key, String def) {
		return System.getProperty(key, def);
	}

	// TV type 1, 2 bytes: type << 4 | a (4 bits), b
	public static class Reading implements IEndDevItfTV {
		int a, b;

		public Reading(int a, int b) {
			this.a = a;
			this.b = b;
		}

		public byte getType() {
			return 1;
		}

		public int getTotalLength() {
			return 2;
		}

		public byte[] getBytes() {
			// a keeps only its low 4 bits and b its low 8 bits: a=3, b=200 gives the bytes 0x13
			// and 0xC8.
			return new byte[] { (byte) (0x10 | (a & 0x0F)), (byte) b };
		}

		public IEndDevItfTV fromBytes(byte[] msg, int pos) {
			// The masks undo sign extension, so 0xC8 reads back as b=200 and not -56. The type
			// nibble is dropped, so 0x13 gives a=3.
			return new Reading(msg[pos] & 0x0F, msg[pos + 1] & 0xFF);
		}

		public void showTV() {
			logger.info("Reading a={} b={}", a, b);
		}
	}

	// level-2 TLV type 1: type, length 1, value
	public static class Level implements EndDevItfLvl2TLV {
		int value;

		public Level(int value) {
			this.value = value;
		}

		public byte getType() {
			return 1;
		}

		public int getTotalLength() {
			// One type byte, one length byte and one value byte.
			return 3;
		}

		public byte[] getBytes() {
			return new byte[] { 1, 1, (byte) value };
		}

		public EndDevItfLvl2TLV fromBytes(byte[] msg, int pos) {
			// Only a length byte of 1 is accepted; any other length gives null. The value byte is
			// masked, so 0xFF reads as 255 and not -1.
			return msg[pos + 1] == 1 ? new Level(msg[pos + 2] & 0xFF) : null;
		}

		public void showTLV() {
			logger.info("Level value={}", value);
		}
	}

	// TV handler: logs, answers b + 1, forwards to the platform
	public class ReadingHandler implements IEndDevTVMsgHandler {
		public boolean isHandlerOfMsg(EndDevEnvInfo info, IEndDevItfTV msg) {
			return msg instanceof Reading;
		}

		/**
		 * Answers on the uplink's port with the same a and with b + 1. Since getBytes keeps only 8
		 * bits, b=255 is answered with 0. The reading then goes to the platform as longitude a and
		 * latitude b.
		 */
		public void processMsg(EndDevEnvInfo info, IEndDevItfTV msg) {
			Reading r = (Reading) msg;
			logger.info("TV uplink {}: a={} b={}", info, r.a, r.b);
			proxy.connL3.sendTVMsgToEndDev(info.getEui(), (byte) info.getPort(), new Reading(r.a, r.b + 1));
			forward(info.getEui(), r.a + "", r.b + "");
		}
	}

	/**
	 * Builds an upload stamped with local time to the second. replace only updates a device
	 * already in devices, so an unknown EUI is still sent to the platform but is not kept.
	 */
	void forward(String eui, String lon, String lat) {
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		UpLoadDataReq req = new UpLoadDataReq(eui, now, new UploadData(new DevLocation(lon, lat)));
		devices.replace(eui.toLowerCase(), req);
		platform.sendMessage(req);
	}

	ReqProcRsltType onRequest(Object req, ReqProcRslt rslt) {
		// Serializing to JSON lets devId be read from any request class. A request without devId
		// gets the key "null".
		String devId = String.valueOf(JSON.parseObject(JSON.toJSONString(req)).getString("devId")).toLowerCase();
		logger.info("platform request {} {}", req.getClass().getSimpleName(), JSON.toJSONString(req));
		// Adding a device and the batch queries come first because they need no known device.
		// Every other request for an unknown device answers not-exists.
		switch (req.getClass().getSimpleName()) {
		case "AddDeviceReq":
			devices.put(devId, new UpLoadDataReq(devId, null, null));
			return ReqProcRsltType.SUCC_NO_RESP;
		case "BatchRetNewDataDevidsReq":
		case "BatRetNewFuncStatusReq":
			rslt.setRespObj(devices.values());
			return ReqProcRsltType.SUCC_RESP_OBJ;
		}
		if (!devices.containsKey(devId)) {
			return ReqProcRsltType.NOEXIST_NO_RESP;
		}
		switch (req.getClass().getSimpleName()) {
		case "DelDeviceReq":
			devices.remove(devId);
			return ReqProcRsltType.SUCC_NO_RESP;
		case "CfgDeviceReq":
		case "CfgGatewayReq":
		case "CfgWsdDeviceReq":
			return ReqProcRsltType.SUCC_NO_RESP;
		// Any other request class gets the stored upload. For a device not yet heard from, that
		// upload has null time and null data.
		default:
			rslt.setRespObj(devices.get(devId));
			return ReqProcRsltType.SUCC_RESP_OBJ;
		}
	}

	@Override
	public void contextInitialized(ServletContextEvent event) {
		// The platform link and the request listener are set up first, then the device list, and
		// only then is openConn called.
		platform.initZwwlConn(event, "/zwwl", get("zwwl.tenantId", "T1"), get("zwwl.tenantKey", "k1"));
		platform.addReqListener(this::onRequest);
		ZwwlMsgSender.JudgeRunEnviroment(true);
		ZwwlMsgSender.devAndtenid = new HashSet<DevAndTenantId>();
		// Each comma-separated pair is EUI:tenant. A pair without a colon throws
		// ArrayIndexOutOfBoundsException and stops startup. Each device is also seeded into
		// devices with a blank upload, so platform requests can find it before its first uplink.
		for (String pair : get("zwwl.devs", "004a770211030030:T1,004a770211030031:XT").split(",")) {
			String[] dev = pair.split(":");
			ZwwlMsgSender.devAndtenid.add(new DevAndTenantId(dev[0], dev[1]));
			devices.put(dev[0].toLowerCase(), new UpLoadDataReq(dev[0], null, null));
		}
		// A broker that cannot be reached is only logged, and startup goes on without it.
		try {
			new MqttclientPublish().connect("calrovia-zwwl");
		} catch (Exception e) {
			logger.error("platform broker: {}", e.getMessage());
		}
		platform.openConn();

		String host = get("server.host", "localhost");
		// The P2P link becomes the default layer 2. Ports default to 6000, 6001 and 6002, with the
		// others on server.host.
		proxy.SetDefaultLayer2(proxy.AddP2PConn(Integer.parseInt(get("p2p.port", "6000"))));
		proxy.AddManthinkConn(host, Integer.parseInt(get("manthink.port", "6001")));
		proxy.AddClaaConn(host, Integer.parseInt(get("claa.port", "6002")), get("claa.appEui", "2c26c50065000001"),
				get("claa.appKey", "009e604a6e419cd6a010ed980eea3d8a"));
		proxy.AddActilityConn(event, "/actility", get("actility.url", "http://localhost:6003/thingpark/lrc/rest/downlink"));
		proxy.AddMultitecConn(event, "/multitech");
		proxy.AddMQTTConn(get("mqtt.url", "tcp://localhost:1883"), "calrovia-gemtek", get("mqtt.user", "gemtek"),
				get("mqtt.password", "gemtek"));
		proxy.AddSupportMsg(new Reading(0, 0));
		proxy.AddSupportMsg(new Level(0));
		// connL3 exists only once PrepareConns returns, so the mode, handler and validator are all
		// set between it and OpenConns.
		IGateWayConnLayer3 connL3 = proxy.PrepareConns();

		// "tlv" and "raw" pick those modes. Any other value, the default "tv" included, installs
		// ReadingHandler.
		String mode = get("mode", "tv");
		if (mode.equals("tlv")) {
			connL3.setTLVMode();
			((GateWayLayer3Controller) connL3).enableRetry(10, 2, 5);
			proxy.AddMsgHandler(new IEndDevTLVMsgHandler() {
				public boolean isHandlerOfMsg(EndDevEnvInfo info, EndDevItfLvl1TLV tlv) {
					return tlv.getType() == 1;
				}

				public void processMsg(EndDevEnvInfo info, EndDevItfLvl1TLV tlv) {
					logger.info("TLV uplink {}", info);
					tlv.showTLV();
					// Without level-2 entries nothing is forwarded or answered. Otherwise the
					// first entry is read as a Level and forwarded as longitude "1" and latitude
					// value.
					if (tlv.getLvl2TLVList().isEmpty()) {
						return;
					}
					int value = ((Level) tlv.getLvl2TLVList().get(0)).value;
					forward(info.getEui(), "1", value + "");
					if (tlv.getIsNeedAck()) {
						// ack it, and answer value + 1, to be acked in turn
						EndDevItfLvl1TLV answer = new EndDevItfLvl1TLV((byte) 1);
						answer.setAsAckMsg(tlv.getMessageId());
						answer.setNeedAck(++msgId);
						answer.addLvl2TLV(new Level(value + 1));
						connL3.sendTLVMsgToEndDev(info.getEui(), (byte) info.getPort(), answer);
					}
				}
			});
		} else if (mode.equals("raw")) {
			// A raw payload is echoed back unchanged and forwarded as the longitude, with an empty
			// latitude.
			connL3.setRawMode((info, payload) -> {
				logger.info("raw uplink {}: {}", info, payload);
				connL3.sendRawStringToEndDev(info.getEui(), (byte) info.getPort(), payload);
				forward(info.getEui(), payload, "");
			});
		} else {
			proxy.AddMsgHandler(new ReadingHandler());
			logger.info("TV handler {}", proxy.getMsgHandler("ReadingHandler").getClass().getName());
		}
		// a refused payload (setting "refuse", base64) or an empty one is invalid
		String refuse = get("refuse", "AAA=");
		connL3.setMsgPreValidator((info, data) -> !data.isEmpty() && !data.equals(refuse));
		proxy.OpenConns();

		// Serves the files in jsonp.dir under /jsonp; this step runs after the device links are
		// open.
		new JsonpSvcProxy().init(event, get("jsonp.dir", "example/jsonp"), "/jsonp");
		logger.info("example started in {} mode", mode);
	}

	@Override
	public void contextDestroyed(ServletContextEvent event) {
		// The device links close before the platform connection.
		proxy.CloseConns();
		platform.closeConn();
	}
}
