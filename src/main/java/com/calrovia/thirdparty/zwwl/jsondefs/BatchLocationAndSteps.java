/*
 * One device's entry in a batch reply: its id, a datetime string and the combined
 * LocationAndStepsAndBatteryData held under the name all.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class BatchLocationAndSteps {
	String devId;
	/**
	 * Kept as a plain String; nothing here parses it or checks its format.
	 */
	String datetime;
	LocationAndStepsAndBatteryData all;

	/**
	 * Leaves all three fields null until the setters fill them.
	 */
	public BatchLocationAndSteps(){
		
	}
	public BatchLocationAndSteps(String devId, String datetime, LocationAndStepsAndBatteryData all) {
		super();
		this.devId = devId;
		this.datetime = datetime;
		this.all = all;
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
	public LocationAndStepsAndBatteryData getAll() {
		return all;
	}
	public void setAll(LocationAndStepsAndBatteryData all) {
		this.all = all;
	}
	
}
