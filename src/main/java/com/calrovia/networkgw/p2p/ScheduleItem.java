package com.calrovia.networkgw.p2p;

// one time slot of P2pScheduler, free until assigned to a user
public class ScheduleItem {
	/**
	 * free and name are set separately; nothing here keeps name null while free is true
	 */
	boolean free = true;
	String name = null;

	public boolean getFree() {
		return free;
	}

	public void setFree(boolean free) {
		this.free = free;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
