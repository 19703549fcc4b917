/*
 * Decides whether a device's incoming payload is valid before dispatch.
 */
package com.calrovia.networkgw;

public interface IMsgPreValidator {
	public boolean isValidMsg(EndDevEnvInfo devInfo, String data);
}
