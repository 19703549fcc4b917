/*
 * Checks the byte layouts of level-1 TLV messages and TV messages by encoding, decoding and
 * refusing malformed input. It uses the test types registered once for the whole class.
 */
package com.calrovia.msghandle;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.calrovia.TestMsgs.ValueTLV;
import com.calrovia.TestMsgs.ValueTV;
import com.calrovia.msghandle.itftlv.EndDevItfLvl1TLV;
import com.calrovia.msghandle.itftlv.Lvl2TLVMsgSet;
import com.calrovia.msghandle.itftv.EndDevItfTVMsg;
import com.calrovia.msghandle.itftv.TVMsgSet;

class MessageFormatTest {
	@BeforeAll
	static void register() {
		// The registered objects serve only as prototypes whose type and fromBytes let the
		// decoders recognise type 1.
		TVMsgSet.addTV(new ValueTV((byte) 0));
		Lvl2TLVMsgSet.addLvl2TLV(new ValueTLV((byte) 0x01));
	}

	@Test
	void tlvFlagsAndIdsThereAndBack() {
		EndDevItfLvl1TLV msg = new EndDevItfLvl1TLV((byte) 5);
		msg.setAsAckMsg((byte) 7);
		msg.setNeedAck((byte) 8);
		msg.addLvl2TLV(new ValueTLV((byte) 0x01, (byte) 0x2A, (byte) 0x2B));
		byte[] bytes = msg.getBytes();
		// 0xC5 is type 5 with the ack flag 0x40 and the need-ack flag 0x80. The ack id 7 and the
		// message id 8 follow, then the length 4 of the level-2 part, and then the TLV 01 02 2A
		// 2B.
		assertArrayEquals(new byte[] { (byte) 0xC5, 7, 8, 4, 0x01, 2, 0x2A, 0x2B }, bytes);

		EndDevItfLvl1TLV back = new EndDevItfLvl1TLV();
		assertTrue(back.fromBytes(bytes));
		assertEquals(5, back.getType());
		assertTrue(back.getIsAckMsg() && back.getIsNeedAck());
		assertEquals(7, back.getAckMessageId());
		assertEquals(8, back.getMessageId());
		assertArrayEquals(new byte[] { 0x2A, 0x2B }, ((ValueTLV) back.getLvl2TLVList().get(0)).value);

		EndDevItfLvl1TLV needAckOnly = new EndDevItfLvl1TLV();
		// 0x82 sets only the need-ack flag, so no ack id is read: 9 is the message id, and 0 is an
		// empty level-2 part.
		assertTrue(needAckOnly.fromBytes(new byte[] { (byte) 0x82, 9, 0 }));
		assertFalse(needAckOnly.getIsAckMsg());
		assertEquals(9, needAckOnly.getMessageId());
	}

	@Test
	void tlvWrongLengthsRefusedAndUnknownLevel2TypeSkipped() {
		// Refused, in order: no length byte; flags that promise two ids that are missing; a length
		// of 5 with only 3 bytes after it; and a length of 3 while the inner TLV needs 4.
		assertFalse(new EndDevItfLvl1TLV().fromBytes(new byte[] { 0x02 }));
		assertFalse(new EndDevItfLvl1TLV().fromBytes(new byte[] { (byte) 0xC2, 7 }));
		assertFalse(new EndDevItfLvl1TLV().fromBytes(new byte[] { 0x02, 5, 0x01, 1, 0x2A }));
		assertFalse(new EndDevItfLvl1TLV().fromBytes(new byte[] { 0x02, 3, 0x01, 2, 0x2A }));

		EndDevItfLvl1TLV msg = new EndDevItfLvl1TLV();
		// 0E 01 00 is an unregistered type; its own length byte is used to skip it, and 01 01 2A
		// is then decoded.
		assertTrue(msg.fromBytes(new byte[] { 0x02, 6, 0x0E, 1, 0x00, 0x01, 1, 0x2A }));
		assertEquals(1, msg.getLvl2TLVList().size());
		assertEquals(0x2A, ((ValueTLV) msg.getLvl2TLVList().get(0)).value[0]);
	}

	@Test
	void tvUnregisteredTypeAndTooShortRefused() {
		EndDevItfTVMsg tv = new EndDevItfTVMsg();
		// A TV type is the high nibble of the first byte, so 0x10 is type 1 and 0x70 is the
		// unregistered type 7. A single byte is shorter than the registered length of 2.
		assertTrue(tv.fromBytes(new byte[] { 0x10, 0x33 }));
		assertEquals(0x33, ((ValueTV) tv.getTvMsg()).value);
		assertFalse(new EndDevItfTVMsg().fromBytes(new byte[] { 0x70, 0x33 }));
		assertFalse(new EndDevItfTVMsg().fromBytes(new byte[] { 0x10 }));
	}
}
