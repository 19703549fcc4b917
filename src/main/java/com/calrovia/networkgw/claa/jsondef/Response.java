/*
 * Holds a reply with a numeric code, an application EUI, a command name, a sequence index and a
 * message, filled by the five-argument constructor or by setters.
 */
package com.calrovia.networkgw.claa.jsondef;

/**
 * The getters carry no JSONField names, so the JSON keys follow fastjson's default getter naming.
 */
public class Response
{
	int       CODE;
	String    AppEUI;
	String    CMD;
	int       CmdSeq;   //命令索引
	String    MSG;
	public Response()
	{
	}
	public Response(int code,String appeui,String cmd,int cmdseq,String msg)
	{
		this.CODE=code;
		this.AppEUI=appeui;
		this.CMD=cmd;
		this.CmdSeq=cmdseq;
		this.MSG=msg;
	}
	public String getCMD() {
		return CMD;
	}
	public void setCMD(String cMD) {
		CMD = cMD;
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
	
}
