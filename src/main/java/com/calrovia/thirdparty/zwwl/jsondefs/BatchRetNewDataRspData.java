/*
 * Holds the per-device entries of a batch newest-data reply as DevAndGpsData items.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

import java.util.ArrayList;
import java.util.List;

public class BatchRetNewDataRspData {
	 /**
	  * Begins empty so entries can be added at once; the constructor and setter swap in the
	  * caller's list as given.
	  */
	 List<DevAndGpsData> devs=new ArrayList<DevAndGpsData>();

	public BatchRetNewDataRspData(){
		
	}
	public BatchRetNewDataRspData(List<DevAndGpsData> devs) {
		super();
		this.devs = devs;
	}

	public List<DevAndGpsData> getDevs() {
		return devs;
	}

	public void setDevs(List<DevAndGpsData> devs) {
		this.devs = devs;
	}
	
	
}
