/*
 * Request body listing the devices, as DevsData, whose newest data is asked for in one batch.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

import java.util.List;

public class BatchRetNewDataDevidsReq {
	/**
	 * Null after the no-argument constructor until it is set.
	 */
	List<DevsData> devs;

	public BatchRetNewDataDevidsReq(){
		
	}
	public BatchRetNewDataDevidsReq(List<DevsData> devs) {
		super();
		this.devs = devs;
	}

	public List<DevsData> getDevs() {
		return devs;
	}

	public void setDevs(List<DevsData> devs) {
		this.devs = devs;
	}

	
}
