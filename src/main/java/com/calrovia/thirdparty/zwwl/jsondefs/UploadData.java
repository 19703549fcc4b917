/*
 * Payload wrapper that holds one DevLocation; the no-argument constructor leaves it null until
 * setLocation is called.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class UploadData {
	DevLocation location;
	
	public UploadData() {
		super();
	}
	
	public UploadData(DevLocation location) {
		this.location = location;
	}
	
	public DevLocation getLocation() {
		return location;
	}
	public void setLocation(DevLocation location) {
		this.location = location;
	}
}
