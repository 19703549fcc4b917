/*
 * Accepts TCP clients on one port and starts a ServerOne reader thread for each, registering it
 * with the parent TcpServerThread. Reader indexes start at 1 and grow with each accepted client. A
 * failure of the accept loop is reported to the parent unless stop was set first, which marks it
 * as an expected shutdown.
 */
package com.calrovia.networkgw;

import java.net.ServerSocket;
import java.net.Socket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ServerMain extends Thread {
	Logger logger = LoggerFactory.getLogger(ServerMain.class);
	
    TcpServerThread parent;
    
    int listenPort = 0;
    ServerSocket ss = null;
    
    int threadIndex = 1;
    int bufSize = 0;
    volatile boolean stop;
    int timeOutSeconds = 30;

    public ServerMain(TcpServerThread parent, int port, int bufSize, int toSec) {
    	this.parent = parent;
    	listenPort = port;
  
        threadIndex = 1;
        this.bufSize = bufSize;
        stop = false;
        timeOutSeconds = toSec;
    }
    
    @Override
    public void run() {
    	// start listening
    	try {
    		// If the port cannot be bound, the thread logs and ends without telling the parent.
    		ss = new ServerSocket(listenPort);
    		logger.info("Listening Port is {} ...", ss.getLocalPort());
		} catch (Exception e) {
			logger.warn("Listening failed {}", e.getMessage());
			return;
		}

        try {
            while (!stop) {
                Socket s = ss.accept();
                logger.info("have a client entering , the IP is {}...", s.getInetAddress());
                logger.info("have a client entering , the Port is {}...", s.getPort());
                
                try {
                    // Read timeout in milliseconds, e.g. 30 s gives 30000; a client that sends
                    // nothing for that long ends its reader thread.
                    s.setSoTimeout(timeOutSeconds * 1000);
                    ServerOne servInst = new ServerOne(parent, s, bufSize, threadIndex);
                    servInst.start();

                    // The index advances only after the reader starts, so a refused client does
                    // not use one up.
                    threadIndex++;
					parent.addConnection(servInst);
				} catch (Exception e) {
					logger.error("client {} refused: {}", s.getInetAddress(), e.getMessage());
					s.close();
				}

            }
        } catch (Exception e) {
            if (!stop) {
                e.printStackTrace();
                parent.onMainThreadException(this, e.getMessage());
            }
        }finally{
        	logger.warn("main thread exit");
        }
    }

    public void setStop(boolean value) {
        stop = value;
    }

    public boolean getStop() {
        return stop;
    }
}
