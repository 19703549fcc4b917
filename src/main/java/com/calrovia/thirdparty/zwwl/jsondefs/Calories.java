/*
 * Holds one caloric value as a string, nested inside upload and combined payloads such as
 * UploadStepsAndCaloriesData.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

/**
* @Desc 卡路里
*/
public class Calories {

	private String caloric;
	
	
	public Calories() {}
	
	public Calories(String caloric) {
		super();
		this.caloric = caloric;
	}

	public String getCaloric() {
		return caloric;
	}

	public void setCaloric(String calories) {
		this.caloric = calories;
	}

	
}
