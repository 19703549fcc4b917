/*
 * Keeps one outbound TCP connection to a configured host and port for a layer-2 receiver. open()
 * connects, sets the read timeout and hands the input stream to a RcvMsgThread worker on a new
 * thread, while sendMessage writes to the output stream from the caller's thread. Received data
 * reaches the receiver through onTcpMessage, and receive failures arrive through onRecvException.
 * The worker's stop flag is the shared state that tells a deliberate close() apart from a lost
 * connection.
 */
package com.calrovia.networkgw;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TcpClientThread {
	Logger logger = LoggerFactory.getLogger(TcpClientThread.class);
	String hostname = null;
	String clientName = null;
	int serverPort = 0;
	IGateWayConnLayer2 msgRcver = null;
	Socket sock = null;
	InputStream in = null;
	OutputStream out = null;
	int bufSize = 0;
	Thread rcvThread = null;
	RcvMsgThread thread = null;

	public TcpClientThread(String name, String server, int port,
			IGateWayConnLayer2 receiver, int bufSize) {
		this.clientName = name;
		this.hostname = server;
		this.serverPort = port;
		msgRcver = receiver;
		this.bufSize = bufSize;
		this.sock = null;
		// One worker object is reused across reconnects; open() clears its stop flag and gives it
		// the new stream each time.
		this.thread = new RcvMsgThread(this, bufSize);
		this.thread.setConnName(server, name);
	}

	public void onTcpMessage(byte[] buffer, int num) {
		// The thread index is always 0 here, as a client has a single connection.
		msgRcver.onGateWayMsg(buffer, num, 0);
	}

	public void sendMessage(byte sendBuf[], int len) throws IOException {

		// Before open() succeeds, or after a close, sends are dropped without an error.
		if (this.out == null) {
			return;
		}
		this.out.write(sendBuf, 0, len);
		return;
	}

	public boolean open(int toSec) {
		try {
			InetAddress add = InetAddress.getByName(this.hostname);
			this.logger.info("connect server {}, port {}. inet addr {}",
					this.hostname, this.serverPort, add.toString());
			this.sock = new Socket(add, this.serverPort);
			this.sock.setReuseAddress(true);
			// Seconds become milliseconds, e.g. 30 becomes 30000; 0 means reads block without
			// limit.
			this.sock.setSoTimeout(toSec * 1000);
			in = this.sock.getInputStream();
			out = this.sock.getOutputStream();
		} catch (Exception e) {
			logger.error(e.getMessage());
			// On failure no receive thread is started.
			return false;
		}

		this.thread.setStop(false);
		this.thread.setInStream(in);
		this.rcvThread = new Thread(this.thread);
		this.rcvThread
				.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
					public void uncaughtException(Thread t, Throwable e) {
						logger.error(t + " throws exception: " + e);
					}
				});

		this.rcvThread.start();
		this.logger.info("{}-{} Recv thread id: {}", this.hostname,
				this.clientName, this.rcvThread.getId());

		return true;
	}

	public void close() {
		this.logger.warn("{}-{} close the tcp socket", this.hostname,
				this.clientName);
		// The stop flag is set before the socket is closed, so the read failure that the close
		// causes is ignored by onRecvException.
		this.thread.setStop(true);
		this.in = null;
		this.out = null;
		try {
			this.sock.close();
		} catch (Exception e) {
			logger.error(e.getMessage());
		} finally {
			this.sock = null;
		}
	}

	public void onRecvException(String eMessage) {
		this.logger.warn("{}-{} onRecvException {} {}", this.hostname,
				this.clientName, this.rcvThread.getId(), eMessage);
		boolean beStopped = this.thread.getStop();
		if (!beStopped) {
			this.thread.setStop(true);
			this.in = null;
			this.out = null;
			try {
				this.sock.close();
			} catch (Exception e) {
				logger.error(e.getMessage());
			} finally {
				this.sock = null;
			}
			// a close() of ours is no connection error
			this.msgRcver.onConnectionError(eMessage);
		}
	}
}
