/*
 * Holds a batch reply's per-device entries as BatchLocationAndSteps items.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

import java.util.ArrayList;
import java.util.List;

public class BatchRetNewCowDevDataRspData {
	/**
	 * Begins as an empty ArrayList, so the no-argument constructor yields a list ready for
	 * appending; the setter and constructor replace it with the caller's list.
	 */
	List<BatchLocationAndSteps> devs=new ArrayList<BatchLocationAndSteps>();

	public BatchRetNewCowDevDataRspData(){
		
	}
	public BatchRetNewCowDevDataRspData(List<BatchLocationAndSteps> devs) {
		super();
		this.devs = devs;
	}

	public List<BatchLocationAndSteps> getDevs() {
		return devs;
	}

	public void setDevs(List<BatchLocationAndSteps> devs) {
		this.devs = devs;
	}
	
}
