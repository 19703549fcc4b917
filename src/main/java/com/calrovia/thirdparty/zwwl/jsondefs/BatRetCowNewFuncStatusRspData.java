/*
 * Holds the per-device function status entries of a batch reply as a list of CowDevAndCfgData.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

import java.util.ArrayList;
import java.util.List;

public class BatRetCowNewFuncStatusRspData {
	/**
	 * Starts as an empty ArrayList, so entries can be added right after the no-argument
	 * constructor; the other constructor and the setter replace it with the caller's list, which
	 * may be null.
	 */
	List<CowDevAndCfgData> devs=new ArrayList<CowDevAndCfgData>();
	public BatRetCowNewFuncStatusRspData(){
		
	}
	public BatRetCowNewFuncStatusRspData(List<CowDevAndCfgData> devs) {
		super();
		this.devs = devs;
	}
	public List<CowDevAndCfgData> getDevs() {
		return devs;
	}
	public void setDevs(List<CowDevAndCfgData> devs) {
		this.devs = devs;
	}
	
}
