/*
 * Package-private carrier that pairs the device info built for one parsed frame with its Base64
 * body string.
 */
package com.calrovia.networkgw.p2p;

import com.calrovia.networkgw.EndDevEnvInfo;

class CompMsg{
	EndDevEnvInfo devInfo;
	String body;
	CompMsg(EndDevEnvInfo deveuiInfo, String body)
	{
		this.devInfo = deveuiInfo;
		this.body = body;
	}
	public EndDevEnvInfo getDevInfo() {
		return devInfo;
	}
	public String getBody() {
		return body;
	}
}
