/*
 * Holds a single HeartBeatAndBloodPre under the field name heartBeatAndBloodPre. This is the same
 * name LocationAndStepsAndBatteryData uses for that reading, so both types place it at a matching
 * slot.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

/**
* @Desc 包含 心率血压字段
*/
public class UploadHBAndBloodPreData {

	private HeartBeatAndBloodPre heartBeatAndBloodPre;

	public UploadHBAndBloodPreData() {
		super();
	}

	public UploadHBAndBloodPreData(HeartBeatAndBloodPre heartBeatAndBloodPre) {
		super();
		this.heartBeatAndBloodPre = heartBeatAndBloodPre;
	}

	public HeartBeatAndBloodPre getHeartBeatAndBloodPre() {
		return heartBeatAndBloodPre;
	}

	public void setHeartBeatAndBloodPre(HeartBeatAndBloodPre heartBeatAndBloodPre) {
		this.heartBeatAndBloodPre = heartBeatAndBloodPre;
	}


	
	
	
}
