/*
 * Holds a gateway's X and Y position and a distance, all as strings. It is nested by
 * UploadGWPosAndDistanceData and by LocationAndStepsAndBatteryData.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class GWPosAndDistance {

	
	/**
	 * No unit is stated for the coordinates; only the distance field documents its unit.
	 */
	private String gatewayX;
	private String gatewayY;
	/**
	 * 距离信息（单位mm）
	 */
	private String distance;
	
	public GWPosAndDistance() {
	}
	
	public GWPosAndDistance(String gatewayX, String gatewayY, String distance) {
		this.gatewayX = gatewayX;
		this.gatewayY = gatewayY;
		this.distance = distance;
	}

	public String getGatewayX() {
		return gatewayX;
	}

	public String getGatewayY() {
		return gatewayY;
	}

	public String getDistance() {
		return distance;
	}

	public void setGatewayX(String gatewayX) {
		this.gatewayX = gatewayX;
	}

	public void setGatewayY(String gatewayY) {
		this.gatewayY = gatewayY;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}
	
	
}
