/*
 * Has the same single DevLocation field as UploadData but is a separate type, so the two cannot be
 * passed in place of each other.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class UploadDevCowReqData {
	DevLocation location;
	
	public UploadDevCowReqData() {
		super();
	}

	public UploadDevCowReqData(DevLocation location) {
		this.location = location;
	}
	
	public DevLocation getLocation() {
		return location;
	}
	public void setLocation(DevLocation location) {
		this.location = location;
	}
}
