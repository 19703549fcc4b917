/*
 * Converts between a short identifier and a 16-character form. toDevEui pads with leading zeros up
 * to 16 characters and lowercases the result; toClaaEui strips leading zeros and leaves the case
 * as it is.
 */
package com.calrovia.networkgw.p2p;

public class P2pEuiToDevEui {
	public static String toDevEui(String claaEui)
	{
		int euiLen = claaEui.length();
		for(int zeroN = euiLen; zeroN < 16; zeroN ++)
		{
			claaEui = "0"+ claaEui;
		}
		return claaEui.toLowerCase();
	}
	
	public static String toClaaEui(String devEui)
	{
		int euiLen = devEui.length();
		int nonZeroBegin = 0;
		// If every character is '0', nonZeroBegin stays 0 and the string comes back unchanged.
		// "000a1" gives "a1".
		for(int zeroN = 0; zeroN < euiLen; zeroN ++)
		{
			if(devEui.charAt(zeroN) != '0')
			{
				nonZeroBegin = zeroN;				
				break;				
			}
		}
		return devEui.substring(nonZeroBegin);
	}
}
