/*
 * Holds heart rate and blood pressure as one flat string, unlike HeartBeatAndBloodPre, which
 * splits them into three separate fields.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class HBandBloodPreData {

	private String heartBeatAndBloodPre;
	
	public HBandBloodPreData() {}
	
	public HBandBloodPreData(String heartBeatAndBloodPre) {
		super();
		this.heartBeatAndBloodPre = heartBeatAndBloodPre;
	}

	public String getHeartBeatAndBloodPre() {
		return heartBeatAndBloodPre;
	}

	public void setHeartBeatAndBloodPre(String heartBeatAndBloodPre) {
		this.heartBeatAndBloodPre = heartBeatAndBloodPre;
	}
	
	
	
}
