/*
 * Bundles the readings a device can upload into one object, with each field holding its own nested
 * data type. The readings are location, steps, calories, battery, heart rate with blood pressure,
 * and gateway position with distance. Any field may be null. The no-argument constructor sets none
 * of them, and the three-argument one sets only location, steps and battery. Upload wrappers such
 * as UploadStepsAndCaloriesData reuse the same field names for the subset they carry.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

/**
* @Desc 一些上传上来的字段
*/
public class LocationAndStepsAndBatteryData {
	
	private DevLocation location;
	private StepsData steps;
	private Calories calories;
	private BatterythrData batterythr;
	private HeartBeatAndBloodPre heartBeatAndBloodPre;
	private GWPosAndDistance gwPosAndDistance;
	
	public LocationAndStepsAndBatteryData() {
		super();
	}

	/**
	 * Leaves calories, heartBeatAndBloodPre and gwPosAndDistance null, so readers must check those
	 * fields before use.
	 */
	public LocationAndStepsAndBatteryData(DevLocation location, StepsData steps, BatterythrData batterythr) {
		super();
		this.location = location;
		this.steps = steps;
		this.batterythr = batterythr;
	}

	/**
	 * Sets all six parts. Calories comes between steps and battery in the argument list, which
	 * differs from the three-argument form where battery directly follows steps.
	 */
	public LocationAndStepsAndBatteryData(DevLocation location, StepsData steps, Calories calories,
			BatterythrData batterythr, HeartBeatAndBloodPre heartBeatAndBloodPre, GWPosAndDistance gwPosAndDistance) {
		super();
		this.location = location;
		this.steps = steps;
		this.calories = calories;
		this.batterythr = batterythr;
		this.heartBeatAndBloodPre = heartBeatAndBloodPre;
		this.gwPosAndDistance = gwPosAndDistance;
	}

	public DevLocation getLocation() {
		return location;
	}

	public StepsData getSteps() {
		return steps;
	}

	public Calories getCalories() {
		return calories;
	}

	public BatterythrData getBatterythr() {
		return batterythr;
	}

	public HeartBeatAndBloodPre getHeartBeatAndBloodPre() {
		return heartBeatAndBloodPre;
	}

	public GWPosAndDistance getGwPosAndDistance() {
		return gwPosAndDistance;
	}

	public void setLocation(DevLocation location) {
		this.location = location;
	}

	public void setSteps(StepsData steps) {
		this.steps = steps;
	}

	public void setCalories(Calories calories) {
		this.calories = calories;
	}

	public void setBatterythr(BatterythrData batterythr) {
		this.batterythr = batterythr;
	}

	public void setHeartBeatAndBloodPre(HeartBeatAndBloodPre heartBeatAndBloodPre) {
		this.heartBeatAndBloodPre = heartBeatAndBloodPre;
	}

	public void setGwPosAndDistance(GWPosAndDistance gwPosAndDistance) {
		this.gwPosAndDistance = gwPosAndDistance;
	}
	
	
}
