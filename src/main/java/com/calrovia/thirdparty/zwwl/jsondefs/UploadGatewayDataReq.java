/*
 * Request carrying a device id, a timestamp string and a gateway payload. Unlike its sibling
 * request classes, its fields are private, so other classes in the package must go through the
 * getters and setters.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class UploadGatewayDataReq {
	private String devId;
	private String datetime;
	private UploadGatewayDataReqData data;
	
	/**
	 * Leaves all three fields null until they are filled in through the setters.
	 */
	public UploadGatewayDataReq() {}
	
	public UploadGatewayDataReq(String devId, String datetime, UploadGatewayDataReqData data) {
		this.devId = devId;
		this.datetime = datetime;
		this.data = data;
	}
	
	public String getDevId() {
		return devId;
	}

	public String getDatetime() {
		return datetime;
	}

	public UploadGatewayDataReqData getData() {
		return data;
	}

	public void setDevId(String devId) {
		this.devId = devId;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public void setData(UploadGatewayDataReqData data) {
		this.data = data;
	}
	
	
}
