/*
 * Holds the per-device entries of a batch newest-data reply as DevAndTempData items.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

import java.util.ArrayList;
import java.util.List;

public class BatchRetNewWsdDataRspData {
	/**
	 * Begins as an empty ArrayList; the other constructor and the setter replace it with the
	 * caller's list, which may be null.
	 */
	List<DevAndTempData> devs=new ArrayList<DevAndTempData>();

	public BatchRetNewWsdDataRspData() {

	}

	public BatchRetNewWsdDataRspData(List<DevAndTempData> devs) {
		super();
		this.devs = devs;
	}

	public List<DevAndTempData> getDevs() {
		return devs;
	}

	public void setDevs(List<DevAndTempData> devs) {
		this.devs = devs;
	}

}
