/*
 * Wraps a single batterythr string, filled either through the constructor or by JSON binding
 * through the setter.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class BatterythrData {
	String batterythr;

	public BatterythrData() {
	}

	public BatterythrData(String batterythr) {
		this.batterythr = batterythr;
	}

	public String getBatterythr() {
		return batterythr;
	}

	public void setBatterythr(String batterythr) {
		this.batterythr = batterythr;
	}
}
