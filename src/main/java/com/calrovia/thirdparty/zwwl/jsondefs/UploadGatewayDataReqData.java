/*
 * Wraps one ZwwlGatewayData. Because only this constructor is declared, Java supplies no
 * no-argument one, so a gateway value, possibly null, must be given up front.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class UploadGatewayDataReqData {
	private ZwwlGatewayData gateway;
	
	public UploadGatewayDataReqData(ZwwlGatewayData gateway) {
		this.gateway = gateway;
	}

	public ZwwlGatewayData getGateway() {
		return gateway;
	}

	public void setGateway(ZwwlGatewayData gateway) {
		this.gateway = gateway;
	}

}
