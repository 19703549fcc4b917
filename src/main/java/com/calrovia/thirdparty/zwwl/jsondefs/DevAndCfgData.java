/*
 * Carries a device id plus the person-side mode, movement threshold, battery threshold and energy
 * interval, all as strings. QueryCfgData holds the same four settings without the id, and no value
 * is parsed or range-checked here.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

/**
* @Desc 配置模式 0-多长时间上报逻辑 1-有移动上报、无移动则不上报。触发：平台下发修改人相关的配置。
* 		Eg: {"devId":"004A77021205917" , "cfgmode":"0" , "movethr":"50" , "lowbatterythr":"15" , "energyCycleValue":"3"}
*/
public class DevAndCfgData {
    String devId;
    /**
     * The mode flag is kept as a plain string. The class description gives meanings for "0" and
     * "1", but nothing here rejects any other value.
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

    public DevAndCfgData() {
    }
    /**
     * Takes energyCycleValue before lowbatterythr, the reverse of the sample JSON order. Because
     * every argument is a string, a swap still compiles.
     */
    public DevAndCfgData(String devId, String cfgmode, String movethr, String energyCycleValue, String lowbatterythr) {
        this.devId = devId;
        this.cfgmode = cfgmode;
        this.movethr = movethr;
        this.energyCycleValue = energyCycleValue;
        this.lowbatterythr = lowbatterythr;
    }

    /**
     * Sets only the id and the two report values, so cfgmode and movethr stay null and no defaults
     * are filled in.
     */
    public DevAndCfgData(String devId, String energyCycleValue, String lowbatterythr) {
        this.devId = devId;
        this.energyCycleValue = energyCycleValue;
        this.lowbatterythr = lowbatterythr;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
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
