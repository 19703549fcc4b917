/*
 * Contract for a type-value message that can encode, decode and log itself.
 */
package com.calrovia.msghandle.itftv;

public interface IEndDevItfTV {
	public byte getType();

	public int getTotalLength();

	public byte[] getBytes();

	public IEndDevItfTV fromBytes(byte[] msg, int startPos);

	public void showTV();
}
