/*
 * Carries only a devId, which ExampleListener.onRequest lower-cases before looking the device up.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class RetWholeDevSchemaReq {
	String devId;

	public RetWholeDevSchemaReq() {
	}

	public RetWholeDevSchemaReq(String devId) {
		this.devId = devId;
	}

	public String getDevId() {
		return devId;
	}

	public void setDevId(String devId) {
		this.devId = devId;
	}
}
