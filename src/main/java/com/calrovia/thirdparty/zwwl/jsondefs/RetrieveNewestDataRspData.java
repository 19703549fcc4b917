/*
 * Pairs a timestamp string with one DevLocationAndBattery value for a response; both fields stay
 * null until they are set.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

// Msg for 实时数据查询
public class RetrieveNewestDataRspData {
	String datetime;
	DevLocationAndBattery all;
	
	/**
	 * Leaves datetime and all null, so callers must set them before reading them.
	 */
	public RetrieveNewestDataRspData() {
	}
	
	public RetrieveNewestDataRspData(String datetime, DevLocationAndBattery all) {
		this.datetime = datetime;
		this.all = all;
	}
	
	public String getDatetime() {
		return datetime;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	public DevLocationAndBattery getAll() {
		return all;
	}
	public void setAll(DevLocationAndBattery all) {
		this.all = all;
	}
}
