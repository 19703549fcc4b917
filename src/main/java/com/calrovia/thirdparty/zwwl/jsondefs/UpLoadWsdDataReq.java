/*
 * Request body for Wsd data sent up from a device: a device id, a timestamp string and an
 * UploadWsdData payload, all stored as given.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

//Msg for 上行数据
public class UpLoadWsdDataReq {
	String devId;
	String datetime;
	UploadWsdData data;

	/**
	 * The explicit super() call adds nothing beyond the implicit one; devId, datetime and data
	 * stay null until they are set.
	 */
	public UpLoadWsdDataReq() {
		super();
	}

	public UpLoadWsdDataReq(String devId, String datetime, UploadWsdData data) {
		this.devId = devId;
		this.datetime = datetime;
		this.data = data;
	}

	public String getDevId() {
		return devId;
	}

	public void setDevId(String devId) {
		this.devId = devId;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public UploadWsdData getData() {
		return data;
	}

	public void setData(UploadWsdData data) {
		this.data = data;
	}

}
