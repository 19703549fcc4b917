/*
 * Mutable pair of a device id and a tenant id, read by ZwwlMsgSender.getURLorMqttType to choose
 * HTTP or MQTT. It does not override equals or hashCode, so a Set keeps two instances with equal
 * fields as separate entries.
 */
package com.calrovia.thirdparty.zwwl.msgSender;

public class DevAndTenantId {
	private String deveui;
	private String tenantId;
	
	public DevAndTenantId () {
		
	}
	
	public DevAndTenantId (String deveui,String tenantId) {
		this.deveui = deveui;
		this.tenantId = tenantId;
	}
	
	public String getDeveui () {
		return deveui;
	}
	
	public String getTenantId () {
		return tenantId;
	}
	
	public void setDeveui (String deveui) {
		this.deveui = deveui;
	}
	
	public void setTenantId (String tenantId) {
		this.tenantId = tenantId;
	}
	
	@Override
	public String toString() {
		return "DevAndTenantId [deveui=" + deveui + ", tenantId=" + tenantId + "]";
	}
	
	
}
