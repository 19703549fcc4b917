/*
 * Holds temp and huma as strings, built directly or bound from JSON through the no-argument
 * constructor and setters.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class DevTemp {
	String temp;
	String huma;

	public DevTemp() {
	}

	public DevTemp(String temp, String huma) {
		this.temp = temp;
		this.huma = huma;
	}

	public String getTemp() {
		return temp;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

	public String getHuma() {
		return huma;
	}

	public void setHuma(String huma) {
		this.huma = huma;
	}
}
