/*
 * Pairs a timestamp string with one LocationAndStepsAndBatteryData value for a response; the
 * fields can be set through the constructor or filled in later through the setters.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

// Msg for 实时数据查询
public class RetrieveNewestCowDevDataRspData {
	String datetime;
	LocationAndStepsAndBatteryData all;
	
	/**
	 * Leaves both fields null, so the object can be created first and filled in through the
	 * setters.
	 */
	public RetrieveNewestCowDevDataRspData() {
	}
	
	public RetrieveNewestCowDevDataRspData(String datetime, LocationAndStepsAndBatteryData all) {
		this.datetime = datetime;
		this.all = all;
	}
	
	public String getDatetime() {
		return datetime;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	public LocationAndStepsAndBatteryData getAll() {
		return all;
	}
	public void setAll(LocationAndStepsAndBatteryData all) {
		this.all = all;
	}
}
