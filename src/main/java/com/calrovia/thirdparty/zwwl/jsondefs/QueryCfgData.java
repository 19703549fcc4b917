/*
 * Holds the four person-side configuration values returned by a query, as strings and without a
 * device id. DevAndCfgData carries the same settings together with devId.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

/**
* @Desc 对象：人；支持的命令报文类型：查询配置。触发：查询人相关的配置。
* 		Eg:"cfgmode":"0","movethr":"50","lowbatterythr":"15","energyCycleValue":"3"
*/
public class QueryCfgData {
	/**
	 * 配置模式 0-多长时间上报逻辑 1-有移动上报、无移动则不上报
	 */
	String cfgmode;
	/**
	 * 百分比
	 */
	String movethr;
	/**
	 * 电量低于xx%上报
	 */
	String lowbatterythr;
	/**
	 * 能量上报间隔 分钟
	 */
	String energyCycleValue;
	
	public QueryCfgData() {
		
	}
	/**
	 * energyCycleValue comes before lowbatterythr here, the reverse of the sample order. Because
	 * all four arguments are strings, a swap is not caught at compile time.
	 */
	public QueryCfgData(String cfgmode, String movethr, String energyCycleValue,String lowbatterythr  ) {
		super();
		this.cfgmode = cfgmode;
		this.movethr = movethr;
		this.energyCycleValue = energyCycleValue;
		this.lowbatterythr = lowbatterythr;
	}
	
	/**
	 * Sets only the energy interval and the battery threshold, so cfgmode and movethr stay null.
	 */
	public QueryCfgData(String energyCycleValue,String lowbatterythr  ) {
		super();
		this.energyCycleValue = energyCycleValue;
		this.lowbatterythr = lowbatterythr;
	}
	public String getCfgmode() {
		return cfgmode;
	}
	public void setCfgmode(String cfgmode) {
		this.cfgmode = cfgmode;
	}
	public String getMovethr() {
		return movethr;
	}
	public void setMovethr(String movethr) {
		this.movethr = movethr;
	}
	public String getEnergyCycleValue() {
		return energyCycleValue;
	}
	public String getLowbatterythr() {
		return lowbatterythr;
	}
	public void setEnergyCycleValue(String energyCycleValue) {
		this.energyCycleValue = energyCycleValue;
	}
	public void setLowbatterythr(String lowbatterythr) {
		this.lowbatterythr = lowbatterythr;
	}
	
	
}
