/*
 * Payload wrapper holding one DevTemp under the field name all, which stays null until it is set.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class UploadWsdData {
	DevTemp all;
	
	public UploadWsdData() {
		super();
	}
	
	public UploadWsdData(DevTemp all) {
		this.all = all;
	}
	
	public DevTemp getAll() {
		return all;
	}
	public void setAll(DevTemp all) {
		this.all = all;
	}
}
