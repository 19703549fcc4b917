/*
 * Holds an end device's eui string, port, rssi and snr, and is handed to the message handler
 * interfaces alongside each message.
 */
package com.calrovia.networkgw;

public class EndDevEnvInfo {
	String eui = null;
	int port = 0;
	float rssi=0;
	float snr=0;

	public EndDevEnvInfo() {
	}

	/**
	 * rssi and snr stay zero here, and the no-argument constructor also leaves eui null.
	 */
	public EndDevEnvInfo(String eui, int port) {
		this.eui = eui;
		this.port = port;
		this.rssi = 0;
		this.snr = 0;
	}
	
	public EndDevEnvInfo(String eui, int port, float rssi, float snr) {
		this.eui = eui;
		this.port = port;
		this.rssi = rssi;
		this.snr = snr;
	}

	public String getEui() {
		return eui;
	}

	public void setEui(String devEui) {
		this.eui = devEui;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	
	public float getRssi() {
		return rssi;
	}

	public void setRssi(float rssi) {
		this.rssi = rssi;
	}

	public float getSnr() {
		return snr;
	}

	public void setSnr(float snr) {
		this.snr = snr;
	}

	@Override
	public String toString() {
		return "EndDevEnvInfo [eui=" + eui + ", port=" + port + ", rssi="
				+ rssi + ", snr=" + snr + "]";
	}
}
