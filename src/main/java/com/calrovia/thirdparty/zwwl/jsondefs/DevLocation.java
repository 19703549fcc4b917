/*
 * Holds a longitude and a latitude as strings; ExampleListener.forward fills them with raw reading
 * values, such as a Reading's a and b.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class DevLocation {
	String longitude;
	String latitude;

	public DevLocation() {
	}

	public DevLocation(String longitude, String latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
}
