/*
 * The payload of one uploaded reading: a DevLocation, StepsData and BatterythrData.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class BatchUploadCowDevPosAndBattery {
	/**
	 * Each of the three parts is set independently, and the no-argument constructor leaves all of
	 * them null, so a reading may carry any subset of them.
	 */
	DevLocation location;
	StepsData steps;
	BatterythrData batterythr;

	public BatchUploadCowDevPosAndBattery() {

	}

	public BatchUploadCowDevPosAndBattery(DevLocation location, StepsData steps, BatterythrData batterythr) {
		super();
		this.location = location;
		this.steps = steps;
		this.batterythr = batterythr;
	}

	public DevLocation getLocation() {
		return location;
	}

	public StepsData getSteps() {
		return steps;
	}

	public BatterythrData getBatterythr() {
		return batterythr;
	}

	public void setLocation(DevLocation location) {
		this.location = location;
	}

	public void setSteps(StepsData steps) {
		this.steps = steps;
	}

	public void setBatterythr(BatterythrData batterythr) {
		this.batterythr = batterythr;
	}

}
