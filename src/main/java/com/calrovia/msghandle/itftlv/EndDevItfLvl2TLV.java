/*
 * Contract for a second-level entry that can encode, decode and log itself.
 */
package com.calrovia.msghandle.itftlv;

public interface EndDevItfLvl2TLV {
	public byte getType();

	public int getTotalLength();

	public byte[] getBytes();

	public EndDevItfLvl2TLV fromBytes(byte[] msg, int startPos);
	
	public void showTLV();
}
