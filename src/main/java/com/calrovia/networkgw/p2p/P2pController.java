/*
 * Turns a raw TCP byte stream into end-device messages for the upper layer, and frames replies
 * going back. Each received chunk is joined to the bytes left over from the previous chunk and
 * split into frames of preamble, 4-byte identifier, length byte and body. Each body goes up
 * Base64-encoded, with its identifier as hex. Bytes after the last whole frame stay in store, with
 * storePos as their count, until the next chunk. The connection thread of each identifier's latest
 * frame is remembered, so a reply goes out on that connection as identifier, length byte and
 * decoded body, without a preamble.
 */
package com.calrovia.networkgw.p2p;

import com.calrovia.networkgw.EndDevEnvInfo;
import com.calrovia.networkgw.IGateWayConnLayer2;
import com.calrovia.networkgw.IGateWayConnLayer3;
import com.calrovia.networkgw.TcpServerThread;
import com.calrovia.util.HexStringConverter;

import java.util.Base64;
import java.util.Base64.Decoder;
import java.util.Base64.Encoder;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class P2pController implements IGateWayConnLayer2 {
	Logger logger = LoggerFactory.getLogger(P2pController.class);
		
	TcpServerThread tcpServer = null;
	IGateWayConnLayer3 connL3 = null;
	// frame: ffff [4 bytes eui][1 byte bodyLen][body]
	public final static int FRAME_PREAMBLE_LEN = 2;
	public final static int DEVEUI_LEN = 4;
	
	/**
	 * Used as the TCP buffer size and as the limit on leftover bytes carried between chunks.
	 */
	int bufferSize = 128;
	byte[] store = null;
	int storePos;
	/**
	 * Counts chunks in a row that gave no frame; any chunk that yields a frame resets it.
	 */
	int parserErrCnt = 0;
	int serverPort = 0;
	
	/**
	 * Maps a hex identifier to the thread index of its latest frame; being a ConcurrentHashMap, it
	 * needs no external lock for concurrent puts and gets.
	 */
	Map<String, Integer> threadIdxMap = null;
	Encoder encoder = null;
	Decoder decoder = null;
	public P2pController(int port)
	{
		connL3 = null;
		serverPort = port;
		tcpServer = new TcpServerThread(this, bufferSize, port,9999);
		
		store = new byte[bufferSize];
		storePos = 0;
		parserErrCnt = 0;
		
		encoder = Base64.getEncoder();
		// The MIME decoder skips characters outside the Base64 alphabet, such as line breaks, so
		// wrapped payloads still decode.
		decoder = Base64.getMimeDecoder();
		threadIdxMap = new ConcurrentHashMap<String,Integer>();
	}

	
	@Override
	public void setConnL3(IGateWayConnLayer3 l3, int GWSCommFailTOS) {

		connL3 = l3;
	}

	@Override
	public boolean connect() {

		tcpServer.listen();
		return true;
	}

	@Override
	public void disconnect() {
		
		tcpServer.stop();
	}

	@Override
	public void onConnectionError(String eMessage) {
		
		// setConnL3 must have been called before this, because connL3 starts out null.
		connL3.onConnectionError(this, eMessage);
	}

	// return idx
	public int findPreamble(byte[] rcv,int startPos, int num)
	{
		// Looks for two 0xFF bytes in a row from startPos, stopping one short of num so that idx+1
		// stays in range. It returns the index of the first byte, or -1.
		int ret = -1;
		int idx = startPos;
		for(; idx < num -1; idx++)
		{
			// A 0xFF byte is -1 as a signed Java byte and widens to the int 0xFFFFFFFF, so the
			// comparison matches it.
			if(((rcv[idx] == 0xFFFFFFFF) && (rcv[idx+1] == 0xFFFFFFFF)))
			{
				return idx;
			}			
		}
		
		return ret;
	}
	
	// return startPos, endPos
	public FrameFound findOnePkgfromPos(byte[] rcv,int startPos, int num)
	{
		// A failed search returns found=false with start and end both at startPos. On success,
		// start is the first identifier byte and end is the last body byte.
		FrameFound ret = new FrameFound(false, startPos, startPos);
		
		if(startPos >= num)
		{
			return ret;
		}
		// find first preamble
		int firstPreamble = findPreamble(rcv, startPos, num);
		
		if(firstPreamble == -1)
		{
			logger.warn("no preamble 0xFFFF found!! {}", rcv);
			return ret;
		}
		
		// not enough bytes before body len
		if(firstPreamble + FRAME_PREAMBLE_LEN + DEVEUI_LEN >= num - 1)
		{
			logger.info("not complete msg num {}  with first preamble {}", num, firstPreamble);
			return ret;
		}
		
		// now get bodyLen and find second preamble
		int pkgLen = rcv[firstPreamble + FRAME_PREAMBLE_LEN + DEVEUI_LEN] & 0xFF;
		int pkgPos = firstPreamble + FRAME_PREAMBLE_LEN + DEVEUI_LEN + 1;
		
		// The search for the next preamble starts after the declared body, so an FF FF pair inside
		// a body is never taken as a frame start.
		int secondPreamble = findPreamble(rcv, pkgPos + pkgLen, num);
		
		if(secondPreamble != -1)
		{
			if(pkgPos + pkgLen > secondPreamble)
			{
				logger.warn("incomplete message before second preamble!! {}", rcv);
				// continue with second preamble
				return findOnePkgfromPos(rcv, secondPreamble, num);		
			}
			
			ret.setFound(true);
			ret.setStart(firstPreamble+FRAME_PREAMBLE_LEN);
			ret.setEnd(pkgPos + pkgLen - 1);			

		}
		else
		{
			// With no later preamble, a frame counts only if its body fits inside num. For
			// example, a preamble at 0 with length 3 puts the body at 7..9 and needs num of at
			// least 10.
			if(pkgPos + pkgLen > num)
			{
				logger.warn("incomplete message before end!! {}", rcv);
				
			}
			else  // the last message
			{
				ret.setFound(true);		
				ret.setStart(firstPreamble+FRAME_PREAMBLE_LEN);
				ret.setEnd(pkgPos + pkgLen - 1);	
			}
		}
		
		return ret;
	}
	
	/**
	 * Copies the leftover bytes and then this chunk into a new array, pulls out every whole frame
	 * in order, and keeps whatever follows the last frame in store for the next call.
	 */
	public List<CompMsg> findPkgAndStoreRemaining(byte[] rcv, int num)
	{
		List<CompMsg> ret = new LinkedList<CompMsg>();
		
		int copySize = num;
		if(storePos != 0)
		{
			copySize += storePos;
		}
		
		byte[] copyRcv = new byte[copySize];
		
		if(storePos != 0)
		{
			logger.debug("combine store and rcv storePos {} num {}", storePos, num);
			System.arraycopy(store, 0, copyRcv, 0, storePos);
			System.arraycopy(rcv, 0, copyRcv, storePos, num);
		}
		else
		{
			System.arraycopy(rcv, 0, copyRcv, 0, num);
		}
		int startPos = 0;
		FrameFound frameExist = findOnePkgfromPos(copyRcv, startPos, copySize);
		while(frameExist.getFound())
		{
			int contentStart = frameExist.getStart();
			int contentEnd = frameExist.getEnd();
			// Re-reads the same length byte that findOnePkgfromPos used, which sits 4 bytes after
			// start.
			int bodyLen = copyRcv[contentStart + DEVEUI_LEN] & 0xFF;
			
			int bodyPos = contentStart + DEVEUI_LEN + 1;
			byte[] msgBody = new byte[bodyLen];
			System.arraycopy(copyRcv, bodyPos, msgBody, 0, bodyLen);
			
			String bodyStr = encoder.encodeToString(msgBody);
			
			byte[] euiBytes = new byte[DEVEUI_LEN];
			System.arraycopy(copyRcv, contentStart, euiBytes, 0, DEVEUI_LEN);
			String euiStr = HexStringConverter.fromBytes(euiBytes);
			
			EndDevEnvInfo devInfo = new EndDevEnvInfo();
			devInfo.setEui(euiStr);
			devInfo.setPort(28);
			
			logger.info("compMsg eui {} body {}-{}", euiStr, msgBody, bodyStr);
			ret.add(new CompMsg(devInfo, bodyStr));
			
			// next loop
			startPos = contentEnd + 1;
			frameExist = findOnePkgfromPos(copyRcv, startPos, copySize);
		}
		
		// Every byte after the last frame is carried over, including any junk before a preamble.
		// For example, copySize 20 with the last frame ending at 13 keeps 6 bytes.
		if(startPos < copySize)
		{
			storePos = copySize - startPos;
			// store holds only bufferSize bytes, so a larger remainder is dropped entirely instead
			// of being copied.
			if(storePos > bufferSize)
			{
				logger.warn("too much buffered bytes {}. Clear it", storePos);
				storePos = 0;
			}
			else
			{
				System.arraycopy(copyRcv, startPos, store, 0, storePos);
				logger.info("remaining bytes {}-{}",storePos, store);
			}
		}
		else
		{
			storePos = 0;
		}
		return ret;
	}

	@Override
	public void onGateWayMsg(byte[] rcv, int num, int threadIdx) {
		// Handles one chunk of num bytes read on connection threadIdx.
		logger.info("onGateWayMsg num-{} rcv-{} ", num, rcv);
		List<CompMsg> msgList = findPkgAndStoreRemaining(rcv, num);
		if(msgList != null && !msgList.isEmpty())
		{
			parserErrCnt = 0;
			// The thread index is recorded before the frame is delivered, so a reply sent from
			// inside onEndDevMsg already finds its connection.
			for(CompMsg msg : msgList)
			{
				
		        // make a map for composite of eui and thread index
		        threadIdxMap.put(msg.getDevInfo().getEui(), new Integer(threadIdx));
				if(connL3 != null)
				{
					connL3.onEndDevMsg(this, msg.getDevInfo(), msg.getBody());
				}
			}
		}
		else
		{
			logger.error("nothing found from coming msg");
			parserErrCnt++;
			// Once more than 10 chunks in a row yield nothing, the leftover bytes are cleared so
			// they stop being prepended to each new chunk.
			if(parserErrCnt > 10)
			{
				storePos = 0;
			}
		}
	}


	/**
	 * Sends the payload on the thread recorded for this identifier. It returns false if decoding,
	 * framing or sending throws, and true otherwise.
	 */
	private boolean sendSendTo(String eui, byte port, String payload, boolean confirm)
	{
		// This is null for an identifier that has not yet had a frame received.
		Integer threadIdx = threadIdxMap.get(eui);
		logger.info("P2P send to eui {} port {} payload {}", eui, port, payload);
	    byte[] euiBytes = HexStringConverter.toBytes(eui);
		try
		{
			byte[] bodyBytes = decoder.decode(payload);
			byte[] bytesSend = new byte[DEVEUI_LEN + 1 + bodyBytes.length];
			
			// Exactly 4 bytes are copied, so the hex identifier must decode to at least 4 bytes,
			// or arraycopy throws and the method returns false.
			System.arraycopy(euiBytes, 0, bytesSend, 0, DEVEUI_LEN);
			// The cast keeps only the low 8 bits of the length, matching the single length byte
			// the parser reads back as 0–255.
			bytesSend[DEVEUI_LEN] = (byte)bodyBytes.length;
			System.arraycopy(bodyBytes,0, bytesSend, DEVEUI_LEN + 1, bodyBytes.length);
			logger.info("send to eui {} threadIdx {} content {}", eui, threadIdx, bytesSend);
			tcpServer.sendMessage(bytesSend,bytesSend.length, threadIdx);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			logger.error("send error {}", e.getMessage());
			return false;
		}
		
		return true;
	}
	
	
	@Override
	public boolean sendUnconfirmedMsg(String eui, byte port, String sendPayload) {
		return sendSendTo(eui, port, sendPayload, false);
	}

	@Override
	public boolean sendConfirmedMsg(String eui, byte port, String sendPayload) {
		
		return sendSendTo(eui, port, sendPayload, true);
	}


	@Override
	public String getName() {
		return "p2p";
	}

}
