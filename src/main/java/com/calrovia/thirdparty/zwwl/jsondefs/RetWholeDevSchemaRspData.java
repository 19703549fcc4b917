/*
 * Bundles a device's full description into one response: attributes, configuration and event
 * metadata, the supported data list and the online status. The only constructor sets all five
 * fields at once, because no no-argument constructor is declared. Each field can be replaced later
 * through its setter.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

import java.util.List;

public class RetWholeDevSchemaRspData {
	/**
	 * Attribute entries are typed only as Object, so readers must cast or inspect each element
	 * themselves.
	 */
	List<Object> attrList;
	List<CfgMetaData> funcList;
	List<EventMetaData> eventList;
	SupportDataList dataList;
	OnlineStatusData onlineStatus; 

	/**
	 * All five references are stored as passed, so any of them may be null and none is copied;
	 * later changes to a passed list show through the getters.
	 */
	public RetWholeDevSchemaRspData(List<Object> attrList,
			List<CfgMetaData> funcList, List<EventMetaData> eventList,
			SupportDataList dataList, OnlineStatusData onlineStatus) {
		this.attrList = attrList;
		this.funcList = funcList;
		this.eventList = eventList;
		this.dataList = dataList;
		this.onlineStatus = onlineStatus;
	}

	public List<Object> getAttrList() {
		return attrList;
	}

	public void setAttrList(List<Object> attrList) {
		this.attrList = attrList;
	}

	public List<CfgMetaData> getFuncList() {
		return funcList;
	}

	public void setFuncList(List<CfgMetaData> funcList) {
		this.funcList = funcList;
	}

	public List<EventMetaData> getEventList() {
		return eventList;
	}

	public void setEventList(List<EventMetaData> eventList) {
		this.eventList = eventList;
	}

	public SupportDataList getDataList() {
		return dataList;
	}

	public void setDataList(SupportDataList dataList) {
		this.dataList = dataList;
	}

	public OnlineStatusData getOnlineStatus() {
		return onlineStatus;
	}

	public void setOnlineStatus(OnlineStatusData onlineStatus) {
		this.onlineStatus = onlineStatus;
	}
	

}
