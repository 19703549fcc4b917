/*
 * Converts EUI strings between the uplink form and the device form.
 */
package com.calrovia.networkgw.actility;

public class ActilityEuiToDevEui {
	public static String toDevEui(String actilityEui) {
		int euiLen = actilityEui.length();
		// Left-pads to 16 characters, e.g. "18B2" becomes "00000000000018b2".
		for (int zeroN = euiLen; zeroN < 16; zeroN++) {
			actilityEui = "0" + actilityEui;
		}

		return actilityEui.toLowerCase();
	}

	public static String toActilityEui(String devEui) {
		return devEui;
	}
}
