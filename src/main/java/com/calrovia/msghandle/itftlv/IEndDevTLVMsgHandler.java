package com.calrovia.msghandle.itftlv;

import com.calrovia.networkgw.EndDevEnvInfo;

/**
 * Handler contract for level-1 TLV messages, paired with the device's EndDevEnvInfo.
 */
public interface IEndDevTLVMsgHandler {
	// whether is the handler of msg
	public boolean isHandlerOfMsg(EndDevEnvInfo eDevInfo, EndDevItfLvl1TLV tlv);

	// process msg, TLV based info
	public void processMsg(EndDevEnvInfo eDevInfo, EndDevItfLvl1TLV tlvMsg);
}
