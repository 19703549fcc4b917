/*
 * Describes one event with name, type and displayName strings. The no-argument constructor and
 * setters serve JSON binding, and the three-argument constructor fills all three fields in that
 * order.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class EventMetaData {
	String name;
	String type;
	String displayName;

	public EventMetaData() {
	}

	public EventMetaData(String name, String type, String displayName) {
		this.name = name;
		this.type = type;
		this.displayName = displayName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}
