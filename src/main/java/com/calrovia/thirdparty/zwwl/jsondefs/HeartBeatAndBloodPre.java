/*
 * Holds a heart rate plus systolic and diastolic blood pressure, each as an unchecked string. It
 * is nested in UploadHBAndBloodPreData and in LocationAndStepsAndBatteryData.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class HeartBeatAndBloodPre {

	private String heartBeat;
	private String systolicPressure;
	private String diastolicPressure;
	
	public HeartBeatAndBloodPre() {}
	
	/**
	 * Arguments go in heart rate, systolic, diastolic order. Swapping the two pressures compiles
	 * without complaint because all three are strings.
	 */
	public HeartBeatAndBloodPre(String heartBeat, String systolicPressure, String diastolicPressure) {
		super();
		this.heartBeat = heartBeat;
		this.systolicPressure = systolicPressure;
		this.diastolicPressure = diastolicPressure;
	}

	public String getHeartBeat() {
		return heartBeat;
	}

	public String getSystolicPressure() {
		return systolicPressure;
	}

	public String getDiastolicPressure() {
		return diastolicPressure;
	}

	public void setHeartBeat(String heartBeat) {
		this.heartBeat = heartBeat;
	}

	public void setSystolicPressure(String systolicPressure) {
		this.systolicPressure = systolicPressure;
	}

	public void setDiastolicPressure(String diastolicPressure) {
		this.diastolicPressure = diastolicPressure;
	}
	
	
}
