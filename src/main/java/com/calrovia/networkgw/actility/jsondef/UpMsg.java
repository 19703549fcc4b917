/*
 * Maps a ThingPark uplink for JSON binding: the outer object holds one DevEUI_uplink, whose fields
 * are read and written through getters and setters.
 */
package com.calrovia.networkgw.actility.jsondef;

// ThingPark uplink: {"DevEUI_uplink": {"DevEUI": .., "FPort": .., "payload_hex": .., "LrrRSSI": .., "LrrSNR": ..}}
public class UpMsg {
	DevEUIUplink DevEUI_uplink;

	public DevEUIUplink getDevEUI_uplink() {
		return DevEUI_uplink;
	}

	public void setDevEUI_uplink(DevEUIUplink devEUI_uplink) {
		DevEUI_uplink = devEUI_uplink;
	}

	/**
	 * Field names match the JSON keys. FPort stays a string, and the two radio figures are floats
	 * that stay 0 when the JSON omits them.
	 */
	public static class DevEUIUplink {
		String DevEUI;
		String FPort;
		String payload_hex;
		float LrrRSSI;
		float LrrSNR;

		public String getDevEUI() {
			return DevEUI;
		}

		public void setDevEUI(String devEUI) {
			DevEUI = devEUI;
		}

		public String getFPort() {
			return FPort;
		}

		public void setFPort(String fPort) {
			FPort = fPort;
		}

		public String getPayload_hex() {
			return payload_hex;
		}

		public void setPayload_hex(String payload_hex) {
			this.payload_hex = payload_hex;
		}

		public float getLrrRSSI() {
			return LrrRSSI;
		}

		public void setLrrRSSI(float lrrRSSI) {
			LrrRSSI = lrrRSSI;
		}

		public float getLrrSNR() {
			return LrrSNR;
		}

		public void setLrrSNR(float lrrSNR) {
			LrrSNR = lrrSNR;
		}
	}
}
