/*
 * Keeps one static list of second-level entry prototypes, shared by every caller and keyed by type
 * byte. Adding a type that is already present is ignored, so the first registration wins.
 * findLvl2TLV returns that object, or null when no type matches.
 */
package com.calrovia.msghandle.itftlv;

import java.util.LinkedList;
import java.util.List;

public class Lvl2TLVMsgSet {
	static List<EndDevItfLvl2TLV> lvl2TLVList = new LinkedList<EndDevItfLvl2TLV>();

	public static void addLvl2TLV(EndDevItfLvl2TLV msg) {
		boolean findItem = false;

		for (EndDevItfLvl2TLV item : lvl2TLVList) {
			if (msg.getType() == item.getType()) {
				findItem = true;
				break;
			}
		}

		if (!findItem)
			lvl2TLVList.add(msg);
	}

	public static List<EndDevItfLvl2TLV> getLvl2TLV() {
		return lvl2TLVList;
	}

	public static EndDevItfLvl2TLV findLvl2TLV(byte type) {
		for (EndDevItfLvl2TLV item : lvl2TLVList) {
			if (type == item.getType())
				return item;
		}

		return null;
	}
}
