/*
 * Pairs a device identifier with a response body string; the constructor sets both, and setters
 * can replace either later.
 */
package com.calrovia.networkgw.multitech.jsondef;

public class DevRspMsg {
	String eui;
	String body;
	public DevRspMsg(String eui, String body)
	{
		this.eui = eui;
		this.body = body;
	}
	public String getEui() {
		return eui;
	}
	public void setEui(String eui) {
		this.eui = eui;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}

}
