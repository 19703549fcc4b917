/*
 * A request with a single devId; ExampleListener.onRequest answers NOEXIST_NO_RESP when that
 * device is not in its map.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class RetNewFuncStatusReq {
	String devId;

	public RetNewFuncStatusReq() {
	}

	public RetNewFuncStatusReq(String devId) {
		this.devId = devId;
	}

	public String getDevId() {
		return devId;
	}

	public void setDevId(String devId) {
		this.devId = devId;
	}
}
