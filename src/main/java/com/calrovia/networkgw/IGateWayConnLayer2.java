/*
 * Contract for one transport connection to a gateway: connecting, sending confirmed or unconfirmed
 * payloads per EUI and port, and reporting to its layer 3.
 */
package com.calrovia.networkgw;

public interface IGateWayConnLayer2 {
	public boolean connect();

	public void disconnect();

	public void onConnectionError(String error);
	
	public void setConnL3(IGateWayConnLayer3 connL3, int failureSeconds);
	
	public void onGateWayMsg(byte[] inMsg, int num, int threadIdx);

	public boolean sendUnconfirmedMsg(String eui, byte port, String msgStr);

	public boolean sendConfirmedMsg(String eui, byte port, String msgStr);
	
	public String getName();
}
