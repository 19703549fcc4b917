/*
 * Holds just a devId; ExampleListener.onRequest answers it with the stored upload for a known
 * device.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class RetFuncSchemaDataReq {
	String devId;

	public RetFuncSchemaDataReq() {
	}

	public RetFuncSchemaDataReq(String devId) {
		this.devId = devId;
	}

	public String getDevId() {
		return devId;
	}

	public void setDevId(String devId) {
		this.devId = devId;
	}
}
