/*
 * Feeds byte arrays straight into a P2P controller placed under a layer 3 controller in raw mode,
 * with no socket involved. The tests check how frames are reassembled: a frame cut across two
 * reads, two frames in one read, stray bytes before a frame, a 60-byte body, and bodies holding
 * 0xFF.
 */
package com.calrovia.networkgw.p2p;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.calrovia.P2pGateway;
import com.calrovia.networkgw.GateWayLayer3Controller;
import com.calrovia.networkgw.IGateWayConnLayer2;

class P2pControllerTest {
	@Test
	void framesSplitOverReadsTwoInOneReadAndBytesBeforeTheFirst() {
		List<String> got = new ArrayList<>();
		P2pController p2p = new P2pController(0);
		List<IGateWayConnLayer2> l2 = new LinkedList<>();
		l2.add(p2p);
		// The layer 3 controller is never stored, yet the asserts show uplinks still reach its raw
		// handler.
		new GateWayLayer3Controller(l2).setRawMode((info, payload) -> got.add(info.getEui() + " " + payload));

		byte[] one = P2pGateway.frame("0a0b0c0d", (byte) 1, (byte) 2, (byte) 3);
		byte[] two = P2pGateway.frame("01020304", (byte) 4);
		// Only the first 5 bytes of frame one are passed; the next read carries the rest of it
		// followed by all of frame two, and both come out whole and in order.
		p2p.onGateWayMsg(one, 5, 1);
		byte[] rest = new byte[one.length - 5 + two.length];
		System.arraycopy(one, 5, rest, 0, one.length - 5);
		System.arraycopy(two, 0, rest, one.length - 5, two.length);
		p2p.onGateWayMsg(rest, rest.length, 1);
		assertEquals(List.of("0a0b0c0d AQID", "01020304 BA=="), got);

		// Three stray bytes, one of them 0xFF, come ahead of frame two and are skipped.
		byte[] junkFirst = new byte[3 + two.length];
		junkFirst[0] = 0x11;
		junkFirst[1] = (byte) 0xFF;
		junkFirst[2] = 0x22;
		System.arraycopy(two, 0, junkFirst, 3, two.length);
		p2p.onGateWayMsg(junkFirst, junkFirst.length, 1);
		assertEquals("01020304 BA==", got.get(2));

		byte[] sixtyBytes = P2pGateway.frame("01020304", new byte[60]);
		p2p.onGateWayMsg(sixtyBytes, sixtyBytes.length, 1);
		// 60 zero bytes encode to 80 'A' characters, since each 3 bytes give 4 Base64 characters.
		assertEquals("01020304 " + "A".repeat(80), got.get(3));

		// 0xFF bytes in a body, at its end too, are no preamble
		byte[] ffBody = P2pGateway.frame("0a0b0c0d", (byte) 0xFF, (byte) 0xFF, (byte) 1, (byte) 0xFF);
		byte[] ffTwo = new byte[ffBody.length + two.length];
		System.arraycopy(ffBody, 0, ffTwo, 0, ffBody.length);
		System.arraycopy(two, 0, ffTwo, ffBody.length, two.length);
		p2p.onGateWayMsg(ffTwo, ffTwo.length, 1);
		assertEquals(List.of("0a0b0c0d //8B/w==", "01020304 BA=="), got.subList(4, 6));

		// no gateway has heard this device: nowhere to send
		assertFalse(p2p.sendUnconfirmedMsg("0e0e0e0e", (byte) 28, "AQ=="));
	}
}
