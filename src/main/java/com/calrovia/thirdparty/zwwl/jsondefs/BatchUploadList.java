/*
 * Pairs a datetime string with a BatchUploadPosAndBattery payload. The no-argument constructor and
 * setters let JSON binding fill it, and the two-argument constructor builds it directly.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class BatchUploadList {
	String datetime;
	BatchUploadPosAndBattery data;

	public BatchUploadList() {
	}

	public BatchUploadList(String datetime, BatchUploadPosAndBattery data) {
		this.datetime = datetime;
		this.data = data;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public BatchUploadPosAndBattery getData() {
		return data;
	}

	public void setData(BatchUploadPosAndBattery data) {
		this.data = data;
	}
}
