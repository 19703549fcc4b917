/*
 * Carries a JOIN command: a sequence index, an application EUI, a nonce and a challenge string. It
 * is built empty and filled through setters, or built at once by the four-argument constructor.
 * Each getter has a fastjson JSONField name equal to its field name, so serialization keeps these
 * exact capitalized keys.
 */
package com.calrovia.networkgw.claa.jsondef;

import com.alibaba.fastjson.annotation.JSONField;

public class Join
{
	/**
	 * Preset to "JOIN", so an instance from either constructor already names its command.
	 */
	String    CMD        = "JOIN";
	int       CmdSeq;   	//命令索引
	String    AppEUI; 		//应用层
	int       AppNonce;
	String    Challenge;
	public Join()
	{		
	}
	public Join(int cmdseq,String appeui,int appnonce,String challenge)
	{
		this.CmdSeq=cmdseq;
		this.AppEUI=appeui;
		this.AppNonce=appnonce;
		this.Challenge=challenge;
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
	@JSONField(name = "AppNonce")
	public int getAppNonce() {
		return AppNonce;
	}
	public void setAppNonce(int appNonce) {
		AppNonce = appNonce;
	}
	@JSONField(name = "Challenge")
	public String getChallenge() {
		return Challenge;
	}
	public void setChallenge(String challenge) {
		Challenge = challenge;
	}

}
