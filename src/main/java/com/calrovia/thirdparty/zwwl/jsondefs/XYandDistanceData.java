/*
 * Holds gateway position and distance as one string, unlike GWPosAndDistance, which splits them
 * into three fields. The only way to create it is the one-argument constructor.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class XYandDistanceData {

	private String gwPosAndDistance;

	public XYandDistanceData(String gwPosAndDistance) {
		super();
		this.gwPosAndDistance = gwPosAndDistance;
	}

	public String getGwPosAndDistance() {
		return gwPosAndDistance;
	}

	public void setGwPosAndDistance(String gwPosAndDistance) {
		this.gwPosAndDistance = gwPosAndDistance;
	}
	
	
}
