/*
 * Request body carrying a device id, a timestamp string and an UploadDevCowReqData payload. The
 * no-argument constructor leaves all three null for the setters to fill, and the three-argument
 * one stores them directly.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

// Msg for 上行数据
public class UploadDevCowDataReq {
	String devId;
	String datetime;
	UploadDevCowReqData data;
	
	/**
	 * The super() call matches the implicit Object constructor call; fields stay null here.
	 */
	public UploadDevCowDataReq() {
		super();
	}
	
	public UploadDevCowDataReq(String devId, String datetime, UploadDevCowReqData data) {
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
	public UploadDevCowReqData getData() {
		return data;
	}
	public void setData(UploadDevCowReqData data) {
		this.data = data;
	} 
	
}
