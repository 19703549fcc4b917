/*
 * Contract for a third-party link: connect, disconnect, send messages and take a request listener.
 */
package com.calrovia.thirdparty;

public interface IThirdpartyInst {
	
	/*
	 * create connection
	 */
	public boolean connect();
	
	/*
	 * disconnect
	 */
	public void disconnect();
	
	public boolean sendMsg(Object msg);
	
	public void setReqListener(IReqListener listener);
	
}
