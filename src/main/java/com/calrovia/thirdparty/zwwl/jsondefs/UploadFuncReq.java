/*
 * Reports a device's function status as a device id, a timestamp string and a list of CfgMetaData
 * entries. Besides its accessors, it offers a readable toString for logging or debugging.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

import java.util.List;

// Msg for 设备功能状态属性上报
public class UploadFuncReq {
	String devId;
	String datetime;
	List<CfgMetaData> funcList;
	
	public UploadFuncReq() {
		super();
	}

	/**
	 * The list reference is kept as passed, so later changes made by the caller to that list show
	 * through getFuncList.
	 */
	public UploadFuncReq(String devId, String datetime,
			List<CfgMetaData> funcList) {
		this.devId = devId;
		this.datetime = datetime;
		this.funcList = funcList;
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

	public List<CfgMetaData> getFuncList() {
		return funcList;
	}

	public void setFuncList(List<CfgMetaData> funcList) {
		this.funcList = funcList;
	}

	/**
	 * Builds the text by string concatenation, so null fields print as null; for example, devId
	 * "d1", datetime "t" and a null list give UploadFuncReq [devId=d1, datetime=t, funcList=null].
	 */
	@Override
	public String toString() {
		return "UploadFuncReq [devId=" + devId + ", datetime=" + datetime
				+ ", funcList=" + funcList + "]";
	}
	
	
}
