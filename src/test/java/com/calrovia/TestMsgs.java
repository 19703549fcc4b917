package com.calrovia;

import java.util.Arrays;

import com.calrovia.msghandle.itftlv.EndDevItfLvl2TLV;
import com.calrovia.msghandle.itftv.IEndDevItfTV;

// the message types an application registers: one TV type, one level-2 TLV type
public class TestMsgs {
	// TV type 1, two bytes: type in the high nibble, then a value
	public static class ValueTV implements IEndDevItfTV {
		public byte value;

		public ValueTV(byte value) {
			this.value = value;
		}

		public byte getType() {
			return 1;
		}

		public int getTotalLength() {
			return 2;
		}

		/**
		 * 0x10 is type 1 in the high nibble, matching getType.
		 */
		public byte[] getBytes() {
			return new byte[] { 0x10, value };
		}

		/**
		 * The type byte at startPos is not checked here; only the value byte after it is read.
		 */
		public IEndDevItfTV fromBytes(byte[] msg, int startPos) {
			return new ValueTV(msg[startPos + 1]);
		}

		public void showTV() {
		}
	}

	// level-2 TLV: type, length, value bytes
	public static class ValueTLV implements EndDevItfLvl2TLV {
		public byte type;
		public byte[] value;

		/**
		 * The value array is kept as given, not copied.
		 */
		public ValueTLV(byte type, byte... value) {
			this.type = type;
			this.value = value;
		}

		public byte getType() {
			return type;
		}

		public int getTotalLength() {
			return 2 + value.length;
		}

		public byte[] getBytes() {
			byte[] bytes = new byte[2 + value.length];
			bytes[0] = type;
			bytes[1] = (byte) value.length;
			System.arraycopy(value, 0, bytes, 2, value.length);
			return bytes;
		}

		/**
		 * The length byte at startPos + 1 sets how many value bytes are copied.
		 */
		public EndDevItfLvl2TLV fromBytes(byte[] msg, int startPos) {
			return new ValueTLV(msg[startPos], Arrays.copyOfRange(msg, startPos + 2, startPos + 2 + msg[startPos + 1]));
		}

		public void showTLV() {
		}
	}
}
