/*
 * Holds the per-device function status entries of a batch reply as DevAndWsdCfgData items.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

import java.util.ArrayList;
import java.util.List;

public class BatRetWsdNewFuncStatusRspData {
	/**
	 * Begins empty rather than null, so a reply built with the no-argument constructor carries an
	 * empty list; the setter and constructor replace it with whatever list is given.
	 */
	List<DevAndWsdCfgData> devs=new ArrayList<DevAndWsdCfgData>();

	public BatRetWsdNewFuncStatusRspData(){
		
	}
	public BatRetWsdNewFuncStatusRspData(List<DevAndWsdCfgData> devs) {
		super();
		this.devs = devs;
	}

	public List<DevAndWsdCfgData> getDevs() {
		return devs;
	}

	public void setDevs(List<DevAndWsdCfgData> devs) {
		this.devs = devs;
	}
	
}
