/*
 * Pairs a devId with a data string; with the no-argument constructor, both stay null until set.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class DevsData {
	String devId;
	String data;

	public DevsData() {
	}

	public DevsData(String devId, String data) {
		this.devId = devId;
		this.data = data;
	}

	public String getDevId() {
		return devId;
	}

	public void setDevId(String devId) {
		this.devId = devId;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
