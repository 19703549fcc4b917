/*
 * Record pairing a level-1 TLV message with the device EUI and port it is for, a timestamp and a
 * send count; only the time and count have setters, so the rest is fixed once built.
 */
package com.calrovia.networkgw;

import com.calrovia.msghandle.itftlv.EndDevItfLvl1TLV;

import java.util.Date;

class ToAckMsg {
	Date time;
	EndDevItfLvl1TLV msg;
	int sendCnt;
	String eui;
	byte port;

	ToAckMsg(Date t, EndDevItfLvl1TLV m, int retrycnt, String devEui,
			byte devPort) {
		time = t;
		msg = m;
		sendCnt = retrycnt;
		eui = devEui;
		port = devPort;
	}

	public EndDevItfLvl1TLV getMsg() {
		return msg;
	}

	public Date getTime() {
		return time;
	}

	public int getSendCnt() {
		return sendCnt;
	}

	public void setTime(Date t) {
		time = t;
	}

	public void setSendCnt(int cnt) {
		sendCnt = cnt;
	}

	public String getEui() {
		return eui;
	}

	public byte getPort() {
		return port;
	}

}
