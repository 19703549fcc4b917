/*
 * Encodes and decodes byte buffers in place with an offset that depends on the index; BackCode
 * exactly reverses ChangeCode, e.g. 0xFE at index 3 becomes 0x01 and then 0xFE again.
 */
package com.calrovia.networkgw.manthink;

public class ManThinkCoding {


	public static void ChangeCode(byte[] inputBuffer)
	{
		// 原地变换：每个字节加上其下标的低8位
		for (int i = 0;i<inputBuffer.length ; i++)
		{
			inputBuffer[i] += (byte)(i & 0xFF);
		}
	}

	public static void BackCode(byte[] inputBuffer)
	{
		short mix = 0;
		// 原地还原：每个字节减去其下标的低8位
		for (int i = 0; i< inputBuffer.length; i++)
		{   mix = inputBuffer[i];
		mix |= 0x100;
		mix -= (byte)(i & 0xFF);
		inputBuffer[i] = (byte)(mix & 0xFF);
		}	
	}
	
}
