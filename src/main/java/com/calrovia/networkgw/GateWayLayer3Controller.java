/*
 * Sits between one or more layer-2 gateway connections and the end-device message handlers.
 * Incoming payloads from any layer 2 are validated, port-filtered, decoded from Base64 and
 * dispatched in raw, TV or TLV mode. Downlinks are encoded and routed back through the layer 2
 * that last carried traffic for that EUI. With retry enabled, TLV downlinks that need an ack wait
 * in a shared list that a scheduled scan resends until acked or out of retries. A connection error
 * clears that list and schedules a reconnect, and mode and retry settings are plain fields best
 * set before traffic starts.
 */
package com.calrovia.networkgw;

import com.calrovia.msghandle.itfraw.IEndDevRawMsgHandler;
import com.calrovia.msghandle.itftlv.EndDevItfLvl1TLV;
import com.calrovia.msghandle.itftlv.IEndDevTLVMsgHandler;
import com.calrovia.msghandle.itftv.EndDevItfTVMsg;
import com.calrovia.msghandle.itftv.IEndDevItfTV;
import com.calrovia.msghandle.itftv.IEndDevTVMsgHandler;
import com.calrovia.openitf.CalroviaProxy;
import com.calrovia.util.BytesDump;

import java.util.Base64;
import java.util.Base64.Decoder;
import java.util.Base64.Encoder;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GateWayLayer3Controller implements IGateWayConnLayer3 {
	Logger logger = LoggerFactory.getLogger(GateWayLayer3Controller.class);

	List<IEndDevTLVMsgHandler> tlvHandlerList = null;
	List<IEndDevTVMsgHandler> tvHandlerList = null;

	IEndDevRawMsgHandler rawHandler = null;

	/**
	 * Pending downlinks waiting for an ack; it is a plain list, so every access after construction
	 * goes through a synchronized method of this class.
	 */
	List<ToAckMsg> toAckMsgList = null;

	public static final int ITF_RAW_MODE = 1;
	public static final int ITF_TV_MODE = 2;
	public static final int ITF_TLV_MODE = 3;

	// default is tv mode
	int itfMode = ITF_TV_MODE;

	List<IGateWayConnLayer2> connL2List = null;
	/**
	 * Last layer 2 each EUI was heard on, filled by onEndDevMsg and read to route downlinks and by
	 * isDevJoined.
	 */
	Map<String, IGateWayConnLayer2> devConnL2Map = null;

	Encoder encoder = null;
	Decoder decoder = null;

	/**
	 * connService runs reconnect attempts with one thread per layer 2; monitorService runs the ack
	 * timeout scan on a single thread.
	 */
	ScheduledExecutorService connService = null;
	ScheduledExecutorService monitorService = null;

	int RECONN_PERIOD_S = 10;
	int MONITOR_PERIOD_S = 10;
	int RETRY_CNT = 5;
	int TO_SECONDS = 60;

	boolean bRetryEnabled = false;
	/**
	 * Two hours in seconds (60 * 60 * 2 = 7200), passed to every layer 2 when it is attached.
	 */
	final int GWS_COMM_FAILURE_S = (60 * 60 * 2);

	IMsgPreValidator validator = null;

	public GateWayLayer3Controller(List<IGateWayConnLayer2> layer2List) {
		connL2List = layer2List;
		for (IGateWayConnLayer2 connL2 : connL2List) {
			connL2.setConnL3(this, GWS_COMM_FAILURE_S);
		}

		tlvHandlerList = Collections.synchronizedList(new LinkedList<IEndDevTLVMsgHandler>());
		tvHandlerList = Collections.synchronizedList(new LinkedList<IEndDevTVMsgHandler>());

		toAckMsgList = new LinkedList<ToAckMsg>();

		encoder = Base64.getEncoder();
		// The MIME decoder skips characters outside the Base64 alphabet, such as line breaks, in
		// incoming payloads.
		decoder = Base64.getMimeDecoder();

		connService = Executors.newScheduledThreadPool(layer2List.size());
		monitorService = Executors.newSingleThreadScheduledExecutor();

		devConnL2Map = new ConcurrentHashMap<String, IGateWayConnLayer2>();
	}

	@Override
	public void setRawMode(IEndDevRawMsgHandler handler) {
		itfMode = ITF_RAW_MODE;
		rawHandler = handler;
	}

	/**
	 * Turns on ack tracking for sendTLVMsgToEndDev. RETRY_CNT is copied into each message when it
	 * is queued and TO_SECONDS is read at each scan, so changes only affect later messages or
	 * scans.
	 */
	public void enableRetry(int toSec, int retryCnt, int scanPeriod) {
		bRetryEnabled = true;
		TO_SECONDS = toSec;
		RETRY_CNT = retryCnt;
		MONITOR_PERIOD_S = scanPeriod;
	}

	/**
	 * Each failed attempt schedules the next one RECONN_PERIOD_S (10 s) later, so a layer 2 is
	 * retried every 10 seconds until connect returns true.
	 */
	public void doReConnectLater(final IGateWayConnLayer2 layer2) {
		Runnable command = new Runnable() {
			public void run() {
				boolean connRslt = layer2.connect();
				if (!connRslt) {
					logger.error("conn error, start timer to reconnect");
					doReConnectLater(layer2);
				}
			}
		};

		connService.schedule(command, RECONN_PERIOD_S,TimeUnit.SECONDS);
	}

	/**
	 * Entries older than TO_SECONDS are resent and their clock restarted; once the count is used
	 * up, the next timeout removes them. With RETRY_CNT 5 and TO_SECONDS 60, a message is sent
	 * once by sendTLVMsgToEndDev, then resent 5 times about 60 s apart before being dropped.
	 * Returns the remaining count so the scan knows whether to continue.
	 */
	private synchronized int resendTimeOutMsg() {
		ToAckMsg item;

		java.util.Iterator<ToAckMsg> iter = toAckMsgList.iterator();
		while (iter.hasNext()) {
			item = iter.next();
			long curr = new Date().getTime();
			long diff = curr - item.getTime().getTime();

			// Converts the timeout to milliseconds, e.g. 60 gives 60000.
			if (diff > (TO_SECONDS * 1000)) {
				int cnt = item.getSendCnt();
				if (cnt > 0) {
					// Resends through sendConfirmedMsgToEndDev rather than sendTLVMsgToEndDev, so
					// the entry is not queued a second time.
					sendConfirmedMsgToEndDev(item.getEui(), item.getPort(), item.getMsg());
					item.setTime(new Date());
					item.setSendCnt(cnt - 1);
					logger.info("resend to eui {} msgId {}", item.getEui(), item.getMsg().getMessageId());
				} else {
					logger.error("send failed to eui {} msgId {}", item.getEui(), item.getMsg().getMessageId());
					iter.remove();
				}
			}
		}

		return toAckMsgList.size();
	}

	/**
	 * Schedules one scan MONITOR_PERIOD_S later; the scan reschedules itself only while entries
	 * remain, so scanning stops when the list empties and addNeedAckMsg restarts it.
	 */
	public void doTimeOutMsgScan() {
		Runnable command = new Runnable() {
			public void run() {
				int remaining = resendTimeOutMsg();

				if (remaining != 0) {
					doTimeOutMsgScan();
				}
			}
		};
		monitorService.schedule(command,MONITOR_PERIOD_S,TimeUnit.SECONDS);
	}

	/**
	 * True when a pending outgoing entry for this EUI is itself an ack whose acked id equals the
	 * given messageId, meaning this uplink was already answered.
	 */
	public synchronized boolean hasBeenAcked(String eui, byte messageId) {
		java.util.Iterator<ToAckMsg> iter = toAckMsgList.iterator();
		ToAckMsg curr;
		while (iter.hasNext()) {
			curr = iter.next();
			if (curr.getMsg().getIsAckMsg() && curr.getMsg().getAckMessageId() == messageId) {
				if (curr.getEui().equals(eui)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * A message object already queued is ignored (compared by identity, not content). Starting the
	 * scan only on the empty-to-one transition keeps a single scan chain running.
	 */
	public synchronized void addNeedAckMsg(String eui, byte port, EndDevItfLvl1TLV msg) {
		java.util.Iterator<ToAckMsg> iterator = toAckMsgList.iterator();
		ToAckMsg item;
		while (iterator.hasNext()) {
			item = iterator.next();
			if (item.getMsg() == msg) {
				return;
			}
		}

		int origNum = toAckMsgList.size();
		logger.info("eui {} messageId {} added", eui, msg.getMessageId());

		toAckMsgList.add(new ToAckMsg(new Date(), msg, RETRY_CNT, eui, port));

		if (origNum == 0) {
			doTimeOutMsgScan();
		}
	}

	public synchronized void clearNeedAckMsg() {
		logger.warn("all wait ack message cleared");
		toAckMsgList.clear();
	}

	/**
	 * Removes every pending entry for this EUI whose messageId equals the acked id, not just the
	 * first.
	 */
	public synchronized void rmNeedAckMsg(String eui, short ackMsgId) {
		java.util.Iterator<ToAckMsg> iter = toAckMsgList.iterator();
		ToAckMsg curr;
		while (iter.hasNext()) {
			curr = iter.next();
			if ((curr.getMsg().getMessageId() == ackMsgId) && (curr.getEui().equals(eui))) {
				logger.info("messageId {} acked", ackMsgId);
				iter.remove();
			}
		}
	}

	/**
	 * Pads with '=' to a multiple of 4 so payloads whose padding was dropped still decode; e.g.
	 * length 10 gives tail 2, so two '=' are appended to reach 12.
	 */
	private String alignBase64(String base) {
		int len = base.length();
		int tailLen = (len % 4);

		// already aligned
		if (tailLen == 0) {
			return base;
		}

		for (int num = 0; num < (4 - tailLen); num++) {
			base += "=";
		}

		logger.info("align to {}", base);
		return base;
	}

	private void onTVMsg(EndDevEnvInfo devInfo, byte[] inMsg) {
		EndDevItfTVMsg upMsg = new EndDevItfTVMsg();
		logger.info("onTVMsg {}", BytesDump.toString(inMsg));

		boolean ret = upMsg.fromBytes(inMsg);
		if (!ret) {
			logger.error("format incorrect {}", BytesDump.toString(inMsg));
			return;
		}

		IEndDevItfTV msg = upMsg.getTvMsg();
		// Every handler that claims the message processes it; dispatch does not stop at the first
		// match.
		for (IEndDevTVMsgHandler handler : tvHandlerList) {
			if (handler.isHandlerOfMsg(devInfo, msg)) {
				handler.processMsg(devInfo, msg);
			}
		}
	}

	private void onTLVMsg(EndDevEnvInfo devInfo, byte[] inMsg) {
		EndDevItfLvl1TLV upMsg = new EndDevItfLvl1TLV();

		boolean ret = upMsg.fromBytes(inMsg);
		if (!ret) {
			logger.error("format incorrect {}", BytesDump.toString(inMsg));
			return;
		}

		// An incoming ack clears the matching pending downlink before the message is dispatched.
		if (upMsg.getIsAckMsg()) {
			short ackMsgId = upMsg.getAckMessageId();
			rmNeedAckMsg(devInfo.getEui(), ackMsgId);
		}

		if (upMsg.getIsNeedAck()) {
			// A need-ack uplink that was already answered is dropped here, so handlers do not see
			// the repeat.
			if (hasBeenAcked(devInfo.getEui(), upMsg.getMessageId())) {
				logger.info("repeat message eui {} messageId {} that has been acked", devInfo.getEui(),
						upMsg.getMessageId());
				return;
			}
		}

		for (IEndDevTLVMsgHandler handler : tlvHandlerList) {
			if (handler.isHandlerOfMsg(devInfo, upMsg)) {
				handler.processMsg(devInfo, upMsg);
			}
		}
	}

	private void onRawMsg(EndDevEnvInfo devInfo, String payload) {
		logger.info("raw handler called for eui {} payload {}", devInfo.getEui().toLowerCase(), payload);
		rawHandler.onEndDevMsg(devInfo, payload);
	}

	@Override
	public void onEndDevMsg(IGateWayConnLayer2 layer2, EndDevEnvInfo devInfo, String payload) {
		// Without a validator every message passes; regionMatches with true compares the first 10
		// characters ignoring case.
		if (validator != null) {
			boolean valid = validator.isValidMsg(devInfo, payload);
			// invalid messages are only dropped for devices with this EUI prefix
			if ((!valid) && (devInfo.getEui().regionMatches(true, 0, "004a770211", 0, 10))) {
				logger.error("dev {} msg not valid: {}", devInfo.getEui(), payload);
				return;
			}
		}

		// The EUI is mapped to this layer 2 before the port check, so messages on other ports
		// still mark the device as joined and set its downlink route.
		devConnL2Map.put(devInfo.getEui(), layer2);

		int port = devInfo.getPort();
		// must be up link port
		if (port != 8 && port != 24 && port != 25 && port != 28) {
			return;
		}

		// Raw mode hands the undecoded payload string to the single raw handler.
		if (itfMode == ITF_RAW_MODE) {
			onRawMsg(devInfo, payload);
			return;
		}

		byte[] inMsg = null;
		try {
			// A payload that is still not valid Base64 after padding is logged and dropped.
			inMsg = decoder.decode(alignBase64(payload));
		} catch (IllegalArgumentException e) {
			logger.error(e.getMessage());
			return;
		}

		if (itfMode == ITF_TV_MODE) {
			onTVMsg(devInfo, inMsg);
		} else {
			onTLVMsg(devInfo, inMsg);
		}
	}

	@Override
	public void addTLVMsgHandler(IEndDevTLVMsgHandler handler) {
		tlvHandlerList.add(handler);
	}

	@Override
	public void onConfirmedMsgSendError(String eui, byte port, String msgStr) {
		logger.error("msg sent to eui {} port {} error", eui, port);
	}

	/**
	 * With no known layer 2 for the EUI the message is dropped, unlike the confirmed path.
	 */
	public void sendUnconfirmedViaLayer2(String eui, byte port, String strMsg) {
		IGateWayConnLayer2 layer2 = devConnL2Map.get(eui);
		if (layer2 == null) {
			logger.error("layer2 not exist for eui {}", eui);
			return;
		}

		layer2.sendUnconfirmedMsg(eui, port, strMsg);
	}

	/**
	 * Falls back to the proxy's default layer 2 when the EUI has not been heard from, so confirmed
	 * downlinks go out even before a first uplink.
	 */
	public void sendConfirmedViaLayer2(String eui, byte port, String strMsg) {
		IGateWayConnLayer2 layer2 = devConnL2Map.get(eui);
		if (layer2 == null) {
			logger.error("layer2 not exist for eui {}, use the default layer2.", eui);
			layer2 = CalroviaProxy.GetProxy().GetDefaultLayer2();
		}

		layer2.sendConfirmedMsg(eui, port, strMsg);
	}

	public int sendUnconfirmedMsgToEndDev(String eui, byte port, EndDevItfLvl1TLV dnMsg) {
		// An EUI containing "debug" only prints and logs the message, and nothing reaches layer 2;
		// both branches return 0.
		if (eui.contains("debug")) {
			dnMsg.showTLV();
			logger.info("sendUnconfirmedMsgToEndDev to eui {} port {}, msg {}", eui, port,
					BytesDump.toString(dnMsg.getBytes()));
			return 0;
		}

		logger.info("sendUnconfirmedMsgToEndDev to eui {} port {}, msg {}", eui, port,
				BytesDump.toString(dnMsg.getBytes()));

		String strMsg = encoder.encodeToString(dnMsg.getBytes());
		// Strips whitespace and '*' characters from the encoded text before it goes to layer 2.
		strMsg = strMsg.replaceAll("[\\s*\t\n\r]", "");

		sendUnconfirmedViaLayer2(eui, port, strMsg);
		return 0;
	}

	public int sendConfirmedMsgToEndDev(String eui, byte port, EndDevItfLvl1TLV dnMsg) {
		if (eui.contains("debug")) {
			logger.info("sendConfirmedMsgToEndDev to eui {} port {}, msg {}", eui, port,
					BytesDump.toString(dnMsg.getBytes()));
			dnMsg.showTLV();
			return 0;
		}

		logger.info("sendConfirmedMsgToEndDev to eui {} port {}, msg {}", eui, port,
				BytesDump.toString(dnMsg.getBytes()));

		String strMsg = encoder.encodeToString(dnMsg.getBytes());
		strMsg = strMsg.replaceAll("[\\s*\t\n\r]", "");

		sendConfirmedViaLayer2(eui, port, strMsg);
		return 0;
	}

	@Override
	public void onConnectionError(IGateWayConnLayer2 layer2, String error) {
		logger.info("{} conn error, clear wait ACK message and do reconnect later", layer2.getName());
		// The pending list is shared by all layer 2 connections, so an error on one clears acks
		// waiting on every connection.
		clearNeedAckMsg();
		doReConnectLater(layer2);
	}

	@Override
	public void onConnectionEstablished(IGateWayConnLayer2 layer2) {
		logger.info("{} conn establised", layer2.getName());
	}

	@Override
	public void resetConnection() {
		for (IGateWayConnLayer2 connL2 : connL2List) {
			connL2.disconnect();
		}
	}

	@Override
	public int sendTLVMsgToEndDev(String eui, byte port, EndDevItfLvl1TLV msg) {
		// The message is queued for retry only when retry is enabled and the message asks for an
		// ack, but it is always sent as confirmed.
		boolean needAck = msg.getIsNeedAck();

		if (bRetryEnabled && needAck) {
			addNeedAckMsg(eui, port, msg);
		}

		return sendConfirmedMsgToEndDev(eui, port, msg);
	}

	@Override
	public void setTLVMode() {
		itfMode = ITF_TLV_MODE;
	}

	@Override
	public int sendRawStringToEndDev(String eui, byte port, String msg) {
		logger.info("send raw string for eui {} msg {}", eui, msg);
		sendUnconfirmedViaLayer2(eui, port, msg);
		return 0;
	}

	@Override
	public int sendCfmRawStringToEndDev(String eui, byte port, String msg) {
		logger.info("send raw string for eui {} msg {}", eui, msg);
		sendConfirmedViaLayer2(eui, port, msg);
		return 0;
	}

	@Override
	public void setTVMode() {
		itfMode = ITF_TV_MODE;
	}

	@Override
	public int sendTVMsgToEndDev(String eui, byte port, IEndDevItfTV dnMsg) {
		logger.info("sendTVMsgToEndDev to eui {} port {}, msg {}", eui, port, BytesDump.toString(dnMsg.getBytes()));

		dnMsg.showTV();
		String strMsg = encoder.encodeToString(dnMsg.getBytes());
		strMsg = strMsg.replaceAll("[\\s*\t\n\r]", "");

		// TV downlinks always go out as confirmed messages, using the default layer 2 fallback.
		sendConfirmedViaLayer2(eui, port, strMsg);
		return 0;
	}

	@Override
	public int sendRawBytesToEndDev(String eui, byte port, byte[] msg) {
		logger.info("sendRawBytesToEndDev to eui {} port {}, msg {}", eui, port, BytesDump.toString(msg));

		String strMsg = encoder.encodeToString(msg);
		strMsg = strMsg.replaceAll("[\\s*\t\n\r]", "");

		sendConfirmedViaLayer2(eui, port, strMsg);
		return 0;
	}

	@Override
	public void addTVMsgHandler(IEndDevTVMsgHandler handler) {
		tvHandlerList.add(handler);
	}

	/**
	 * Returns the first TV handler whose simple class name matches exactly, or null.
	 */
	public IEndDevTVMsgHandler getMsgHandler(String className) {
		for (IEndDevTVMsgHandler handler : tvHandlerList) {
			if (handler.getClass().getSimpleName().equals(className)) {
				return handler;
			}
		}
		return null;
	}

	/**
	 * True once any message from the EUI has got past the validator step; entries are never
	 * removed here.
	 */
	public boolean isDevJoined(String DevEUI) {
		IGateWayConnLayer2 layer2 = devConnL2Map.get(DevEUI);
		if (layer2 == null) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void closeConnection() {
		for (IGateWayConnLayer2 connL2 : connL2List) {
			connL2.disconnect();
		}
	}

	@Override
	public void setMsgPreValidator(IMsgPreValidator valid) {
		validator = valid;
	}

	/**
	 * Tries every layer 2 once and retries failures in the background, so it returns true whether
	 * or not any connection succeeded.
	 */
	@Override
	public boolean openConnection() {
		for (IGateWayConnLayer2 connL2 : connL2List) {
			boolean connRslt = connL2.connect();
			if (!connRslt) {
				logger.error("conn error, start timer to reconnect");
				doReConnectLater(connL2);
			}
		}
		return true;
	}

}
