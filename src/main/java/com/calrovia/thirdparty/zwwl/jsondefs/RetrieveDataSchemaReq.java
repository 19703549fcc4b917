/*
 * Holds one devId string, null until set through the constructor or by JSON binding.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class RetrieveDataSchemaReq {
	String devId;

	public RetrieveDataSchemaReq() {
	}

	public RetrieveDataSchemaReq(String devId) {
		this.devId = devId;
	}

	public String getDevId() {
		return devId;
	}

	public void setDevId(String devId) {
		this.devId = devId;
	}
}
