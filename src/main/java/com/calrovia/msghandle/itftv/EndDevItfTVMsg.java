/*
 * Decodes a message whose type sits in the high four bits of its first byte. The type selects a
 * prototype registered in TVMsgSet, and the message must be at least that prototype's total
 * length. The prototype's fromBytes result is kept in tvMsg and is exposed by getTvMsg.
 */
package com.calrovia.msghandle.itftv;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/* TV Message
 format
 ---------------------------	
 |Message type	    high 4 bits of 1st byte
 ---------------------------
 |Message Dependant Data    
 ---------------------------	
 */
public class EndDevItfTVMsg {

	IEndDevItfTV tvMsg = null;

	Logger logger = LoggerFactory.getLogger(EndDevItfTVMsg.class);

	public EndDevItfTVMsg() {
		tvMsg = null;
	}

	public boolean fromBytes(byte[] msg) {
		byte type;
		type = (byte) ((msg[0] >> 4) & 0x0F);

		IEndDevItfTV find = TVMsgSet.findTV(type);

		if (find == null) {
			return false;
		}
		
		if (msg.length < find.getTotalLength()) {
			return false;
		}

		tvMsg = find.fromBytes(msg, 0);
		if (tvMsg == null)
			return false;
		else
			return true;
	}

	public IEndDevItfTV getTvMsg() {
		return tvMsg;
	}
}
