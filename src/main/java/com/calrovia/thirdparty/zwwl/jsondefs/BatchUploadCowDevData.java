/*
 * One device in a batch upload: its id and a list of timestamped readings, each a
 * BatchUploadCowDevList.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

import java.util.List;

public class BatchUploadCowDevData {
	 String devId;
	 /**
	  * Null after the no-argument constructor until set, so a device can be present with no
	  * readings list at all.
	  */
	 List<BatchUploadCowDevList> datas;
	 
	 public BatchUploadCowDevData(){
		 
	 }
	 public BatchUploadCowDevData(String devId, List<BatchUploadCowDevList> datas) {
		super();
		this.devId = devId;
		this.datas = datas;
	}
	 
	public String getDevId() {
		return devId;
	}
	public List<BatchUploadCowDevList> getDatas() {
		return datas;
	}
	public void setDevId(String devId) {
		this.devId = devId;
	}
	public void setDatas(List<BatchUploadCowDevList> datas) {
		this.datas = datas;
	}

	 
}
