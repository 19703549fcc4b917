/*
 * Bridges an HTTP-based LoRaWAN service and gateway layer 3. Downlinks are sent as HTTPS POSTs
 * whose query string carries the device EUI, the port and a hex payload. Uplink JSON posted to
 * ActilityRecvItf is parsed here and handed to layer 3 with a Base64 payload and the radio RSSI
 * and SNR. connect() and disconnect() register and clear this object as the servlet's static
 * target, so uplinks are only processed while connected.
 */
package com.calrovia.networkgw.actility;

import com.alibaba.fastjson.JSON;
import com.calrovia.networkgw.EndDevEnvInfo;
import com.calrovia.networkgw.IGateWayConnLayer2;
import com.calrovia.networkgw.IGateWayConnLayer3;
import com.calrovia.networkgw.actility.jsondef.UpMsg;
import com.calrovia.util.HexStringConverter;

import java.util.Base64;
import java.util.Base64.Decoder;
import java.util.Base64.Encoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActilityController implements IGateWayConnLayer2 {
	Logger logger = LoggerFactory.getLogger(ActilityController.class);
	IGateWayConnLayer3 connL3 = null;
	Encoder encoder = null;
	Decoder decoder = null;

	String urlBase = "https://api-dev1.thingpark.com/thingpark/lrc/rest/downlink";
	SSLClient sslClient = null;

	public ActilityController(String dlnkUrl) {
		this.encoder = Base64.getEncoder();
		// The MIME decoder ignores line breaks and other non-alphabet characters in the Base64
		// payload handed down from layer 3.
		this.decoder = Base64.getMimeDecoder();
		this.urlBase = dlnkUrl;
		try {
			// If this fails, the client stays null, and every later send ends in the catch and
			// returns false.
			this.sslClient = new SSLClient();
		} catch (Exception e) {
			e.printStackTrace();
			this.logger.error("sslClient create error");
		}
	}

	@Override
	public boolean connect() {
		ActilityRecvItf.setLayer2(this);
		return true;
	}

	@Override
	public void disconnect() {
		ActilityRecvItf.setLayer2(null);

	}

	@Override
	public void onConnectionError(String eMessage) {

	}

	@Override
	public void setConnL3(IGateWayConnLayer3 layer3, int GWScommFailTOS) {
		// The timeout argument is not kept.
		this.connL3 = layer3;
	}

	@Override
	public boolean sendUnconfirmedMsg(String eui, byte port, String sendPayload) {
		try {
			byte[] sendBytes = this.decoder.decode(sendPayload);
			String sendHex = HexStringConverter.fromBytes(sendBytes);
			// Example: payload "AQI=" decodes to bytes 01 02, which travel as their hex text in
			// Payload, next to the upper-cased EUI and the decimal port.
			String url = this.urlBase + "/?" + "DevEUI=" + eui.toUpperCase()
					+ "&FPort=" + Byte.toString(port) + "&Payload=" + sendHex;
			// True only means the POST returned; the response text is logged, not checked.
			String result = this.sslClient.doHttpsPost(url, "");
			this.logger.info("send {} feedback {}", url, result);
			return true;
		} catch (Exception e) {
			this.logger.error("err: {}", e.getMessage());
			return false;
		}

	}

	@Override
	public boolean sendConfirmedMsg(String eui, byte port, String sendPayload) {
		try {
			byte[] sendBytes = this.decoder.decode(sendPayload);
			String sendHex = HexStringConverter.fromBytes(sendBytes);
			String url = this.urlBase + "/?" + "DevEUI=" + eui.toUpperCase() + "&FPort="
					+ Byte.toString(port) + "&Payload=" + sendHex
					+ "&Confirmed=1";
			String result = this.sslClient.doHttpsPost(url, "");
			this.logger.info("send {} feedback {}", url, result);
			return true;
		} catch (Exception e) {
			this.logger.error("err: {}", e.getMessage());
			return false;
		}
	}

	@Override
	public String getName() {
		return "Actility";
	}

	@Override
	public void onGateWayMsg(byte[] rcv, int num, int threadIdx) {

	}

	// 只处理DevEUI_uplink消息，其余消息忽略
	public void onActilityMsg(String msg) {
		UpMsg upMsg = null;

		try {

			// A cheap substring test runs before JSON parsing; a null message throws here and is
			// logged in the catch.
			if (msg.contains("DevEUI_uplink") == false) {
				this.logger.info("Unhandled message");
				return;
			}

			upMsg = JSON.parseObject(msg, UpMsg.class);
		} catch (Exception e) {
			this.logger.error("{} - {}", e.getMessage(), msg);
			return;
		}

		// payload是hex值
		String actilityEui = upMsg.getDevEUI_uplink().getDevEUI();
		// Failures from here on, such as a non-numeric port, are not caught here and propagate to
		// the caller; ActilityRecvItf logs them.
		int port = Integer.parseInt(upMsg.getDevEUI_uplink().getFPort());

		// 汇报基站接收SNR和RSSI
		EndDevEnvInfo devInfo = new EndDevEnvInfo();
		// The EUI is left-padded to 16 characters and lower-cased before layer 3 sees it.
		devInfo.setEui(ActilityEuiToDevEui.toDevEui(actilityEui));
		devInfo.setPort(port);
		devInfo.setRssi(upMsg.getDevEUI_uplink().getLrrRSSI());
		devInfo.setSnr(upMsg.getDevEUI_uplink().getLrrSNR());

		this.logger.info("eui {}, payload {}", actilityEui, upMsg
				.getDevEUI_uplink().getPayload_hex());

		byte[] payload = HexStringConverter.toBytes(upMsg.getDevEUI_uplink()
				.getPayload_hex());

		String base64Payload = this.encoder.encodeToString(payload);

		this.logger.info("payload after base64 {}", base64Payload);

		this.connL3.onEndDevMsg(this, devInfo, base64Payload);
	}
}
