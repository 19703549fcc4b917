package com.calrovia.msghandle.itftv;

import com.calrovia.networkgw.EndDevEnvInfo;

/**
 * Handler contract for TV messages, paired with the device's EndDevEnvInfo.
 */
public interface IEndDevTVMsgHandler {
	// whether is the handler of msg
	public boolean isHandlerOfMsg(EndDevEnvInfo eDevInfo, IEndDevItfTV itfTVMsg);

	// process msg, TV based info
	public void processMsg(EndDevEnvInfo eDevInfo, IEndDevItfTV msg);
}
