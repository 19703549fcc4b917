/*
 * A TimerTask that writes the fixed hb frame to the TCP client given to its constructor each time
 * it runs. A write failure is only logged and not rethrown, so the timer keeps running later
 * executions.
 */
package com.calrovia.networkgw.manthink;

import com.calrovia.networkgw.TcpClientThread;

import java.io.IOException;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HeartBeat extends TimerTask {
	byte[] hb = { (byte) 0xB0, (byte) 0xB0, (byte) 0xB0, (byte) 0xB0, (byte) 0xE0, (byte) 0x07,
			(byte) 0x00,(byte) 0x43,(byte) 0x53,(byte) 0x48,(byte) 0x65,(byte) 0x61,(byte) 0x72,(byte) 0x74,(byte) 0xF0 };
	static Logger logger = LoggerFactory.getLogger(HeartBeat.class);
	private  TcpClientThread tcpClient = null;
	
	public HeartBeat(){
		tcpClient = null;
	}
	public HeartBeat(TcpClientThread tcpClient){
		this.tcpClient = tcpClient;
	}
	@Override
	public void run() {
		try
		{
			tcpClient.sendMessage(hb, hb.length);
			return;
		}
		catch ( IOException e1 )
		{
			logger.error( e1.getMessage());
		}		
	}
}
