/*
 * Wraps a list of event metadata as one response body; the list reference is stored and returned
 * as given, never copied.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

import java.util.List;

public class RetEventSchemaRspData{
	List<EventMetaData> eventList;

	public RetEventSchemaRspData(List<EventMetaData> eventList) {
		this.eventList = eventList;
	}

	public List<EventMetaData> getEventList() {
		return eventList;
	}

	public void setEventList(List<EventMetaData> eventList) {
		this.eventList = eventList;
	}
	
}
