/*
 * Carries a SENDTO command for one device: an application EUI, a sequence index, a device EUI, a
 * confirm flag, a payload string and a port. The six-argument constructor takes the EUI before the
 * sequence index, unlike Join and Quit. Getters fix the JSON keys to the field names, including
 * the lowercase "payload".
 */
package com.calrovia.networkgw.claa.jsondef;

import com.alibaba.fastjson.annotation.JSONField;

public class SendTo
{
	String    CMD        = "SENDTO";
	String    AppEUI; 	//应用层
	int       CmdSeq;   //命令索引
	String    DevEUI;
	/**
	 * Read through getConfirm, whose JSONField name fixes the key as Confirm.
	 */
	boolean   Confirm;
	String    payload;
	/**
	 * A signed byte, so a port above 127 is held as a negative value; the getter returns the raw
	 * byte.
	 */
	byte    Port;
	public SendTo()
	{		
	}
	public SendTo(String appeui,int cmdseq,String deveui,boolean confirm,String payload,byte Port)
	{
		this.AppEUI=appeui;
		this.CmdSeq=cmdseq;
		this.DevEUI=deveui;
		this.Confirm=confirm;
		this.payload=payload;
		this.Port=Port;
	}
	
	@JSONField(name = "CMD")
	public String getCMD() {
		return CMD;
	}
	public void setCMD(String cMD) {
		CMD = cMD;
	}
	@JSONField(name = "CmdSeq")
	public int getCmdSeq() {
		return CmdSeq;
	}
	public void setCmdSeq(int cmdSeq) {
		CmdSeq = cmdSeq;
	}
	@JSONField(name = "AppEUI")
	public String getAppEUI() {
		return AppEUI;
	}
	public void setAppEUI(String appEUI) {
		AppEUI = appEUI;
	}

	@JSONField(name = "DevEUI")
	public String getDevEUI() {
		return DevEUI;
	}
	public void setDevEUI(String devEUI) {
		DevEUI = devEUI;
	}
	@JSONField(name = "Confirm")
	public boolean getConfirm() {
		return Confirm;
	}
	public void setConfirm(boolean confirm) {
		this.Confirm = confirm;
	}
	@JSONField(name = "payload")
	public String getPayload() {
		return payload;
	}
	public void setPayload(String payload) {
		this.payload = payload;
	}
	@JSONField(name = "Port")
	public byte getPort() {
		return Port;
	}
	public void setPort(byte Port) {
		this.Port = Port;
	}
}
