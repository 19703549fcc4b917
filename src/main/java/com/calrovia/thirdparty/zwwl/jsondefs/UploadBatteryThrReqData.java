/*
 * Middle layer of the battery request, holding one BatterythrData under the field name batterythr;
 * it is null after the no-argument constructor.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class UploadBatteryThrReqData {
	BatterythrData batterythr;
	
	public UploadBatteryThrReqData() {
	}

	public UploadBatteryThrReqData(BatterythrData batterythr) {
		this.batterythr = batterythr;
	} 
	
	public BatterythrData getBatterythr() {
		return batterythr;
	}
	public void setBatterythr(BatterythrData batterythr) {
		this.batterythr = batterythr;
	}
}
