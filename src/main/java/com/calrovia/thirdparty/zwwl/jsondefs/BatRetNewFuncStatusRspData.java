/*
 * Holds the per-device function status entries of a batch reply as DevAndCfgData items.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

import java.util.ArrayList;
import java.util.List;

public class BatRetNewFuncStatusRspData {
	/**
	 * Begins as an empty ArrayList so entries can be added at once; the constructor and setter
	 * swap in the caller's list as given.
	 */
	List<DevAndCfgData> devs=new ArrayList<DevAndCfgData>();

	public BatRetNewFuncStatusRspData(){
		
	}
	public BatRetNewFuncStatusRspData(List<DevAndCfgData> devs) {
		super();
		this.devs = devs;
	}

	public List<DevAndCfgData> getDevs() {
		return devs;
	}

	public void setDevs(List<DevAndCfgData> devs) {
		this.devs = devs;
	}
	
}
