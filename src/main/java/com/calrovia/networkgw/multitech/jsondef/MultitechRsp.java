/*
 * Holds one queued payload and the device identifier it belongs to; only code in this package can
 * construct one.
 */
package com.calrovia.networkgw.multitech.jsondef;

public class MultitechRsp {
	private String DevEUI;
	private String Payload;
	MultitechRsp(String devEUI, String payload)
	{
		DevEUI = devEUI;
		Payload = payload;
	}
	public String getDevEUI() {
		return DevEUI;
	}
	public void setDevEUI(String devEUI) {
		DevEUI = devEUI;
	}
	public String getPayload() {
		return Payload;
	}
	public void setPayload(String payload) {
		Payload = payload;
	}	
}
