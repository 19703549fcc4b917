/*
 * Describes a gateway's state: its status, two time values, the devices that are online and
 * offline with a count for each, and a total device count. Every value, counts included, is held
 * as a String, so any numeric use needs parsing by the caller. No method here checks formats or
 * whether the online and offline counts add up to the total. The empty constructor leaves every
 * field null, and the full constructor sets all eight at once.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class ZwwlGatewayData {
	private String gatewayStatus; 
	private String gatewayFinalConTime; 
	private String gatewayNewestJoinTime; 
	/**
	 * Kept as free text, so how several devices are listed in it is set by whoever fills it; the
	 * same applies to offlineDev.
	 */
	private String onlineDev; 
	/**
	 * The count is a String, not a number: "3" must be parsed before any arithmetic, and a
	 * non-numeric value would only fail at that point.
	 */
	private String onlineDevNum;
	private String offlineDev; 
	private String offlineDevNum;
	/**
	 * Nothing here keeps this total equal to onlineDevNum plus offlineDevNum; for example, "2",
	 * "1" and "5" are all accepted as they are.
	 */
	private String devNumberSum;
	
	public ZwwlGatewayData() {
	}
	
	/**
	 * All eight parameters are Strings, so swapping two arguments still compiles; the values must
	 * be passed in the declared order, from status through the total count.
	 */
	public ZwwlGatewayData(String gatewayStatus, String gatewayFinalConTime,
			String gatewayNewestJoinTime, String onlineDev, String onlineDevNum,
			String offlineDev, String offlineDevNum, String devNumberSum) {
		this.gatewayStatus = gatewayStatus;
		this.gatewayFinalConTime = gatewayFinalConTime;
		this.gatewayNewestJoinTime = gatewayNewestJoinTime;
		this.onlineDev = onlineDev;
		this.onlineDevNum = onlineDevNum;
		this.offlineDev = offlineDev;
		this.offlineDevNum = offlineDevNum;
		this.devNumberSum = devNumberSum;
	}

	public String getGatewayStatus() {
		return gatewayStatus;
	}

	public String getGatewayFinalConTime() {
		return gatewayFinalConTime;
	}

	public String getGatewayNewestJoinTime() {
		return gatewayNewestJoinTime;
	}

	public String getOnlineDev() {
		return onlineDev;
	}

	public String getOnlineDevNum() {
		return onlineDevNum;
	}

	public String getOfflineDev() {
		return offlineDev;
	}

	public String getOfflineDevNum() {
		return offlineDevNum;
	}

	public String getDevNumberSum() {
		return devNumberSum;
	}

	public void setGatewayStatus(String gatewayStatus) {
		this.gatewayStatus = gatewayStatus;
	}

	public void setGatewayFinalConTime(String gatewayFinalConTime) {
		this.gatewayFinalConTime = gatewayFinalConTime;
	}

	public void setGatewayNewestJoinTime(String gatewayNewestJoinTime) {
		this.gatewayNewestJoinTime = gatewayNewestJoinTime;
	}

	public void setOnlineDev(String onlineDev) {
		this.onlineDev = onlineDev;
	}

	public void setOnlineDevNum(String onlineDevNum) {
		this.onlineDevNum = onlineDevNum;
	}

	public void setOfflineDev(String offlineDev) {
		this.offlineDev = offlineDev;
	}

	public void setOfflineDevNum(String offlineDevNum) {
		this.offlineDevNum = offlineDevNum;
	}

	public void setDevNumberSum(String devNumberSum) {
		this.devNumberSum = devNumberSum;
	}
	
	
}
