/*
 * Payload wrapper around one StepsData value, which stays null after the no-argument constructor.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class UploadStepsData {
	StepsData steps;
	
	public UploadStepsData() {
		super();
	}
	
	public UploadStepsData(StepsData steps) {
		this.steps = steps;
	}
	
	public StepsData getSteps() {
		return steps;
	}
	public void setSteps(StepsData steps) {
		this.steps = steps;
	}
}
