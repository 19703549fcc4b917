/*
 * One reading in a batch upload: a datetime string paired with its position, steps and battery
 * payload.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class BatchUploadCowDevList {
	/**
	 * Kept as a plain String with no parsing or format check here.
	 */
	String datetime;
	BatchUploadCowDevPosAndBattery data;

	/**
	 * Leaves both fields null until the setters fill them.
	 */
	public BatchUploadCowDevList() {

	}

	public BatchUploadCowDevList(String datetime, BatchUploadCowDevPosAndBattery data) {
		super();
		this.datetime = datetime;
		this.data = data;
	}

	public String getDatetime() {
		return datetime;
	}

	public BatchUploadCowDevPosAndBattery getData() {
		return data;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public void setData(BatchUploadCowDevPosAndBattery data) {
		this.data = data;
	}

}
