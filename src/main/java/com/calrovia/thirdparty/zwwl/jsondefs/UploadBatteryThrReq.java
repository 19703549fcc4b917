/*
 * Request carrying a device id, a timestamp string and an UploadBatteryThrReqData payload, which
 * in turn wraps one BatterythrData value.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

//Msg for 调整设置参数
public class UploadBatteryThrReq {
	String devId;
	String datetime;
	UploadBatteryThrReqData data;
	
	/**
	 * Leaves all three fields null; set them before the object is read, or readers will see null.
	 */
	public UploadBatteryThrReq() {
	}

	public UploadBatteryThrReq(String devId, String datetime, UploadBatteryThrReqData data) {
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

	public UploadBatteryThrReqData getData() {
		return data;
	}

	public void setData(UploadBatteryThrReqData data) {
		this.data = data;
	}
	
	
}
