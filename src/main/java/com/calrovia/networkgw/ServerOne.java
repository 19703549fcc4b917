/*
 * Reads one accepted client socket on its own thread, forwarding each chunk with its thread index
 * to the parent and reporting to it when the connection ends.
 */
package com.calrovia.networkgw;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ServerOne extends Thread {
	Logger logger = LoggerFactory.getLogger(ServerOne.class);
	
    TcpServerThread parent;
    
    Socket s;
    InputStream instream;
    
    byte[] buff;
    int threadIndex;
    boolean stop;

    public ServerOne(TcpServerThread parent, Socket s, int bufSize, int index)
            throws Exception {
        super();
        this.parent = parent;
        this.s = s;
        instream = s.getInputStream();
        buff = new byte[bufSize];
        threadIndex = index;
        stop = false;
    }
    
    
	@Override
	public void run() 
	{
		try {
			while (true) 
			{
				int num = instream.read(buff);  // block
				// End of stream, like a socket read timeout (an IOException subclass), leaves the
				// loop and is reported through onRecvThreadException.
				if (num < 0) throw new IOException("closed by the gateway");
				if (num > 0) 
				{
					try 
					{
						// Errors while processing a chunk are logged and reading continues; the
						// same buffer is reused for the next read.
						parent.onTcpMessage(buff, num, threadIndex);
					} catch (Exception e) {
						logger.warn(e.getMessage());
					}
				}
			}
			
		} catch (IOException e) {
			logger.error("thread exception {}", e.getMessage());
			parent.onRecvThreadException(this, e.getMessage());
		}finally{
			logger.warn("recv thread exit");
		}
	}

	public void setStop(boolean value)
	{
		stop = value;
	}

	public boolean getStop()
	{
		return stop;
	}

}
