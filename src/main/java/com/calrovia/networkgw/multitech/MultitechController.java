/*
 * Bridges HTTP uplinks from the Multitech gateway to layer 3. connect() registers this object in
 * the servlet's static field. From then on, each POST body goes to onMultitechMsg, which parses
 * the JSON, base64-decodes the EUI and the data, unmasks both, and passes the result to layer 3.
 * Downlinks travel the other way. They are turned into hex and handed to MultitechBuff, and the
 * servlet reads them from there when it answers that device's next uplink POST. setConnL3 must run
 * before the first uplink, because onMultitechMsg calls connL3 without a null check.
 */
package com.calrovia.networkgw.multitech;

import com.alibaba.fastjson.JSON;
import com.calrovia.networkgw.EndDevEnvInfo;
import com.calrovia.networkgw.IGateWayConnLayer2;
import com.calrovia.networkgw.IGateWayConnLayer3;
import com.calrovia.networkgw.multitech.jsondef.DevEUIUplink;
import com.calrovia.networkgw.multitech.jsondef.MultitechBuff;
import com.calrovia.util.HexStringConverter;

import java.util.Base64;
import java.util.Base64.Decoder;
import java.util.Base64.Encoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MultitechController implements IGateWayConnLayer2 {
	Logger logger = LoggerFactory.getLogger(MultitechController.class);
	IGateWayConnLayer3 connL3 = null;
	Encoder encoder = null;
	Decoder decoder = null;
	/**
	 * The MIME decoder ignores line breaks and any characters outside the base64 alphabet, so
	 * wrapped or padded input from the gateway still decodes.
	 */
	public MultitechController() {
		encoder = Base64.getEncoder();
		decoder = Base64.getMimeDecoder();
	}
	
	@Override
	public boolean connect() {
		// Until this runs, the servlet has no controller and ignores every POST.
		MultitechRecvItf.setLayer2(this);
		return true;
	}

	@Override
	public void disconnect() {
		// Clearing the static field makes the servlet drop later POSTs without calling into this
		// object.
		MultitechRecvItf.setLayer2(null);
	}

	@Override
	public void onConnectionError(String eMessage) {
	}

	@Override
	public void setConnL3(IGateWayConnLayer3 layer3, int GWScommFailTOS) {
		connL3 = layer3;
	}

	@Override
	public void onGateWayMsg(byte[] rcv, int num, int threadIdx) {
	}
	
	/**
	 * Returns the unmasked device EUI, or null if the JSON cannot be parsed or either base64 field
	 * cannot be decoded. The servlet uses that return value as the key for looking up a queued
	 * reply.
	 */
	public String onMultitechMsg(String msg) {
		DevEUIUplink upMsg = null;
		byte[] aDevEUI;
		try {
		    upMsg = JSON.parseObject(msg, DevEUIUplink.class);
		    aDevEUI = null;
	    } catch(Exception e) {
	    	logger.error("{} - {}", e.getMessage(), msg);
	    	return null;
	    }
		try {
			aDevEUI = decoder.decode(upMsg.getDevEUI());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return null;
		}
		byte[] aLoraData = null;
		try {
			aLoraData = decoder.decode(upMsg.getData());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return null;
		}
		
		// the EUI bytes are XOR-masked with 0x7D; '-' separators are dropped
		String dencryptDevEUI = "";
		for(int i = 0; i < aDevEUI.length; i++) {
			if((aDevEUI[i] ^ 0x7D) != '-') {
				dencryptDevEUI += (char)(aDevEUI[i] ^ 0x7D);
			}
		}
		// the payload bytes are XOR-masked with 0x38
		for(int i = 0; i < aLoraData.length; i++) {
			// Unmasks the payload in place, overwriting the decoded array, so the logged hex and
			// the re-encoded payload both show the unmasked bytes.
			aLoraData[i] = (byte) (aLoraData[i] ^ 0x38);
		}
		
		EndDevEnvInfo devInfo = new EndDevEnvInfo();
		devInfo.setEui(dencryptDevEUI);
		// Every uplink is reported on port 28, whatever the incoming message contains.
		devInfo.setPort(28);
		devInfo.setRssi(upMsg.getRssi());
		devInfo.setSnr(upMsg.getLsnr());
		
		logger.info("eui {}, payload {}", dencryptDevEUI, HexStringConverter.fromBytes(aLoraData));
		// Re-encodes with the standard encoder, so layer 3 receives one line of base64 even if the
		// input was wrapped.
		String base64Payload = encoder.encodeToString(aLoraData);
		connL3.onEndDevMsg(this, devInfo, base64Payload);
		
		return dencryptDevEUI;
	}
	
	@Override
	public boolean sendUnconfirmedMsg(String eui, byte port, String sendPayload) {
		try {
			byte[] sendBytes = decoder.decode(sendPayload);
			String sendHex = HexStringConverter.fromBytes(sendBytes);
			MultitechBuff.pushMsg(eui, sendHex);
			return true;
		} catch (Exception e) {
			logger.error("err: {}", e.getMessage());
			return false;
		}
	}
	@Override
	public boolean sendConfirmedMsg(String eui, byte port, String sendPayload) {
		try {
			byte[] sendBytes = decoder.decode(sendPayload);
			String sendHex = HexStringConverter.fromBytes(sendBytes);
			MultitechBuff.pushMsg(eui, sendHex);
			return true;
		} catch (Exception e) {
			logger.error("err: {}", e.getMessage());
			return false;
		}
	}
	@Override
	public String getName() {
		return "Multitech";
	}
}
