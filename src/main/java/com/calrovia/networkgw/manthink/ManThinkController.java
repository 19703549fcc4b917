/*
 * Links a framed TCP gateway connection to a layer-3 handler. connect opens the socket, tells
 * layer 3, sends the hb frame and an auth frame, then starts a heartbeat timer. Each TCP read
 * arrives in onGateWayMsg, which rebuilds frames across reads through the store buffer, decodes
 * each payload as JSON text and routes it by key name to the uplink or acknowledgement handler.
 * Downlinks become JSON with per-EUI seqno and token counters, wrapped in the same frame layout.
 * setConnL3 must run before connect, because connect and onConnectionError call connL3 without a
 * null check.
 */
package com.calrovia.networkgw.manthink;

import com.alibaba.fastjson.JSON;
import com.calrovia.networkgw.EndDevEnvInfo;
import com.calrovia.networkgw.IGateWayConnLayer2;
import com.calrovia.networkgw.IGateWayConnLayer3;
import com.calrovia.networkgw.TcpClientThread;
import com.calrovia.networkgw.manthink.jsondef.DownApp;
import com.calrovia.networkgw.manthink.jsondef.GwRx;
import com.calrovia.networkgw.manthink.jsondef.MsgDownApp;
import com.calrovia.networkgw.manthink.jsondef.MsgMote;
import com.calrovia.networkgw.manthink.jsondef.MsgUpApp;
import com.calrovia.networkgw.manthink.jsondef.UserData;
import com.calrovia.util.BytesDump;
import com.calrovia.util.SendMail;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ManThinkController implements IGateWayConnLayer2 {
	Logger logger = LoggerFactory.getLogger(ManThinkController.class);
	TcpClientThread tcpClient = null;
	IGateWayConnLayer3 connL3 = null;
	/**
	 * Set by each successful connect and cleared by the first connection error, so at most one
	 * error mail goes out per connection.
	 */
	boolean reportErrMail = false;
	/**
	 * Per-EUI counters for the downlink seqno and token fields; they survive reconnects because
	 * nothing clears them.
	 */
	Map<String,Integer> seqMapper = null;
	Map<String,Short> tokenMapper = null;
	final int RETRY_MAX_CNT = 3;
	
	String domain = "iot.manthink.cn";
	int port = 6001;
	int bufferSize = 8192;
	/**
	 * Holds storePos bytes left unread by earlier reads, so that a frame split across reads is
	 * joined with the next read.
	 */
	byte[] store = null;
	int storePos ;
	/**
	 * Timeout passed to tcpClient.open; 300 unless setConnL3 supplies another value.
	 */
	int GWSCommTOS ;
	Timer timer = null;
	
	byte[] hb = { (byte) 0xB0, (byte) 0xB0, (byte) 0xB0, (byte) 0xB0, (byte) 0xE0, (byte) 0x07,
			(byte) 0x00,(byte) 0x43,(byte) 0x53,(byte) 0x48,(byte) 0x65,(byte) 0x61,(byte) 0x72,(byte) 0x74,(byte) 0xF0 };

	public ManThinkController(){
		connL3 = null;		
		seqMapper = new ConcurrentHashMap<>();
		tokenMapper = new ConcurrentHashMap<>();
		tcpClient = new TcpClientThread("manthink Client", domain,port,this,bufferSize);
		store = new byte[bufferSize];
		storePos = 0;
		GWSCommTOS = 300;
	}
	
	public ManThinkController(String manThinkDomain,int manThinkPort){
		connL3 = null;
		domain=manThinkDomain;
		port=manThinkPort;
		seqMapper = new ConcurrentHashMap<>();
		tokenMapper = new ConcurrentHashMap<>();
		tcpClient = new TcpClientThread("manthink Client", domain,port,this,bufferSize);
		store = new byte[bufferSize];
		storePos = 0;
		GWSCommTOS = 300;
	}
	
	@Override
	public void setConnL3(IGateWayConnLayer3 layer3,int GWSCommFailTOS) {
		connL3 = layer3;
		GWSCommTOS = GWSCommFailTOS;
	}

	@Override
	public boolean connect() {		
		// When open fails, connect returns before layer 3 is told and before any frame is sent.
		boolean openRslt = tcpClient.open(GWSCommTOS);
		if(!openRslt) return false;
		connL3.onConnectionEstablished(this);
		
		reportErrMail = true;
		
		String auth = "{\"account\":{\"user\":\"example-user\",\"APPEUI\":null,\"customer\":null,\"accept\":false,\"pwd\":\"<PASSWORD>\",\"DwnData\":true,\"serverAccept\":false,\"serverUser\":null,\"serverPwd\":null,\"serverDB\":null}} ";
		byte[] bytesSend = auth.getBytes();		
		try
		{   		
			tcpClient.sendMessage(hb, hb.length);
			// Frame layout: four 0xB0 bytes, type byte 0xE1, payload length low byte then high
			// byte, payload, closing 0xF0, which is eight bytes of overhead, so a 100-byte payload
			// gives a 108-byte frame.
			byte[] authBytes = new byte[bytesSend.length + 8];
	    	authBytes[0] = (byte) 0xB0;
	    	authBytes[1] = (byte) 0xB0;
	    	authBytes[2] = (byte) 0xB0;
	    	authBytes[3] = (byte) 0xB0;
	    	authBytes[4] = (byte) 0xE1;
	    	authBytes[5] = (byte) (bytesSend.length & 0xFF);
	    	authBytes[6] = (byte) ((bytesSend.length >> 8) & 0xFF);	
	    	System.arraycopy( bytesSend, 0, authBytes, 7, bytesSend.length );
	    	authBytes[authBytes.length-1] = (byte) 0xF0;
			tcpClient.sendMessage(authBytes, authBytes.length);
			logger.info( "send auth to manthink server" );
		}
		catch ( IOException e1 )
		{
			logger.error( e1.getMessage());
			return false;
		}		
		// one heartbeat timer: the last connection's stops
		if(timer!=null) timer.cancel();
		// Daemon timer, so it does not keep the JVM alive; the first heartbeat runs at once, then
		// every 15000 ms.
		timer = new Timer(true);
        HeartBeat HB = new HeartBeat(tcpClient);
		timer.schedule(HB,0,15000);
		return true;
	}

	/**
	 * Closes the socket only; the heartbeat timer keeps running until the next connect cancels it.
	 */
	@Override
	public void disconnect() {
		
		if(tcpClient!=null) tcpClient.close();
	}

	@Override
	public void onConnectionError( String eMessage ) {
		logger.error("[manthink] {} connection error {}",domain,eMessage);
		connL3.onConnectionError( this, eMessage );
		if(reportErrMail) SendMail.sendmail(eMessage);
		reportErrMail = false;
	}

	
	/**
	 * The first call for an EUI returns 0 and stores 1, so later calls return 2, 3, and so on;
	 * after 61439 the value starts again at 1.
	 */
	private int getNextSeqNo(String eui){
		if(seqMapper.get(eui)==null){
			seqMapper.put(eui, 1);
			return 0;
		}
		int newSeq = seqMapper.get(eui)+1;
		if(newSeq>61439) newSeq=1;
		seqMapper.put(eui, newSeq);
		return newSeq;
	}
	
	/**
	 * Same scheme as getNextSeqNo with an upper bound of 239: returns 0 first, then 2, 3, … 239,
	 * 1.
	 */
	private short getNextToken(String eui){
		if(tokenMapper.get(eui)==null){
			tokenMapper.put(eui, (short)1);
			return 0;
		}
		short newSeq = (short) (tokenMapper.get(eui)+1);
		if(newSeq>239) newSeq=1;
		tokenMapper.put(eui, newSeq);
		return newSeq;
	}
	
	/**
	 * Parses an uplink message, turns the numeric mote EUI into the 16-digit hex form and hands
	 * the port, signal values and payload string to layer 3; a parse failure is logged and the
	 * message dropped.
	 */
	private void onUplinkUpAppMsg(String recvStr) {
		MsgUpApp upMsg = null;
		try {
			 upMsg  = JSON.parseObject(recvStr, MsgUpApp.class);
		} catch (Exception e) {
			logger.error( "{} - {}",e.getMessage(),recvStr);
			return;
		}
		
		String eui = MoteeuiToDevEui.toDevEui(upMsg.getApp().getMoteeui());		
		logger.debug("[manthink] {} coming msg {}",domain,recvStr);
		
		String payload = upMsg.getApp().getUserdata().getPayload();
		EndDevEnvInfo devInfo= new EndDevEnvInfo();	
		devInfo.setEui(eui);
		devInfo.setPort(upMsg.getApp().getUserdata().getPort());
		// Only the first gateway reception's RSSI and SNR are reported, so gwrx must hold at least
		// one entry.
		devInfo.setRssi(upMsg.getApp().getGwrx().get(0).getRssi());
		devInfo.setSnr(upMsg.getApp().getGwrx().get(0).getLsnr());
		
		if(connL3!=null) connL3.onEndDevMsg(this, devInfo, payload);
	}
	    	
	/**
	 * Only logs the delivery outcome reported for a downlink; no retry happens here.
	 */
	private synchronized void onAckMoteMsg(String recvStr) {
		logger.info("[manthink] {} upcoming {}",domain,recvStr);
		
		MsgMote moteMsg = null;
		try {
			moteMsg  = JSON.parseObject(recvStr, MsgMote.class);
		} catch (Exception e) {
			logger.error( "{} - {}",e.getMessage(),recvStr);
			return;
		}
		
		String eui = MoteeuiToDevEui.toDevEui(moteMsg.getMote().getEui());
		boolean sentStat =  moteMsg.getMote().getSentStatus();
		short msgSent = moteMsg.getMote().getMsgsent();
		short ackRx = moteMsg.getMote().getAckrx();
		
		// Branch order matters: msgsent is checked before ackrx, so a report with both set is
		// logged as sent.
		if(sentStat && msgSent!=0){
			 logger.info("{}: msg already been sent to device msgSent {}",
					eui,msgSent);
		}else if(sentStat && ackRx!=0){
			 logger.info("{}: msg already acked by device",eui);
		}else if(sentStat){
			logger.info("{}: msg sentStat true only",eui); 
		}else{	
			logger.info("{}: msg sent failed, resend will be trigged by Layer3.",eui);
		}	
	}

	/**
	 * Returns the index of the closing byte of the first frame in json, or 0 when no complete
	 * frame is present. It counts 0xB0 bytes, and at the fourth one index+2 and index+3 hold the
	 * length. Example: a frame at offset 0 with a 10-byte payload has its fourth 0xB0 at 3 and
	 * closes at 3+3+10+1 = 17, which needs json.length of at least 18.
	 */
	private short findCloseBracket(byte[] json){
		int bracketNum = 0;
		if(json.length<10)//less than 8 + ""
			return 0;
		for(int index=0; index<json.length; index++){
			byte c = json[index];
			if(c==(byte)0xB0)
				bracketNum++;
			if(bracketNum == 4){//now it is 0xB0 x4
				if(index+3>=json.length)//not enough
					return 0;
				byte lenLow = json[index+2];
				byte lenHigh = json[index+3];
				int len = ((lenHigh&0xFF)<<8|(lenLow&0xFF));   //json[5] json[6]
				// Also yields 0 when the close position would not fit in a short, the return type.
				if(index+3+len+1>=json.length || index+3+len+1>Short.MAX_VALUE)//not enough
					return 0;
				return (short) (index+3+len+1); //position of the trailing 0xF0
			}
		}
		return 0;		
	}
	
	/**
	 * Copies rcv from pos onward and returns the bytes up to and including the first frame's
	 * closing byte, so any bytes before the frame stay in the result; returns null when the rest
	 * holds no complete frame.
	 */
	public byte []  tryToFindOnePkg(byte[] rcv, int pos){
		int len = rcv.length - pos;
		byte[] buff = new byte[len];
		System.arraycopy(rcv, pos, buff, 0, len);
	
		short closePos = findCloseBracket(buff);
		if(closePos==0)
			return null;
		else if(closePos!=(buff.length-1)){
			byte[] newData = new byte[closePos+1];
			System.arraycopy(buff, 0, newData, 0, closePos+1);
			return newData;
		}else
			return buff;
	}
	
	
	/**
	 * Joins the stored tail with the first num bytes of rcv, extracts each complete frame's
	 * payload as a string, and keeps whatever follows the last frame in store for the next call.
	 */
	public List<String> findPkgAndStoreRemaining(byte[] rcv, int num){
		
		int copySize =num; 
		if(storePos!=0)
			copySize = num+storePos;
		byte[] copyRcv = new byte[copySize];
		if(storePos!=0){
			logger.debug("combine store and rcv storePos {} num {}",storePos,num);
			System.arraycopy(store, 0, copyRcv, 0, storePos);
			System.arraycopy(rcv, 0, copyRcv, storePos, num);
		}
		else{
			System.arraycopy(rcv, 0, copyRcv, 0, num);			
		}
		
		List<String> ret = new LinkedList<String>();
		
		int nextPkgPos = 0;
		byte[] pkg = tryToFindOnePkg(copyRcv,nextPkgPos);
		while(pkg!=null){
			int off = 0; // bytes before the frame's first 0xB0
			while(pkg[off]!=(byte)0xB0) off++;
			byte  lenLow  = pkg[off+5];
			byte  lenHigh  = pkg[off+6];
			int len = ((lenHigh&0xFF)<<8|(lenLow&0xFF));
			// The payload starts at off+7 and the closing byte takes one more, so len may be at
			// most pkg.length - off - 8.
			if(len <= pkg.length - 8 - off){
				byte[] pkgData = new byte[len];
				System.arraycopy(pkg, off+7, pkgData, 0, len);
				// Any 0xF0 inside the payload becomes a space (0x20) before the bytes are decoded
				// with the platform default charset.
				for(int i=0;i<len;i++)
					if(pkgData[i]==(byte)0xF0)
						pkgData[i]=(byte)0x20;
				
				String strPkg = new String(pkgData);
				ret.add(strPkg);
			}else{
				logger.warn("invalid package length {} in {} bytes",len,pkg.length);
			}
			// Advances past the whole chunk, including any bytes before the frame.
			nextPkgPos = nextPkgPos+pkg.length;
			if(nextPkgPos>=copySize)
				break;
			pkg = tryToFindOnePkg(copyRcv,nextPkgPos);
		}
		
		// Leftover bytes, such as a partial frame, are kept for the next read; if they exceed the
		// store capacity they are discarded instead of copied.
		if(nextPkgPos<copySize){
			storePos = copySize -nextPkgPos;	
			if(storePos>bufferSize){
				logger.warn("too much buffered bytes {}. Clear it",storePos);
				storePos=0;
			}else{
				System.arraycopy(copyRcv, nextPkgPos, store, 0, storePos);
				logger.debug("remaining bytes {}",storePos);
			}
		}
		else//nextPkgPos >=copySize
			storePos=0;//clear
		return ret;
	}

	/**
	 * Called for each TCP read; each extracted payload is routed by the first key name it
	 * contains, checked in this order, and payloads matching none are ignored.
	 */
	@Override
	public void onGateWayMsg(byte[] rcv, int num, int threadIdx) {
		List<String> msgList = findPkgAndStoreRemaining(rcv,num);		
		// An empty list also results when a read completes no frame, with its bytes waiting in
		// store.
		if(msgList==null||msgList.isEmpty()){
			logger.error("[manthink] {} nothing found in bytes {}",domain,BytesDump.toString(rcv));
			return;
		}
		
		for(String cleanStr:msgList){
			if(cleanStr.contains("\"mote\"")){ 
				onAckMoteMsg(cleanStr);	
			}
			else if(cleanStr.contains("\"immeAPP\"")){ 
				// Renaming the key lets immediate uplinks go through the same MsgUpApp parse path.
				cleanStr = cleanStr.replace("immeAPP", "app" ); 
				onUplinkUpAppMsg(cleanStr);
			}
			else if(cleanStr.contains("\"app\"")){ 
				onUplinkUpAppMsg(cleanStr);
			}
			else if(cleanStr.contains("\"account\"")){ 
				logger.info( "account message {}", cleanStr );
			}	
			else if(cleanStr.contains("\"ASHeart\"")){ 
				logger.info( "ASHeart message from Manthink server received" );
			}
		}		
	}
 
	/**
	 * Builds a downlink with this EUI's next seqno and token and confirmed=false; synchronized, so
	 * concurrent callers take counters and send one at a time.
	 */
	@Override	
	public synchronized boolean sendUnconfirmedMsg( String eui, byte port, String payload ) {
			
		MsgDownApp dnMsg = new MsgDownApp();
		DownApp dnApp = new DownApp();
		UserData dnUserdata=new UserData();
		
		dnUserdata.setSeqno(getNextSeqNo(eui));
		dnUserdata.setPort(port);
		dnUserdata.setMotetx(null);
		dnUserdata.setPayload(payload);
		dnApp.setUserdata(dnUserdata);
		dnApp.setToken(getNextToken(eui));
		// The hex EUI string is parsed back to the numeric form that the JSON carries.
		dnApp.setMoteeui(MoteeuiToDevEui.toMoteEui(eui));
		dnApp.setGwrx(null);
		dnApp.setDir( "dn" );
		dnApp.setConfirmed(false);
		dnMsg.setApp(dnApp);
					
		return sendAppMsgToGateWay( dnMsg);
	}
	
	/**
	 * Same as sendUnconfirmedMsg except for confirmed=true; both share the per-EUI counters.
	 */
	@Override	
	public synchronized boolean sendConfirmedMsg( String eui, byte port, String payload ) {
			
		MsgDownApp dnMsg = new MsgDownApp();
		DownApp dnApp = new DownApp();
		UserData dnUserdata=new UserData();
		
		dnUserdata.setSeqno(getNextSeqNo(eui));
		dnUserdata.setPort(port);
		dnUserdata.setMotetx(null);
		dnUserdata.setPayload(payload);
		dnApp.setUserdata(dnUserdata);
		dnApp.setToken(getNextToken(eui));
		dnApp.setMoteeui(MoteeuiToDevEui.toMoteEui(eui));
		dnApp.setGwrx(null);
		dnApp.setDir( "dn" );
		dnApp.setConfirmed(true);
		dnMsg.setApp(dnApp);
					
		return sendAppMsgToGateWay( dnMsg);
	}
	
	/**
	 * Serializes with fastjson and frames the result with the same layout as the auth frame in
	 * connect; returns false only when the socket write throws.
	 */
	private boolean sendAppMsgToGateWay(MsgDownApp dnMsg) {
		String stringSend = JSON.toJSONString(dnMsg);
		logger.info("[manthink] {} send {}",domain,stringSend );			
	    // The length bytes count bytes of the default-charset encoding, not characters.
	    byte[] bytesSend = stringSend.getBytes();	    
		byte[] buff = new byte[bytesSend.length + 8];
    	buff[0] = (byte) 0xB0;
    	buff[1] = (byte) 0xB0;
    	buff[2] = (byte) 0xB0;
    	buff[3] = (byte) 0xB0;
    	buff[4] = (byte) 0xE1;
    	buff[5] = (byte) (bytesSend.length & 0xFF);
    	buff[6] = (byte) ((bytesSend.length >> 8) & 0xFF);	
    	System.arraycopy( bytesSend, 0, buff, 7, bytesSend.length );
    	buff[buff.length-1] = (byte) 0xF0;
		try {
			tcpClient.sendMessage(buff, buff.length);
		} catch (IOException e1) {
			logger.error(e1.getMessage());
			return false;
		}
		return true;
	}	
	
	
	@Override
	public String getName() {
		return  new StringBuilder("manthink ").append( domain ).toString();
	}
	

}
