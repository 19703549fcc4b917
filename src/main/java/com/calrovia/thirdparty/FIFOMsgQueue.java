package com.calrovia.thirdparty;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * current is FIFO, if any priority required, MUST add PriorMsg.
 * */
public class FIFOMsgQueue {

	/**
	 * The queue is unbounded, so add never fails for lack of capacity. A null msg throws
	 * NullPointerException.
	 */
	LinkedBlockingQueue<Object> buffQueue = new LinkedBlockingQueue<Object>();
	
	public boolean addMsg(Object msg)
	{
		return buffQueue.add(msg);
	}
	
	/*
	 * If there is no data in the queue, the caller should wait until
	 * there is one available.
	 * please carefully process InterruptedExceptions thrown by this
	 * method.
	 */
	public Object getMsg() throws InterruptedException
	{
		// Blocks until a message is queued.
		return buffQueue.take();
	}
}
