package com.calrovia.msghandle.itfraw;

import com.calrovia.networkgw.EndDevEnvInfo;

/**
 * Handler for one device message given as a hex string, with its EndDevEnvInfo.
 */
public interface IEndDevRawMsgHandler {
	// process msg, hex string based info
	public void onEndDevMsg(EndDevEnvInfo eDevInfo, String hexString);
}
