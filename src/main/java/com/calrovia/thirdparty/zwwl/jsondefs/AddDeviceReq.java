/*
 * Holds a device-add request, devId and devType, with a no-argument constructor for JSON binding;
 * ExampleListener.onRequest matches it by simple class name.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class AddDeviceReq {
	String devId;
	String devType;

	public AddDeviceReq() {
	}

	public AddDeviceReq(String devId, String devType) {
		this.devId = devId;
		this.devType = devType;
	}

	public String getDevId() {
		return devId;
	}

	public void setDevId(String devId) {
		this.devId = devId;
	}

	public String getDevType() {
		return devType;
	}

	public void setDevType(String devType) {
		this.devType = devType;
	}
}
