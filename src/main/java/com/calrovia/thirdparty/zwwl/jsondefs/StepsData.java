/*
 * Wraps one steps string, set through the constructor or the setter.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class StepsData {
	String steps;

	public StepsData() {
	}

	public StepsData(String steps) {
		this.steps = steps;
	}

	public String getSteps() {
		return steps;
	}

	public void setSteps(String steps) {
		this.steps = steps;
	}
}
