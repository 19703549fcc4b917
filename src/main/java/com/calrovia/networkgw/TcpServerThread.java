/*
 * Runs a TCP listener whose accepted connections are tracked in a shared list. Each connection has
 * a thread index that tags its incoming data and selects it as the target of outgoing data.
 * listen() starts a ServerMain worker with the port, buffer size and timeout. Accepted ServerOne
 * connections are registered with addConnection and removed when their receive thread reports a
 * failure. stop() shuts every connection and then the listener.
 */
package com.calrovia.networkgw;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TcpServerThread {
	Logger logger = LoggerFactory.getLogger(TcpServerThread.class);
	int serverPort = 2010;
	int timeOutSeconds = 30;
	IGateWayConnLayer2 msgRcver = null;
	int bufSize = 0;
	List<ServerOne> serverList = null;
	ServerMain mainThread = null;

	public TcpServerThread(IGateWayConnLayer2 receiver, int bufSize, int port,
			int toSec) {
		this.msgRcver = receiver;
		this.bufSize = bufSize;
		this.serverPort = port;
		this.timeOutSeconds = toSec;
		// The list is synchronized because workers add and remove entries while callers send;
		// iteration still needs an explicit lock on the list.
		this.serverList = Collections
				.synchronizedList(new LinkedList<ServerOne>());
	}

	public void listen() {
		this.mainThread = new ServerMain(this, this.serverPort, this.bufSize,
				this.timeOutSeconds);
		this.mainThread.start();
	}

	public void stop() {
		synchronized (this.serverList) {
			for (ServerOne inst : this.serverList) {
				inst.setStop(true);
				try {
					inst.s.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		this.mainThread.setStop(true);
		try {
			this.mainThread.ss.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void onTcpMessage(byte[] buffer, int num, int index) {
		this.msgRcver.onGateWayMsg(buffer, num, index);
	}

	public void sendMessage(byte sendBuf[], int len, int index)
			throws IOException {

		OutputStream out = null;
		synchronized (this.serverList) {
			for (ServerOne inst : this.serverList) {
				// The first entry with a matching index wins; with no match the message is dropped
				// silently.
				if (inst.threadIndex == index) {
					out = inst.s.getOutputStream();
					break;
				}
			}
		}
		if (out == null) {
			return;
		}
		out.write(sendBuf, 0, len);
		out.flush();
	}

	public void addConnection(ServerOne inst) {
		this.serverList.add(inst);
	}

	public void onMainThreadException(ServerMain inst, String eMessage) {
		this.logger.error("main listener start failed {}", eMessage);

		boolean isStopped = inst.getStop();
		// The server socket is closed here only when stop() has not already done so; the error is
		// passed up either way.
		if (!isStopped) {
			try {
				inst.ss.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		this.msgRcver.onConnectionError(eMessage);
	}

	public void onRecvThreadException(ServerOne inst, String eMessage) {
		this.serverList.remove(inst);
		boolean isStopped = inst.getStop();
		if (!isStopped) {
			try {
				inst.s.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
