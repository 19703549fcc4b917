/*
 * Wraps a single SupportDataList as a response body; it can only be built with that value, because
 * no no-argument constructor is declared.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

// Msg for 取得设备属性模型
public class RetrieveDataSchemaRspData {
	SupportDataList dataList;
	public RetrieveDataSchemaRspData(SupportDataList dataList) {
		this.dataList = dataList;
	}
	public SupportDataList getDataList() {
		return dataList;
	}
	public void setDataList(SupportDataList dataList) {
		this.dataList = dataList;
	}
}
