/*
 * Top-level body of a batch upload, gathering one BatchUploadCowDevData per device.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

import java.util.ArrayList;
import java.util.List;

public class BatchUploadCowDevDataReq {
	/**
	 * Begins as an empty ArrayList, so devices can be appended right away; the setter and
	 * constructor replace it with the caller's list.
	 */
	List<BatchUploadCowDevData> devs=new ArrayList<BatchUploadCowDevData>();

	public BatchUploadCowDevDataReq(){
		
	}
	public BatchUploadCowDevDataReq(List<BatchUploadCowDevData> devs) {
		super();
		this.devs = devs;
	}

	public List<BatchUploadCowDevData> getDevs() {
		return devs;
	}

	public void setDevs(List<BatchUploadCowDevData> devs) {
		this.devs = devs;
	}
	
}
