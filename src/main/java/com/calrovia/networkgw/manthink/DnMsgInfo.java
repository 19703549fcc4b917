/*
 * Pairs a downlink message with a retry counter that starts at 0 and changes only through its
 * setter.
 */
package com.calrovia.networkgw.manthink;

import com.calrovia.networkgw.manthink.jsondef.MsgDownApp;

class DnMsgInfo {
	MsgDownApp dnMsg;
	int tryCnt;
	
	DnMsgInfo(MsgDownApp msg) {
		dnMsg = msg;
		tryCnt = 0;
	}
	
	public MsgDownApp getDnMsg(){return dnMsg;}
	public void setDnMsg(MsgDownApp msg){dnMsg = msg;}
	public int getTryCnt(){return tryCnt;}
	public void setTryCnt(int cnt){tryCnt =cnt;}
}
