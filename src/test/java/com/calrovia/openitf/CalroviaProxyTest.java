/*
 * Drives the proxy end to end through a P2P gateway link on a free local port. A test gateway
 * client sends framed uplinks over a socket and reads downlinks back as hex strings. Each test
 * resets the proxy through prepareP2p, then sets raw, TV or TLV mode and its handlers before
 * OpenConns; the AfterEach closes the connections. The tests cover raw payloads, TV messages
 * answered by their handler, and TLV acks. They also cover the drop of a repeated uplink and
 * downlink retries that run out.
 */
package com.calrovia.openitf;

import static com.calrovia.Hosts.take;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ConnectException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.calrovia.Hosts;
import com.calrovia.P2pGateway;
import com.calrovia.TestMsgs.ValueTLV;
import com.calrovia.TestMsgs.ValueTV;
import com.calrovia.msghandle.itftlv.EndDevItfLvl1TLV;
import com.calrovia.msghandle.itftlv.IEndDevTLVMsgHandler;
import com.calrovia.msghandle.itftv.IEndDevItfTV;
import com.calrovia.msghandle.itftv.IEndDevTVMsgHandler;
import com.calrovia.networkgw.EndDevEnvInfo;
import com.calrovia.networkgw.GateWayLayer3Controller;

// the interface modes, driven through a P2P gateway link
class CalroviaProxyTest {
	static final String EUI = "0a0b0c0d";
	CalroviaProxy proxy;
	int port;

	GateWayLayer3Controller prepareP2p() throws Exception {
		CalroviaProxy.instance = null;
		proxy = CalroviaProxy.GetProxy();
		port = Hosts.freePort();
		// The P2P connection is made the default layer 2, the path the downlinks here take back to
		// the socket.
		proxy.SetDefaultLayer2(proxy.AddP2PConn(port));
		proxy.PrepareConns();
		return proxy.connL3;
	}

	@AfterEach
	void close() {
		proxy.CloseConns();
	}

	@Test
	void printsVersion() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Standard out is swapped for a buffer while main runs and restored in finally, so the
		// printed version line can be compared.
		System.setOut(new PrintStream(printed));
		try {
			CalroviaProxy.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("Calrovia open software 1.1", printed.toString().trim());
		// A proxy is fetched only so that the AfterEach has one to call CloseConns on.
		proxy = CalroviaProxy.GetProxy();
	}

	@Test
	void p2pFramesReachHandlerAndDownlinksGoBackOnTheSocket() throws Exception {
		BlockingQueue<String> got = new LinkedBlockingQueue<>();
		GateWayLayer3Controller l3 = prepareP2p();
		l3.setRawMode((info, payload) -> got.add(info.getEui() + " " + info.getPort() + " " + payload));
		proxy.OpenConns();
		try (P2pGateway gw = new P2pGateway(port)) {
			gw.send(P2pGateway.frame(EUI, (byte) 1, (byte) 2, (byte) 3));
			assertEquals(EUI + " 28 AQID", take(got));

			l3.sendRawBytesToEndDev(EUI, (byte) 28, new byte[] { 9, 8 });
			// A downlink reads back as the EUI followed by hex of a length byte and the payload:
			// 02, then 0908.
			assertEquals(EUI + "020908", gw.read());
		}

		// closed, the link stays closed: no reconnect by layer 3
		Hosts.reconnectAfter(l3, 1);
		proxy.CloseConns();
		// 2.5 seconds spans two one-second reconnect intervals, and the port must still refuse
		// connections afterwards.
		Thread.sleep(2500);
		assertThrows(ConnectException.class, () -> new Socket("localhost", port).close());
	}

	@Test
	void tvUplinkDecodedForItsHandlerWhichAnswers() throws Exception {
		BlockingQueue<Byte> got = new LinkedBlockingQueue<>();
		// Both handlers are registered, but the other one refuses every message in isHandlerOfMsg;
		// since no -1 is ever queued, its processMsg is never reached.
		class ValueHandler implements IEndDevTVMsgHandler {
			public boolean isHandlerOfMsg(EndDevEnvInfo info, IEndDevItfTV msg) {
				return msg instanceof ValueTV;
			}

			public void processMsg(EndDevEnvInfo info, IEndDevItfTV msg) {
				got.add(((ValueTV) msg).value);
				proxy.connL3.sendTVMsgToEndDev(info.getEui(), (byte) 28, new ValueTV((byte) 0x55));
			}
		}
		IEndDevTVMsgHandler other = new IEndDevTVMsgHandler() {
			public boolean isHandlerOfMsg(EndDevEnvInfo info, IEndDevItfTV msg) {
				return false;
			}

			public void processMsg(EndDevEnvInfo info, IEndDevItfTV msg) {
				got.add((byte) -1);
			}
		};
		prepareP2p();
		proxy.AddSupportMsg(new ValueTV((byte) 0));
		assertTrue(proxy.AddMsgHandler(other));
		ValueHandler handler = new ValueHandler();
		assertTrue(proxy.AddMsgHandler(handler));
		// The handler is looked up by its simple class name, which for this local class is
		// ValueHandler.
		assertSame(handler, proxy.getMsgHandler("ValueHandler"));
		proxy.OpenConns();
		try (P2pGateway gw = new P2pGateway(port)) {
			// Body 10 21 is decoded, through the message registered by AddSupportMsg, as a ValueTV
			// of 0x21; the answer of 0x55 goes out as 10 55 after the length byte 02.
			gw.send(P2pGateway.frame(EUI, (byte) 0x10, (byte) 0x21));
			assertEquals((byte) 0x21, take(got));
			assertEquals(EUI + "021055", gw.read());
			assertNull(got.poll());
		}
	}

	/**
	 * Builds a TLV uplink body asking for an ack; the asserts read its message id and the level-2
	 * value 0x2A back from it.
	 */
	static byte[] needAckUplink(byte messageId) {
		return new byte[] { (byte) 0x82, messageId, 3, 0x01, 1, 0x2A };
	}

	@Test
	void tlvUplinkDecodedAckClearsWaitingDownlinkAndRepeatIsDropped() throws Exception {
		BlockingQueue<EndDevItfLvl1TLV> got = new LinkedBlockingQueue<>();
		GateWayLayer3Controller l3 = prepareP2p();
		l3.setTLVMode();
		l3.enableRetry(1, 2, 1);
		proxy.AddSupportMsg(new ValueTLV((byte) 0x01));
		proxy.AddMsgHandler(new IEndDevTLVMsgHandler() {
			public boolean isHandlerOfMsg(EndDevEnvInfo info, EndDevItfLvl1TLV tlv) {
				return tlv.getType() == 2;
			}

			public void processMsg(EndDevEnvInfo info, EndDevItfLvl1TLV tlv) {
				got.add(tlv);
				if (tlv.getIsNeedAck()) {
					EndDevItfLvl1TLV answer = new EndDevItfLvl1TLV((byte) 3);
					answer.setAsAckMsg(tlv.getMessageId());
					answer.setNeedAck((byte) 9);
					answer.addLvl2TLV(new ValueTLV((byte) 0x01, (byte) 7));
					proxy.connL3.sendTLVMsgToEndDev(info.getEui(), (byte) 28, answer);
				}
			}
		});
		proxy.OpenConns();
		try (P2pGateway gw = new P2pGateway(port)) {
			gw.send(P2pGateway.frame(EUI, needAckUplink((byte) 5)));
			EndDevItfLvl1TLV up = take(got);
			assertEquals(5, up.getMessageId());
			assertEquals(0x2A, ((ValueTLV) up.getLvl2TLVList().get(0)).value[0]);
			// ack of 5, needing ack as 9
			assertEquals(EUI + "07c3050903010107", gw.read());

			// the repeat of 5 is dropped while our ack of it waits
			gw.send(P2pGateway.frame(EUI, needAckUplink((byte) 5)));
			// the device acks 9: nothing more is resent
			gw.send(P2pGateway.frame(EUI, (byte) 0x42, (byte) 9, (byte) 0));
			// 3.5 seconds lets any resend timer fire; none may come, so the next read must time
			// out after 500 ms.
			Thread.sleep(3500);
			gw.sock.setSoTimeout(500);
			assertThrows(SocketTimeoutException.class, gw::read);
			// handler saw the ack message only
			assertTrue(take(got).getIsAckMsg());
			assertNull(got.poll());
		}
	}

	@Test
	void unackedTlvDownlinkResentUntilRetryCountRunsOut() throws Exception {
		GateWayLayer3Controller l3 = prepareP2p();
		l3.setTLVMode();
		l3.enableRetry(1, 2, 1);
		proxy.OpenConns();
		try (P2pGateway gw = new P2pGateway(port)) {
			// The device sends first so the link learns which gateway socket reaches it; the 300
			// ms pause lets that uplink land before the downlink.
			gw.send(P2pGateway.frame(EUI, (byte) 0x02, (byte) 0));
			Thread.sleep(300);
			EndDevItfLvl1TLV dn = new EndDevItfLvl1TLV((byte) 3);
			dn.setNeedAck((byte) 4);
			l3.sendTLVMsgToEndDev(EUI, (byte) 28, dn);
			// The same frame arrives three times, as the first send and its resends, and then
			// nothing more for three seconds.
			for (int sent = 0; sent < 3; sent++) {
				assertEquals(EUI + "03830400", gw.read());
			}
			gw.sock.setSoTimeout(3000);
			assertThrows(SocketTimeoutException.class, gw::read);
		}
	}

	@Test
	void rawPayloadToHandlerAndRawStringDownlinks() throws Exception {
		BlockingQueue<String> got = new LinkedBlockingQueue<>();
		GateWayLayer3Controller l3 = prepareP2p();
		l3.setRawMode((info, payload) -> got.add(payload));
		proxy.OpenConns();
		try (P2pGateway gw = new P2pGateway(port)) {
			gw.send(P2pGateway.frame(EUI, (byte) 0xFF, (byte) 0xFE));
			// Bytes FF FE reach the raw handler as Base64 //4=.
			assertEquals("//4=", take(got));
			// Raw string downlinks take Base64: AQI= goes out as bytes 01 02, and the confirmed
			// variant sends Aw== as 03.
			l3.sendRawStringToEndDev(EUI, (byte) 28, "AQI=");
			assertEquals(EUI + "020102", gw.read());
			l3.sendCfmRawStringToEndDev(EUI, (byte) 28, "Aw==");
			assertEquals(EUI + "0103", gw.read());
		}
	}
}
