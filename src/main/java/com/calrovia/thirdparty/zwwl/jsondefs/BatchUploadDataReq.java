/*
 * Top-level body of a batch upload, gathering one BatchUploadData per device.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

import java.util.ArrayList;
import java.util.List;

public class BatchUploadDataReq {
	/**
	 * Begins as an empty ArrayList, so devices can be appended right away; the setter and
	 * constructor replace it with the caller's list as given.
	 */
	List<BatchUploadData> devs=new ArrayList<BatchUploadData>();

	public BatchUploadDataReq(){
		
	}
	public BatchUploadDataReq(List<BatchUploadData> devs) {
		super();
		this.devs = devs;
	}

	public List<BatchUploadData> getDevs() {
		return devs;
	}

	public void setDevs(List<BatchUploadData> devs) {
		this.devs = devs;
	}
	
	
}
