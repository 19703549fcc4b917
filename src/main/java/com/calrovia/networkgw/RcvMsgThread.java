/*
 * Reads a TCP input stream in a loop and passes each chunk to its parent TcpClientThread. When
 * reading ends with an exception it reports the failure to that parent, and setInStream must be
 * called before the thread runs.
 */
package com.calrovia.networkgw;

import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class RcvMsgThread implements Runnable {
	Logger logger = LoggerFactory.getLogger(RcvMsgThread.class);

	TcpClientThread tcpThread;
	InputStream instream;
	boolean stop;
	byte[] buff;

	String hostname = "";
	String clientname = "";
	int invalidCnt = 0;

	RcvMsgThread(TcpClientThread parent, int bufSize) {
		tcpThread = parent;
		instream = null;
		stop = false;
		invalidCnt = 0;

		buff = new byte[bufSize];
	}

	public void setInStream(InputStream inStream) {
		instream = inStream;
	}

	public void setConnName(String host, String client) {
		hostname = host;
		clientname = client;
	}

	@Override
	public void run() {
		try {
			while (!stop) {
				// The buffer is reused for every read, so onTcpMessage must consume the bytes
				// before returning.
				int num = instream.read(buff);

				if (num > 0) {
					invalidCnt = 0;
					tcpThread.onTcpMessage(buff, num);
				} else {
					invalidCnt++;
					logger.warn("asset {}-{}: read return {}", new Object[] { hostname, clientname, num });

					// A closed stream returns -1 on each read, so 101 consecutive empty reads end
					// the loop with an exception.
					if (invalidCnt > 100) {
						throw new Exception("asset - invalid read exceed 100");
					}
				}
			}
		} catch (Exception e) {
			logger.error("thread exception {}", e.getMessage());
			e.printStackTrace();
			tcpThread.onRecvException(e.getMessage());
		} finally {
			logger.warn("thread exit");

		}
	}

	public void setStop(boolean value) {
		stop = value;
	}

	public boolean getStop() {
		return stop;
	}

}
