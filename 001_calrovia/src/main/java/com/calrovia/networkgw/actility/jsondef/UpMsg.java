package com.calrovia.networkgw.actility.jsondef;

import com.alibaba.fastjson.annotation.JSONField;

// ThingPark uplink: {"DevEUI_uplink": {"DevEUI": .., "FPort": .., "payload_hex": .., "LrrRSSI": .., "LrrSNR": ..}}
public class UpMsg {
	DevEUIUplink DevEUI_uplink;

	@JSONField(name = "DevEUI_uplink")
	public DevEUIUplink getDevEUI_uplink() {
		return DevEUI_uplink;
	}

	@JSONField(name = "DevEUI_uplink")
	public void setDevEUI_uplink(DevEUIUplink devEUI_uplink) {
		DevEUI_uplink = devEUI_uplink;
	}

	public static class DevEUIUplink {
		String DevEUI;
		String FPort;
		String payload_hex;
		float LrrRSSI;
		float LrrSNR;

		@JSONField(name = "DevEUI")
		public String getDevEUI() {
			return DevEUI;
		}

		@JSONField(name = "DevEUI")
		public void setDevEUI(String devEUI) {
			DevEUI = devEUI;
		}

		@JSONField(name = "FPort")
		public String getFPort() {
			return FPort;
		}

		@JSONField(name = "FPort")
		public void setFPort(String fPort) {
			FPort = fPort;
		}

		@JSONField(name = "payload_hex")
		public String getPayload_hex() {
			return payload_hex;
		}

		@JSONField(name = "payload_hex")
		public void setPayload_hex(String payload_hex) {
			this.payload_hex = payload_hex;
		}

		@JSONField(name = "LrrRSSI")
		public float getLrrRSSI() {
			return LrrRSSI;
		}

		@JSONField(name = "LrrRSSI")
		public void setLrrRSSI(float lrrRSSI) {
			LrrRSSI = lrrRSSI;
		}

		@JSONField(name = "LrrSNR")
		public float getLrrSNR() {
			return LrrSNR;
		}

		@JSONField(name = "LrrSNR")
		public void setLrrSNR(float lrrSNR) {
			LrrSNR = lrrSNR;
		}
	}
}
