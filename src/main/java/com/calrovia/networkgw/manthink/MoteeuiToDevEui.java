/*
 * Converts between the numeric EUI used in the JSON and a 16-digit lowercase hex string padded
 * with zeros on the left, e.g. 26 becomes 000000000000001a; toMoteEui parses the hex back.
 */
package com.calrovia.networkgw.manthink;

import java.math.BigInteger;

public class MoteeuiToDevEui {
	public static String toDevEui(BigInteger moteeui){
		String eui=moteeui.toString(16); 
		int euiLen = eui.length();		
		for(int zeroN = euiLen;zeroN<16;zeroN++)
			eui = new StringBuilder("0").append( eui ).toString();
		return eui.toLowerCase();
	}
	
	public static BigInteger toMoteEui(String eui){
		return new BigInteger(eui, 16 );
	}
}
