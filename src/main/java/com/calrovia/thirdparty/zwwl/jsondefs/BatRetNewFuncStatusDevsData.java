/*
 * Holds one device id, which JSON binding can fill through the no-argument constructor and the
 * setter.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class BatRetNewFuncStatusDevsData {
	String devId;

	public BatRetNewFuncStatusDevsData() {
	}

	public BatRetNewFuncStatusDevsData(String devId) {
		this.devId = devId;
	}

	public String getDevId() {
		return devId;
	}

	public void setDevId(String devId) {
		this.devId = devId;
	}
}
