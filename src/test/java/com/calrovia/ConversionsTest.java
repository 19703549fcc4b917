/*
 * Pins the byte recoding and the EUI format conversions of the gateway links with fixed inputs and
 * expected outputs.
 */
package com.calrovia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigInteger;

import org.junit.jupiter.api.Test;

import com.calrovia.networkgw.actility.ActilityEuiToDevEui;
import com.calrovia.networkgw.manthink.ManThinkCoding;
import com.calrovia.networkgw.manthink.MoteeuiToDevEui;
import com.calrovia.networkgw.p2p.P2pEuiToDevEui;

class ConversionsTest {
	@Test
	void manThinkCodingThereAndBack() {
		byte[] payload = { 0, 1, (byte) 0xFF, (byte) 0x80, 0x7F };
		byte[] coded = payload.clone();
		// ChangeCode works in place on the array. BackCode must restore the original bytes
		// exactly.
		ManThinkCoding.ChangeCode(coded);
		assertArrayEquals(new byte[] { 0, 2, 1, (byte) 0x83, (byte) 0x83 }, coded);
		ManThinkCoding.BackCode(coded);
		assertArrayEquals(payload, coded);
	}

	@Test
	void euiConversions() {
		// 14 hex digits become 16 lowercase digits with a leading "00", and toClaaEui removes them
		// again. toActilityEui keeps the case of its input.
		assertEquals("004a770211030030", P2pEuiToDevEui.toDevEui("4A770211030030"));
		assertEquals("4a770211030030", P2pEuiToDevEui.toClaaEui("004a770211030030"));
		assertEquals("004a770211030030", ActilityEuiToDevEui.toDevEui("4A770211030030"));
		assertEquals("004A770211030030", ActilityEuiToDevEui.toActilityEui("004A770211030030"));
		// The moteeui is the same value written in decimal. toDevEui renders it as 16 lowercase
		// hex digits, and toMoteEui parses those back.
		assertEquals("004a770211030030", MoteeuiToDevEui.toDevEui(new BigInteger("20959999035637808")));
		assertEquals(new BigInteger("20959999035637808"), MoteeuiToDevEui.toMoteEui("004a770211030030"));
	}
}
