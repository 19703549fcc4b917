/*
 * Pairs a datetime string with a BatchUploadTemp payload, built through the two-argument
 * constructor or bound from JSON through the no-argument one and the setters.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class BatchUploadWsdList {
	String datetime;
	BatchUploadTemp data;

	public BatchUploadWsdList() {
	}

	public BatchUploadWsdList(String datetime, BatchUploadTemp data) {
		this.datetime = datetime;
		this.data = data;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public BatchUploadTemp getData() {
		return data;
	}

	public void setData(BatchUploadTemp data) {
		this.data = data;
	}
}
