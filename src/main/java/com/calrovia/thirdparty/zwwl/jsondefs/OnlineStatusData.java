/*
 * Wraps one onlineStatus string, set through the constructor or the setter, and null when neither
 * has run.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class OnlineStatusData {
	String onlineStatus;

	public OnlineStatusData() {
	}

	public OnlineStatusData(String onlineStatus) {
		this.onlineStatus = onlineStatus;
	}

	public String getOnlineStatus() {
		return onlineStatus;
	}

	public void setOnlineStatus(String onlineStatus) {
		this.onlineStatus = onlineStatus;
	}
}
