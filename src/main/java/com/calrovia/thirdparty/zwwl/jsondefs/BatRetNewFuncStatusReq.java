/*
 * Request body naming the devices whose function status is wanted in one batch.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

import java.util.List;

public class BatRetNewFuncStatusReq {
	/**
	 * Not initialized, unlike the reply lists, so after the no-argument constructor it is null
	 * until set, and readers must check for that.
	 */
	List<BatRetNewFuncStatusDevsData> devs;

	public BatRetNewFuncStatusReq(){
		
	}
	public BatRetNewFuncStatusReq(List<BatRetNewFuncStatusDevsData> devs) {
		super();
		this.devs = devs;
	}

	public List<BatRetNewFuncStatusDevsData> getDevs() {
		return devs;
	}
	public void setDevs(List<BatRetNewFuncStatusDevsData> devs) {
		this.devs = devs;
	}
	
}
