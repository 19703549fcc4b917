/*
 * Holds a devId, a datetime and an event, all strings. The three-argument constructor takes them
 * in that order, and the no-argument constructor leaves them null for binding.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class UpEventReq {
	String devId;
	String datetime;
	String event;

	public UpEventReq() {
	}

	public UpEventReq(String devId, String datetime, String event) {
		this.devId = devId;
		this.datetime = datetime;
		this.event = event;
	}

	public String getDevId() {
		return devId;
	}

	public void setDevId(String devId) {
		this.devId = devId;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}
}
