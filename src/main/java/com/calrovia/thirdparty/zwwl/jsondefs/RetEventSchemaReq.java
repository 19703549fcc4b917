/*
 * Carries one devId; in ExampleListener.onRequest it falls to the default case and gets that
 * device's upload.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class RetEventSchemaReq {
	String devId;

	public RetEventSchemaReq() {
	}

	public RetEventSchemaReq(String devId) {
		this.devId = devId;
	}

	public String getDevId() {
		return devId;
	}

	public void setDevId(String devId) {
		this.devId = devId;
	}
}
