/*
 * Request body for data sent up from a device: a device id, a timestamp string and an UploadData
 * payload. Each of the three is held exactly as given.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

// Msg for 上行数据
public class UpLoadDataReq {
	String devId;
	String datetime;
	UploadData data;
	
	/**
	 * Calling super() here does the same as the implicit call to Object's constructor; all fields
	 * start null until the setters run.
	 */
	public UpLoadDataReq() {
		super();
	}
	
	public UpLoadDataReq(String devId, String datetime, UploadData data) {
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
	public UploadData getData() {
		return data;
	}
	public void setData(UploadData data) {
		this.data = data;
	} 
	
}
