/*
 * Keeps one process-wide list of outgoing payloads tagged with a device identifier: pushMsg
 * appends an entry, and getMsg removes and returns the oldest entry for a device, or null when
 * none is waiting.
 */
package com.calrovia.networkgw.multitech.jsondef;

import java.util.LinkedList;
import java.util.List;

public class MultitechBuff {
	private static List<MultitechRsp> rspList = new LinkedList<MultitechRsp>();
	/**
	 * Both methods synchronize on the class, so a push and a take from different threads never
	 * touch the list at the same time.
	 */
	public static synchronized boolean pushMsg(String eui, String sendPayload)
	{
		MultitechRsp rsp = new MultitechRsp(eui, sendPayload);
		rspList.add(rsp);
		return true;
	}
	
	public static synchronized String getMsg(String dev)
	{
		int eSize = rspList.size();
		for(int i = 0; i < eSize; i++)
		{
			MultitechRsp mRsp = rspList.get(i);
			if(mRsp.getDevEUI().equals(dev))
			{
				rspList.remove(i);
				return mRsp.getPayload();
			}
		}
		
		return null;
	}
}
