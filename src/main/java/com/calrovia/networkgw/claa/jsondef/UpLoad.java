/*
 * Holds an uplink report for one device: a code, an application EUI, a sequence index, a device
 * EUI, a payload and a port. Both constructors fix MSG to "UPLOAD". No JSONField names are set, so
 * the JSON keys follow fastjson's default getter naming.
 */
package com.calrovia.networkgw.claa.jsondef;

public class UpLoad
{
	int       CODE;
	String    AppEUI;
	int       CmdSeq;
	String    MSG;
	String 	  DevEUI;
	String    payload;
	byte		Port;
	public UpLoad()
	{
		// Set here as well as in the full constructor, so an instance built empty for
		// deserialization still reads "UPLOAD" unless the input supplies another MSG.
		this.MSG="UPLOAD";
	}
	public UpLoad(int CODE,String AppEUI,int CmdSeq,String DevEUI,String payload,byte Port)
	{
		this.CODE=CODE;
		this.AppEUI=AppEUI;
		this.CmdSeq=CmdSeq;
		this.MSG="UPLOAD";
		this.DevEUI=DevEUI;
		this.payload=payload;
		this.Port=Port;
	}
	public int getCmdSeq() {
		return CmdSeq;
	}
	public void setCmdSeq(int cmdSeq) {
		CmdSeq = cmdSeq;
	}
	public String getAppEUI() {
		return AppEUI;
	}
	public void setAppEUI(String appEUI) {
		AppEUI = appEUI;
	}
	public int getCODE() {
		return CODE;
	}
	public void setCODE(int cODE) {
		CODE = cODE;
	}
	public String getMSG() {
		return MSG;
	}
	public void setMSG(String mSG) {
		MSG = mSG;
	}
	public String getDevEUI() {
		return DevEUI;
	}
	public void setDevEUI(String DevEUI) {
		this.DevEUI = DevEUI;
	}
	public String getPayload() {
		return payload;
	}
	public void setPayload(String payload) {
		this.payload = payload;
	}
	public byte getPort() {
		return Port;
	}
	public void setPort(byte Port) {
		this.Port = Port;
	}
}
