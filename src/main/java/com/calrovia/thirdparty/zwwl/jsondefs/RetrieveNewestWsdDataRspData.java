/*
 * Pairs a timestamp string with one DevTemp value for a response, using the same layout as the
 * other newest-data replies.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

// Msg for 实时数据查询
public class RetrieveNewestWsdDataRspData {
	String datetime;
	DevTemp all;

	/**
	 * Creates an empty instance whose two fields stay null until the setters run.
	 */
	public RetrieveNewestWsdDataRspData() {
	}

	public RetrieveNewestWsdDataRspData(String datetime, DevTemp all) {
		this.datetime = datetime;
		this.all = all;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public DevTemp getAll() {
		return all;
	}

	public void setAll(DevTemp all) {
		this.all = all;
	}

}
