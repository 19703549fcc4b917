/*
 * Contract a layer 2 connection uses to report uplinks, send errors and connection state to its
 * controller. Callers use it to choose raw, TV or TLV mode, register handlers, install a
 * pre-validator and send downlinks in each format. The send methods return an int status, and the
 * connection methods open, close or reset the underlying connections.
 */
package com.calrovia.networkgw;

import com.calrovia.msghandle.itfraw.IEndDevRawMsgHandler;
import com.calrovia.msghandle.itftlv.EndDevItfLvl1TLV;
import com.calrovia.msghandle.itftlv.IEndDevTLVMsgHandler;
import com.calrovia.msghandle.itftv.IEndDevItfTV;
import com.calrovia.msghandle.itftv.IEndDevTVMsgHandler;

public interface IGateWayConnLayer3 {
	public boolean openConnection();

  	public void closeConnection();
  	
	public void onEndDevMsg(IGateWayConnLayer2 layer2, EndDevEnvInfo devInfo, String msgStr);

	public void setRawMode(IEndDevRawMsgHandler rawHandler);
	
	public int sendRawStringToEndDev(String eui, byte port, String msg);
	
	public int sendCfmRawStringToEndDev(String eui, byte port, String msg);
	
	public void setTVMode();
	
	public void addTVMsgHandler(IEndDevTVMsgHandler handler);
	
    public int sendTVMsgToEndDev(String eui, byte port, IEndDevItfTV dnMsg);

	public int sendRawBytesToEndDev(String eui, byte port, byte[] msg);

	public void setTLVMode();
	
	public void addTLVMsgHandler(IEndDevTLVMsgHandler handler);
	
    public int sendTLVMsgToEndDev(String eui, byte port, EndDevItfLvl1TLV dnMsg);
    
    public void setMsgPreValidator(IMsgPreValidator validator);
	
    public void onConfirmedMsgSendError(String eui, byte port, String msgStr);

    public void onConnectionError(IGateWayConnLayer2 layer2, String desc);
    
    public void onConnectionEstablished(IGateWayConnLayer2 layer2);
    
    public void resetConnection();
}
