/*
 * Static list of TV message prototypes shared by every caller and keyed by type byte. A duplicate
 * type is ignored, so the first registration wins, and findTV returns null for unknown types.
 */
package com.calrovia.msghandle.itftv;

import java.util.LinkedList;
import java.util.List;

public class TVMsgSet {
	static List<IEndDevItfTV> TVList = new LinkedList<IEndDevItfTV>();

	public static void addTV(IEndDevItfTV msg) {
		boolean findItem = false;

		for (IEndDevItfTV item : TVList) {
			if (msg.getType() == item.getType()) {
				findItem = true;
				break;
			}
		}

		if (!findItem)
			TVList.add(msg);
	}

	public static List<IEndDevItfTV> getTVList() {
		return TVList;
	}
	
	public static IEndDevItfTV findTV(byte type) {
		for (IEndDevItfTV item : TVList) {
			if (type == item.getType())
				return item;
		}

		return null;
	}
}
