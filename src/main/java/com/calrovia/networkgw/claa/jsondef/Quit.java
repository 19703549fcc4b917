/*
 * Carries a QUIT command with only a sequence index and an application EUI, and its getters fix
 * the JSON keys to the field names through fastjson.
 */
package com.calrovia.networkgw.claa.jsondef;

import com.alibaba.fastjson.annotation.JSONField;

public class Quit
{
	/**
	 * Preset to "QUIT", and neither constructor changes it.
	 */
	String    CMD        = "QUIT";
	int       CmdSeq;   //命令索引
	String    AppEUI; //应用层
	public Quit()
	{		
	}
	public Quit(int cmdseq,String appeui)
	{
		this.CmdSeq=cmdseq;
		this.AppEUI=appeui;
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
}
