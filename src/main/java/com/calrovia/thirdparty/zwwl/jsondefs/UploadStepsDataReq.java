/*
 * Request body for step data sent up from a device: a device id, a timestamp string and an
 * UploadStepsData payload. Each field can be set through the constructor or through its setter.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

// Msg for 上行数据
public class UploadStepsDataReq {
	String devId;
	String datetime;
	UploadStepsData data;
	
	/**
	 * The explicit super() call changes nothing; all fields start null.
	 */
	public UploadStepsDataReq() {
		super();
	}
	
	public UploadStepsDataReq(String devId, String datetime, UploadStepsData data) {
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
	public UploadStepsData getData() {
		return data;
	}
	public void setData(UploadStepsData data) {
		this.data = data;
	} 
	
}
