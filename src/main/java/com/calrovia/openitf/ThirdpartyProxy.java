/*
 * Wraps one third-party instance, created only by initZwwlConn as a ZwwlInst, and forwards
 * listener setup, sending, connect and disconnect to it. Until initZwwlConn has run, each of those
 * calls silently does nothing.
 */
package com.calrovia.openitf;

import com.calrovia.thirdparty.IReqListener;
import com.calrovia.thirdparty.IThirdpartyInst;
import com.calrovia.thirdparty.zwwl.init.ZwwlInst;

import javax.servlet.ServletContextEvent;

public class ThirdpartyProxy {
	
	IThirdpartyInst inst = null;

	public void  initZwwlConn(ServletContextEvent ctxe, String baseUrl, String tenantId, String tenantKey)
	{
		inst = new ZwwlInst(ctxe, baseUrl, tenantId, tenantKey);
	}
	
	public void addReqListener(IReqListener listener)
	{
		if(inst != null)
			inst.setReqListener(listener);
	}
	
	public void sendMessage(Object msg){
		if(inst != null)
			inst.sendMsg(msg);
	}
	
	public void openConn(){
		if(inst != null)
			inst.connect();
	}
	
	public void closeConn(){
		if(inst != null)
			inst.disconnect();
	}
}
