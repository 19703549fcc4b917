/*
 * One device in a batch upload: its id and a list of BatchUploadList readings, with a toString for
 * printing both.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

import java.util.List;

public class BatchUploadData {
	 String devId;
	 /**
	  * Null after the no-argument constructor until set.
	  */
	 List<BatchUploadList> datas;
	public BatchUploadData(){
		
	}
	public BatchUploadData(String devId, List<BatchUploadList> datas) {
		super();
		this.devId = devId;
		this.datas = datas;
	}
	public String getDevId() {
		return devId;
	}
	public void setDevId(String devId) {
		this.devId = devId;
	}
	public List<BatchUploadList> getDatas() {
		return datas;
	}
	public void setDatas(List<BatchUploadList> datas) {
		this.datas = datas;
	}
	@Override
	public String toString() {
		return "BatchUploadData [devId=" + devId + ", datas=" + datas + "]";
	}
	 
	 
}
